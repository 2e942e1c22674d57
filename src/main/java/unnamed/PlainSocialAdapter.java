/*
 * Shows MessageItem rows with one fixed style: title, subtitle, time and the first letter of the
 * title on a fixed blue background. Rows are recycled through a ViewHolder stored as the view's
 * tag, and every call rebinds text and visibility, so a recycled row shows no trace of its
 * previous item.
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

public class PlainSocialAdapter extends ArrayAdapter {
    Context context;
    int layoutRes;
    private List items = new ArrayList();
    /**
     * One shared field, reassigned on every getView call, so it only describes the row bound last.
     */
    ViewHolder holder = new ViewHolder();
    MessageItem current;

    public PlainSocialAdapter(Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutRes = layoutResource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        View v = convertView;
        current = (MessageItem) items.get(position);

        // Views are looked up only when a row is first inflated; a recycled row gets them back
        // from its tag.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.container = v.findViewById(R.id.social);
            holder.roundedLayout = v.findViewById(R.id.soc_round);
            holder.socialText = v.findViewById(R.id.scocial_text);
            holder.firstLine = v.findViewById(R.id.firstLine);
            holder.secondLine = v.findViewById(R.id.secondLine);
            holder.timeText = v.findViewById(R.id.time);
            holder.iconView = v.findViewById(R.id.soc_icon);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.firstLine.setText(current.getTitle());
        holder.secondLine.setText(current.getSubtitle());
        holder.timeText.setText(current.getTime());

        // The first title character; an empty title shows no letter.
        holder.socialText.setText(current.getTitle().isEmpty() ? "" : current.getTitle().substring(0, 1));
        // The same color applies to every item, whatever its type.
        holder.socialText.setTextColor(Color.parseColor("#3D5992"));
        holder.container.setBackgroundColor(Color.parseColor("#3D5992"));

        // Visibility is set on every bind, and soc_view is looked up again each time, not cached
        // at inflation.
        holder.roundedLayout.setVisibility(View.GONE);
        holder.socView = v.findViewById(R.id.soc_view);
        holder.socView.setVisibility(View.VISIBLE);


        return v;

    }


}
