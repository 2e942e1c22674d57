package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter{
	
	
	CharSequence[] titles;
	int count=0;
    public TabsPagerAdapter (FragmentManager fm,
			CharSequence mTabTitle[], int nbrOfTabs) {

		super(fm);
		this.titles=mTabTitle;
		// getCount uses this value alone. titles is never read here, so the two are not checked
		// against each other.
		this.count = nbrOfTabs;
		
	}


	/**
	 * Each call builds a new fragment. Position 0 and any position outside 1–9 both give
	 * AllTabFragment.
	 */
	@Override
	public Fragment getItem(int position) {

		if(position == 0){
			AllTabFragment fragment1= new AllTabFragment();
			return fragment1;
		}
        else if(position == 1){
			SecondTabFragment fragment1= new SecondTabFragment();
			return fragment1;
		}
        else if(position == 2){
			FirstTabFragment fragment1= new FirstTabFragment();
			return fragment1;
		}
        else if(position == 3){
			VInstaConversationsFragment fragment1= new VInstaConversationsFragment();
			return fragment1;
		}
        else if(position == 4){
			VConversationsFragment fragment1= new VConversationsFragment();
			return fragment1;
		}
        else if(position == 5){
			ImoConversationsFragment fragment1= new ImoConversationsFragment();
			return fragment1;
		}
        else if(position == 6){
			TConversationsFragment fragment1= new TConversationsFragment();
			return fragment1;
		}
        else if(position == 7){
			MessageTab6Fragment fragment1= new MessageTab6Fragment();
			return fragment1;
		}
        else if(position == 8){
			MessageTab7Fragment fragment1= new MessageTab7Fragment();
			return fragment1;
		}
        else if(position == 9){
			MessageTab8Fragment fragment1= new MessageTab8Fragment();
			return fragment1;
		}
		else {
			AllTabFragment fragment1= new AllTabFragment();
			return fragment1;
		}
	}


	@Override
	public int getCount() {

		return this.count;
	}


}
