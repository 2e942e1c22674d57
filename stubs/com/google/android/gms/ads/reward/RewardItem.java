// Stand-in for AdMob's reward of a watched video (Google's ad service is not rebuilt).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
