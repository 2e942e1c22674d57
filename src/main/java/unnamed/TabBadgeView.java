/*
 * Count badge drawn over a BottomBarTab. attachTo styles the text, sets an oval background, and
 * wraps the tab: the tab is removed from its parent, placed with this badge into a TabBadgeFrame,
 * and the frame is reinserted at the tab's index. After the first layout the badge is moved next
 * to the tab's icon. unwrapTab reverses this and expects the badge to still sit in that frame.
 * show and hide animate alpha and scale over 150 ms and flip a flag that isBadgeShown reports.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import social.hideview.noseen.R;

class TabBadgeView extends TextView {

    private int count;
    private boolean shown = false;

    TabBadgeView(Context context) {
        super(context);
    }

    /**
     * setBackground needs API 16 or later. Older versions use setBackgroundDrawable.
     */
    private void applyBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    private void wrapTab(final BottomBarTab tab) {
        ViewGroup parent = (ViewGroup) tab.getParent();
        parent.removeView(tab);
        final TabBadgeFrame badgeFrame = new TabBadgeFrame(getContext());
        badgeFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The badge is added after the tab, so it is drawn on top of it.
        badgeFrame.addView(tab);
        badgeFrame.addView(this);

        parent.addView(badgeFrame, tab.getIndexInTabContainer());

        ViewTreeObserver observer = badgeFrame.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so positioning runs only on the first layout pass,
                // when the sizes are known.
                badgeFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                positionOn(tab);
            }
        });
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
        setText(String.valueOf(count));
    }

    void unwrapTab(BottomBarTab tab) {
        // The cast needs the badge's parent to be the TabBadgeFrame made by wrapTab, so call this
        // only after attachTo.
        TabBadgeFrame badgeFrame = (TabBadgeFrame) getParent();
        ViewGroup badgeFrameParent = (ViewGroup) badgeFrame.getParent();
        badgeFrame.removeView(tab);
        badgeFrameParent.removeView(badgeFrame);
        badgeFrameParent.addView(tab, tab.getIndexInTabContainer());
    }

    void attachTo(BottomBarTab tab, int color) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        ViewUtils.setTextAppearance(this, R.style.BB_BottomBarBadge_Text);
        applyColor(color);
        wrapTab(tab);
    }

    void show() {
        // The flag changes at once, before the animation ends.
        shown = true;
        ViewCompat.animate(this)
                .setDuration(150).alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                .start();
    }

    void applyColor(int color) {
        // Padding is 1 dp on each side, and the oval's intrinsic size is 3 dp.
        int badgeXYPadding = ViewUtils.dpToPixel(getContext(), 1);
        ShapeDrawable backgroundDrawable = OvalDrawableFactory.createOval(3 * badgeXYPadding, color);
        setPadding(badgeXYPadding, badgeXYPadding, badgeXYPadding, badgeXYPadding);
        applyBackground(backgroundDrawable);
    }

    void positionOn(BottomBarTab currentTab) {
        AppCompatImageView iconView = currentTab.getIconView();
        ViewGroup.LayoutParams params = getLayoutParams();
        int max = Math.max(getWidth(), getHeight());

        // Places the badge at the icon's x plus its width divided by 1.25. A 40 px icon puts it 32
        // px to the right of the icon's left edge.
        setX(iconView.getX() + (float) (iconView.getWidth() / 1.25));
        setTranslationY(10);

        // Makes the badge square, using the larger of width and height, so the oval background
        // draws as a circle. Layout params are only reset when they differ.
        if (params.width != max || params.height != max) {
            params.width = max;
            params.height = max;
            setLayoutParams(params);
        }
    }

    void hide() {
        shown = false;
        ViewCompat.animate(this)
                .setDuration(150).alpha(0.0f).scaleX(0.0f).scaleY(0.0f)
                .start();
    }

    boolean isBadgeShown() {
        return shown;
    }
}
