// Stand-in for Facebook Audience Network's interstitial listener (not served). a(ad, error) is the
// error callback; the stand-in calls no other.
package com.facebook.ads;

public interface a {
    void a(b ad);

    void a(b ad, d adError);

    void b(b ad);

    void c(b ad);

    void d(b ad);

    void e(b ad);
}
