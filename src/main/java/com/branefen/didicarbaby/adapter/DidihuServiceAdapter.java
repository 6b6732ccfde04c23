/*
 * Fills a grid of home page service functions. Each cell shows a title, an icon loaded by the
 * Universal Image Loader, and a tip badge. A tipslist entry is matched to a cell by function code,
 * and its status drives the badge. setList and setTipslist do not notify, so the caller must call
 * notifyDataSetChanged after changing either one.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataFunctionItem;
import com.branefen.didicarbaby.entity.HomePageNewIconSignDataItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DidihuServiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<HomePageModeDataFunctionItem> list;
	private List<HomePageNewIconSignDataItem> tipslist;
	
	public List<HomePageModeDataFunctionItem> getList() {
		return list;
	}

	public void setList(List<HomePageModeDataFunctionItem> list) {
		this.list = list;
	}

	public List<HomePageNewIconSignDataItem> getTipslist() {
		return tipslist;
	}

	public void setTipslist(List<HomePageNewIconSignDataItem> tipslist) {
		this.tipslist = tipslist;
	}

	public DidihuServiceAdapter(Context context,List<HomePageModeDataFunctionItem> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.didihuservice_gridviewitem, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.icon);
			holder.tip_icon=(ImageView) convertView.findViewById(R.id.tip_icon);
			holder.title_tv=(TextView) convertView.findViewById(R.id.title_tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.title_tv.setText(list.get(position).getTitle());
		ImageLoader.getInstance().displayImage(list.get(position).getImg(), holder.icon, DdhApp.options);
		
		// Every tip entry whose function code matches the cell sets the badge, so the last match
		// decides. Status 1 shows the badge and any other status hides it. With no matching entry,
		// or an empty tipslist, the badge keeps the visibility its recycled view already had.
		if(tipslist!=null&&tipslist.size()!=0){
			for (int i = 0; i < tipslist.size(); i++) {
				if(list.get(position).getFunctionCode()==tipslist.get(i).getFunctionCode()){
					if(tipslist.get(i).getStatus()==1){
						holder.tip_icon.setVisibility(View.VISIBLE);
					}else{
						holder.tip_icon.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		ImageView tip_icon;
		TextView title_tv;
	}

}
