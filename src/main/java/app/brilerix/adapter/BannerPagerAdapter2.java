package app.brilerix.adapter;

import androidx.fragment.app.Fragment;

import c.m.a.g_2;
import c.m.a.k_2;

import java.util.List;

public class BannerPagerAdapter2 extends k_2 {
	
	public List<Fragment> fragments;
	public List<String> titles;

	public BannerPagerAdapter2(g_2 fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}


	@Override
	public Fragment a(int i) {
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
		return -2;
	}

}
