/*
 * Pages through a fixed list of fragments with matching titles, so titles needs at least as many
 * entries as fragments. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged destroys and recreates all pages instead of keeping the existing ones.
 */
package app.brilerix.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BannerPagerAdapter2 extends FragmentStatePagerAdapter {
	
	public List<Fragment> fragments;
	public List<String> titles;

	public BannerPagerAdapter2(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}


	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// 每次刷新都重建页面
		return POSITION_NONE;
	}

}
