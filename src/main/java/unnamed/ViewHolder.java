/*
 * Holds a row's child views; the adapters store it as the row's tag so that recycled rows skip
 * findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import social.hideview.noseen.utils.RoundedLayout;

class ViewHolder {
    public RelativeLayout container;
    public RoundedLayout roundedLayout;
    public TextView socialText;
    public TextView firstLine;
    public TextView secondLine;
    public TextView timeText;
    /**
     * This field is filled on each getView call rather than at inflation.
     */
    public View socView;
    ImageView iconView;
}
