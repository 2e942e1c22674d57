/*
 * Turns MessageItem entries into recycled ListView rows. getView fetches the item at the position
 * and inflates a row only when none is passed in for reuse. New rows store their child lookups in
 * a ViewHolder set as the tag. The row then gets its title, subtitle, time and badge letter, one
 * fixed color, and soc_view shown in place of the rounded layout.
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

/**
 * Lists conversations with a green letter badge.
 * */

public class GreenItemAdapter extends ArrayAdapter
{		private List <MessageItem> items = new ArrayList<>();
        Context context;
		int layout;
		MessageItem item;
		ViewHolder holder = new ViewHolder();

		public GreenItemAdapter(Context context, int layout, List<MessageItem> items)
		{
			super(context,layout,items);
			this.context = context;
			this.layout = layout;
			// this.items now refers to the list given to ArrayAdapter, so getCount matches the
			// list that getView indexes.
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			item = items.get(position);
			
			// Lookups run only for freshly inflated rows; a reused row keeps its holder in its
			// tag.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(this.context).inflate(layout, parent, false);
				holder = new ViewHolder();
				holder.container = convertView.findViewById(R.id.social);
				holder.roundedLayout = convertView.findViewById(R.id.soc_round);
				holder.socialText = convertView.findViewById(R.id.scocial_text);
				holder.firstLine = convertView.findViewById(R.id.firstLine);
				holder.secondLine = convertView.findViewById(R.id.secondLine);
				holder.timeText = convertView.findViewById(R.id.time);
                holder.iconView = convertView.findViewById(R.id.soc_icon);
				convertView.setTag(holder);
			}
			// Reading the tag on both paths binds each row to its own cached views.
			holder = (ViewHolder) convertView.getTag();
			
			holder.firstLine.setText(item.getTitle());
			holder.secondLine.setText(item.getSubtitle());
			holder.timeText.setText(item.getTime());
			// The badge is the title's first character, e.g. "Mail" gives "M"; an empty title
			// gives none.
			holder.socialText.setText(item.getTitle().isEmpty() ? "" : item.getTitle().substring(0,1));


            holder.socialText.setTextColor(Color.parseColor("#0FBB42"));
            holder.container.setBackgroundColor(Color.parseColor("#0FBB42"));
            holder.roundedLayout.setVisibility(View.GONE);
            // soc_view is looked up on every call rather than cached in the holder at inflation.
            holder.socView = convertView.findViewById(R.id.soc_view);
            holder.socView.setVisibility(View.VISIBLE);
			return convertView;
		}
	}
