// Stand-in for Facebook Audience Network's interstitial ad (not rebuilt): it never has an ad.
// loadAd fails through the listener's onError, and isAdLoaded is always false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Fails, as no ad is ever served here. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public boolean show() {
        return false;
    }
}
