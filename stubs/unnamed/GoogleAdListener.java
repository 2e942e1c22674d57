// Stand-in for AdMob's ad listener (Google's ad service is not rebuilt).
package unnamed;

public abstract class GoogleAdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
