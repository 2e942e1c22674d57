// Stand-in for AdMob's reward of a watched video (Google's ad service is not rebuilt).
package unnamed;

public interface RewardItem {
}
