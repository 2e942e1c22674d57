// Stand-in for AdMob's banner view (Google's ad service is not rebuilt): a view that a layout can
// hold and that never gets an ad, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served here. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    /** Pause: there is no ad to pause here. */
    public void pause() {
    }

    /** Resume: there is no ad to resume here. */
    public void resume() {
    }
}
