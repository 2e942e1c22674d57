/*
 * Builds a filled oval ShapeDrawable that is size pixels wide and tall, painted in color.
 * TabBadgeView uses it as the badge background.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

class OvalDrawableFactory {

    static ShapeDrawable createOval(int size, int color) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.setIntrinsicWidth(size);
        oval.setIntrinsicHeight(size);
        oval.getPaint().setColor(color);
        return oval;
    }

}
