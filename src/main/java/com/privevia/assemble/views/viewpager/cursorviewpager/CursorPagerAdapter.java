/*
 * Fragment pager adapter that reports zero pages and returns null as the fragment for every
 * position, so a pager bound to it shows nothing.
 */
package com.privevia.assemble.views.viewpager.cursorviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class CursorPagerAdapter extends FragmentPagerAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	protected CursorPagerAdapter() {
		super(null);
	}
}
