// Stand-in for the image slider library's slider (com.smarteist.autoimageslider, not served): a
// small working slider. It shows one slide at a time and moves to the next every
// setScrollTimeInSec seconds, from the last back to the first.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Indicator animations; this slider draws no indicator. */
    public enum Animations { FILL }

    private final List<View> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scrollTimeInSec = 2;
    private int current = 0;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % slides.size());
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(Animations animation) {
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        restart();
    }

    /** Adds a slide after the others. */
    public void addSliderView(SliderView slide) {
        View view = slide.getView(this);
        slides.add(view);
        addView(view);
        show(current);
        restart();
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < slides.size(); i++) {
            slides.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private void restart() {
        handler.removeCallbacks(next);
        if (slides.size() > 1) {
            handler.postDelayed(next, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
