// Stand-in for Facebook Audience Network's ad error (not served): the one error it gives, no fill.
package com.facebook.ads;

public class d {
    public static final d NO_FILL = new d();
}
