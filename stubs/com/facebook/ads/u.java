// Stand-in for Facebook Audience Network's native banner ad (not served): i() loads and fails
// through the listener's error callback; no ad ever loads, so there is nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class u implements b {
    private t listener;

    public u(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    /** Load. */
    public void i() {
        if (listener != null) {
            listener.a(this, d.NO_FILL);
        }
    }

    /** Has a call to action. */
    public boolean k() {
        return false;
    }

    /** Advertiser name. */
    public String m() {
        return null;
    }

    /** Call to action. */
    public String n() {
        return null;
    }

    /** Social context. */
    public String o() {
        return null;
    }

    /** Sponsored label. */
    public String p() {
        return null;
    }

    /** Unregister the views. */
    public void u() {
    }

    /** Register the views for interaction. */
    public void a(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
