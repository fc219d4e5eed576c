/*
 * Feeds a view pager with day tabs. getItem builds a new fragment for each position from 0 to 5,
 * page titles come from the array passed in, and the tab count is whatever the caller supplies.
 */
package com.torbenex.mainactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	String Titles[];
	int NumbOfTabs;
	String date[];

	public ViewPagerAdapter(FragmentManager fm, String mTitles[], int mNumbOfTabs) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;

	}

	@Override
	public Fragment getItem(int position) {

		if (position==0){
			return new AltroIeriFragment();
		}
		else if (position==1){
			return new IeriFragment();
		}
		else if (position==2){
			return new HomeFragment();
		}
		else if (position==3){
			return new OggiFragment();
		}
		else if (position==4){
			return new DomaniFragment();
		}
		else if (position==5){
			return new DopoDomaniFragment();
		}
		// Positions beyond 5 return null, so the count passed in should stay at or below six, and
		// Titles must hold that many entries.
		return null;


	}

	@Override
	public String getPageTitle(int position) {
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}

}
