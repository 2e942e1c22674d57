package unnamed;

/**
 * Told the id of the tab that the bottom bar selects.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
