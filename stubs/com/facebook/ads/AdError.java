// Stand-in for Facebook Audience Network's ad error (not rebuilt): the one error it gives, no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
