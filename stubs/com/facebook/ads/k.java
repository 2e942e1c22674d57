// Stand-in for Facebook Audience Network's interstitial ad (not served): it never has an ad. a()
// loads and fails through the listener's error callback, c() (is loaded) is always false.
package com.facebook.ads;

import android.content.Context;

public class k implements b {
    private a listener;

    public k(Context context, String placementId) {
    }

    /** Load: fails, as no ad is ever served here. */
    public void a() {
        if (listener != null) {
            listener.a(this, d.NO_FILL);
        }
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Destroy. */
    public void b() {
        listener = null;
    }

    /** Is loaded. */
    public boolean c() {
        return false;
    }

    /** Show: there is nothing to show. */
    public boolean d() {
        return false;
    }
}
