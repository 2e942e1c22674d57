/*
 * Builds the fragment for each tab of a pager from its position, with the tab count fixed by the
 * constructor. The pager asks getCount for the number of pages and getItem for a new fragment
 * whenever one is needed.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter{
	
	
	CharSequence[] titles;
	/**
	 * Supplied by the caller and not checked against the length of titles.
	 */
	int count=0;
    public TabsPagerAdapter (FragmentManager fm,
			CharSequence mTabTitle[], int nbrOfTabs) {

		super(fm);
		this.titles=mTabTitle;
		this.count = nbrOfTabs;
		
	}


	@Override
	public Fragment getItem(int position) {

		// Positions 0 to 9 each map to a fixed fragment class. Any other position gets
		// AllTabFragment, the same as position 0, so a count above 10 repeats that tab.
		if(position == 0){
			return new AllTabFragment();
		}
        else if(position == 1){
			return new SecondTabFragment();
		}
        else if(position == 2){
			return new FirstTabFragment();
		}
        else if(position == 3){
			return new VInstaConversationsFragment();
		}
        else if(position == 4){
			return new VConversationsFragment();
		}
        else if(position == 5){
			return new ImoConversationsFragment();
		}
        else if(position == 6){
			return new TConversationsFragment();
		}
        else if(position == 7){
			return new MessageTab6Fragment();
		}
        else if(position == 8){
			return new MessageTab7Fragment();
		}
        else if(position == 9){
			return new MessageTab8Fragment();
		}
		else {
			return new AllTabFragment();
		}
	}


	@Override
	public int getCount() {

		// The pager shows exactly this many pages.
		return this.count;
	}


}
