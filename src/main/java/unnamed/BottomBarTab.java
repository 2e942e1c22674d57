package unnamed;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * One tab of the bottom bar: its app's icon. The bar numbers its tabs in layout order.
 */
public class BottomBarTab extends AppCompatImageView {
    private int indexInTabContainer;

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndexInTabContainer() {
        return indexInTabContainer;
    }

    public void setIndexInTabContainer(int indexInTabContainer) {
        this.indexInTabContainer = indexInTabContainer;
    }

    public AppCompatImageView getIconView() {
        return this;
    }
}
