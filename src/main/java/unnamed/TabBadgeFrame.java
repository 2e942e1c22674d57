/*
 * Plain FrameLayout that TabBadgeView uses to hold a tab with its badge stacked on top.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class TabBadgeFrame extends FrameLayout {

    public TabBadgeFrame(Context context) {
        super(context);
    }

}
