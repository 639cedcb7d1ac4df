/*
 * Serves a fixed list of fragments to a ViewPager, taking the page count from the list size.
 */
package com.lorvotec.tiaogou.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

// Fragment分页适配器
public final class GoodsPagerAdapter extends FragmentPagerAdapter {
	List fragments;

	public GoodsPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// Every element of fragments must be a Fragment, or this cast throws ClassCastException.
		return (Fragment) fragments.get(position);
	}
}
