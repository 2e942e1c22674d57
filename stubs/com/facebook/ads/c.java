// Stand-in for Facebook Audience Network's ad-choices view (not served): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class c extends View {
    public c(Context context, b ad, boolean expandable) {
        super(context);
    }
}
