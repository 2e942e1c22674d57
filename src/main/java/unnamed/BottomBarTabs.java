/*
 * Runs a caller-supplied callback on each tab of a BottomBar, in position order.
 */
package unnamed;

import social.hideview.noseen.bottombar.BottomBar;

public class BottomBarTabs {

    private final BottomBar bottomBar;

    public BottomBarTabs(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    /**
     * Called once per tab by forEachTab.
     */
    public interface TabConsumer {
        void accept(BottomBarTab currentTab);
    }

    /**
     * The tab count is read once before the loop. With 3 tabs the consumer gets positions 0, 1 and
     * 2, and with 0 tabs it is never called.
     */
    public void forEachTab(TabConsumer consumer) {
        int tabCount = bottomBar.getTabCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                BottomBarTab currentTab = bottomBar.getTabAtPosition(i);
                consumer.accept(currentTab);
            }
        }
    }
}
