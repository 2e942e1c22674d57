/*
 * Abstract CoordinatorLayout behavior that accepts only vertical nested scrolls and turns them
 * into a direction plus running totals for subclasses. Unconsumed scroll feeds offsetTotal and
 * applyScrollOffset, and pre-scroll dy feeds consumedTotal and onPreScrollDirected. A fling sets
 * consumedDirection from its velocity and calls onFlingDirected. A total resets to zero only when
 * the scroll sign turns against it, and that reset is the only place nested scroll sets its
 * direction. The remaining overrides just call through to the base class.
 */
package unnamed;

import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

abstract class HeaderScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private int offsetTotal = 0;
    private int consumedTotal = 0;
    /**
     * Stays 0 until the first reversal: dyUnconsumed +10 leaves it 0 with total 10; then -5 resets
     * the total, giving -1 and -5; then +4 gives 1 and 4.
     */
    private int offsetDirection = 0;
    private int consumedDirection = 0;

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat lastInsets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, lastInsets);
    }

    /**
     * Receives the offset direction, this call's dyConsumed and the running unconsumed total.
     */
    abstract void applyScrollOffset(CoordinatorLayout coordinatorLayout, V child, int direction, int consumed, int total);

    @Override
    public void onNestedScroll(CoordinatorLayout parent, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0) {
            if (this.offsetTotal < 0) {
                this.offsetTotal = 0;
                this.offsetDirection = 1;
            }
        } else if (dyUnconsumed < 0 && this.offsetTotal > 0) {
            this.offsetTotal = 0;
            this.offsetDirection = -1;
        }
        this.offsetTotal += dyUnconsumed;
        applyScrollOffset(parent, child, this.offsetDirection, dyConsumed, this.offsetTotal);
    }

    /**
     * Receives the pre-scroll dy, the consumed array and consumedDirection; consumedTotal itself
     * is not passed on.
     */
    abstract void onPreScrollDirected(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
        // Same reset rule as onNestedScroll, so consumedDirection also stays 0 until dy first
        // opposes the running total.
        if (dy > 0) {
            if (this.consumedTotal < 0) {
                this.consumedTotal = 0;
                this.consumedDirection = 1;
            }
        } else if (dy < 0 && this.consumedTotal > 0) {
            this.consumedTotal = 0;
            this.consumedDirection = -1;
        }
        this.consumedTotal += dy;
        onPreScrollDirected(parent, child, target, dx, dy, consumed, this.consumedDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    abstract boolean onFlingDirected(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int direction);

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocity of exactly 0 counts as -1; later pre-scrolls keep this direction until their
        // total reverses.
        this.consumedDirection = velocityY > 0.0f ? 1 : -1;
        return onFlingDirected(coordinatorLayout, child, target, velocityX, velocityY, this.consumedDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolling is handled
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return super.onSaveInstanceState(parent, child);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
