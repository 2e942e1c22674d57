// Stand-in for AdMob's source of the rewarded video ad (Google's ad service is not rebuilt).
package unnamed;

import android.content.Context;

public class RewardedVideoProvider {
    public static RewardedVideo getRewardedVideo(Context context) {
        return new RewardedVideo();
    }
}
