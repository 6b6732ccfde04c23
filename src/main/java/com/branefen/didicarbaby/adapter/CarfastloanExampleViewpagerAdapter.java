/*
 * Pages banner images in a ViewPager. Each page is a new ImageView, loaded by the Universal Image
 * Loader with the shared DdhApp.options and removed from the container when destroyed. While no
 * list is set, getCount reports zero pages. setList does not notify, so the caller must call
 * notifyDataSetChanged after setting it.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerdescBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarfastloanExampleViewpagerAdapter  extends PagerAdapter {
	private List<LoanBannerdescBanner> list;
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The ImageView itself is returned as the page key, which is why isViewFromObject compares
		// identity.
		ImageView iv = new ImageView(context); 
		ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), iv, DdhApp.options);

		
		container.addView(iv);
		return iv;
	}
	public void setList(List<LoanBannerdescBanner> list) {
		this.list = list;
	}
	private Context context;
	public CarfastloanExampleViewpagerAdapter(Context context){
		this.context=context;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public int getCount()
	{
		return  list==null?0:list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}
	/**
	 * Each page takes 80% of the pager width, so part of the next page is visible beside it.
	 */
	@Override
	public float getPageWidth(int position)
	{
		//设置显示view大小，数值越小显示view就越小
		return 0.8f;
	}

}
