package social.hideview.noseen.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout whose background colour is drawn with rounded corners, so that a 48dp square shows as a
 * circle.
 */
public class RoundedLayout extends RelativeLayout {
    private static final float CORNER_RADIUS_DP = 24;

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
