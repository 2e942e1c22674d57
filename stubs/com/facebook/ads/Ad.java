// Stand-in for Facebook Audience Network's ad type (not rebuilt): what every ad below is.
package com.facebook.ads;

public interface Ad {
}
