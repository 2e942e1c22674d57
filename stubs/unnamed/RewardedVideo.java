// Stand-in for AdMob's rewarded video ad (Google's ad service is not rebuilt): it never has a
// video. loadAd fails through the listener's error callback, and isLoaded is always false.
package unnamed;

import android.content.Context;

public class RewardedVideo {
    private RewardedVideoListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
