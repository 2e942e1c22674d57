package social.hideview.noseen.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomBarTab;
import unnamed.OnTabSelectListener;

/**
 * A row of tabs, the BottomBarTab children of its layout in their order. One tab is selected at a
 * time, the first when the bar is inflated; a click on a tab selects it and tells the listener its
 * id.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            BottomBarTab tab = (BottomBarTab) getChildAt(i);
            tab.setIndexInTabContainer(i);
            tab.setOnClickListener(this);
            tabs.add(tab);
        }
        if (!tabs.isEmpty()) {
            tabs.get(0).setSelected(true);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return tabs.get(position);
    }

    @Override
    public void onClick(View tab) {
        for (BottomBarTab each : tabs) {
            each.setSelected(each == tab);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tab.getId());
        }
    }
}
