/*
 * Shows MessageItem rows styled by their type: each type from 0 to 8 has its own color, applied to
 * the letter circle and the row container, and its own icon drawable. Any other type shows "U" on
 * gray. Rows are recycled through a ViewHolder kept as the view's tag, and only the contents are
 * rebound on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import social.hideview.noseen.R;
import social.hideview.noseen.utils.RoundedLayout;

public class SocialAdapter extends ArrayAdapter {
    Context context;
    int layoutRes;
    private List items = new ArrayList();
    /**
     * One shared field, reassigned on every call to the current row's holder.
     */
    ViewHolder holder = new ViewHolder();
    MessageItem current;

    public SocialAdapter(Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutRes = layoutResource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        View v = convertView;

        // position must be within the list; an index beyond it throws.
        current = (MessageItem) items.get(position);
        // Views are looked up once per inflated row and stored in the tag, so a recycled row skips
        // the findViewById calls.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.container = v.findViewById(R.id.social);
            holder.roundedLayout = v.findViewById(R.id.soc_round);
            // Visibility is set only when the row is created; a recycled row keeps these settings
            // because nothing else in this adapter changes them.
            holder.roundedLayout.setVisibility(View.VISIBLE);
            holder.socialText = v.findViewById(R.id.scocial_text);
            holder.firstLine = v.findViewById(R.id.firstLine);
            holder.secondLine = v.findViewById(R.id.secondLine);
            holder.timeText = v.findViewById(R.id.time);
            holder.iconView = v.findViewById(R.id.soc_icon);
            holder.socView = v.findViewById(R.id.soc_view);
            holder.socView.setVisibility(View.GONE);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Text is rebound on every call, so a recycled row never keeps the previous item's title,
        // subtitle or time.
        holder.firstLine.setText(current.getTitle());
        holder.secondLine.setText(current.getSubtitle());
        holder.timeText.setText(current.getTime());

        // Each branch sets the letter, both background colors and the icon, so a recycled row
        // keeps nothing from its earlier type. For example, type 1 gives "#0FBB42" and b_whatsapp.
        if(current.getType()==0){
            // The first character of the title is the avatar letter. An empty title shows
            // no letter.
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#3D5992"));
            holder.container.setBackgroundColor(Color.parseColor("#3D5992"));
            holder.iconView.setImageResource(R.drawable.b_messenger);
        } else if(current.getType()==1){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#0FBB42"));
            holder.container.setBackgroundColor(Color.parseColor("#0FBB42"));
            holder.iconView.setImageResource(R.drawable.b_whatsapp);
        } else if(current.getType()==2){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#6158a3"));
            holder.container.setBackgroundColor(Color.parseColor("#6158a3"));
            holder.iconView.setImageResource(R.drawable.b_viber);
        } else if(current.getType()==3){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#FE7D02"));
            holder.container.setBackgroundColor(Color.parseColor("#FE7D02"));
            holder.iconView.setImageResource(R.drawable.b_instagram);
        } else if(current.getType()==4){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#2156a2"));
            holder.container.setBackgroundColor(Color.parseColor("#2156a2"));
            holder.iconView.setImageResource(R.drawable.b_imo);
        } else if(current.getType()==5){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#037ab3"));
            holder.container.setBackgroundColor(Color.parseColor("#037ab3"));
            holder.iconView.setImageResource(R.drawable.b_telegram);
        } else if(current.getType()==6){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#ddc802"));
            holder.container.setBackgroundColor(Color.parseColor("#ddc802"));
            holder.iconView.setImageResource(R.drawable.b_talk);
        } else if(current.getType()==7){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#346396"));
            holder.container.setBackgroundColor(Color.parseColor("#346396"));
            holder.iconView.setImageResource(R.drawable.b_vk);
        } else if(current.getType()==8){
            holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#4FCD02"));
            holder.container.setBackgroundColor(Color.parseColor("#4FCD02"));
            holder.iconView.setImageResource(R.drawable.b_line);
        } else {
            holder.socialText.setText("U");
            holder.roundedLayout.setBackgroundColor(Color.parseColor("#4b4b4b"));
            holder.container.setBackgroundColor(Color.parseColor("#4b4b4b"));
            holder.iconView.setImageResource(R.drawable.ic_u);
        }


        return v;

    }

}
