/*
 * Drives a ListView of praise rows that mixes date header rows with rows showing up to two shine
 * thumbnails side by side, choosing the row layout from each PersonInfoDetailPraiseItem's type.
 * getItemViewType reads that type from the list, and getViewTypeCount tells the ListView how many
 * recycling pools to keep. getView then inflates or recycles the matching layout and binds either
 * the group date or the shine entries. Thumbnails are shown through the shared ImageLoader with
 * the app's display options. Tapping a thumbnail packs that single entry into a ShineDataEntity
 * and opens FindShineDetailActivity, provided the network is connected.
 */
package com.branefen.didicarbaby.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntityItem;
import com.branefen.didicarbaby.entity.PersonInfoDetailPraiseItem;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.ui.find.FindShineDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailPraiseAdapter extends BaseAdapter {

	/**
	 * Type value for rows that show only a date heading; it must match what getType returns on
	 * PersonInfoDetailPraiseItem for those rows.
	 */
	public static final int VALUE_DATE = 0;
	/**
	 * Type value for rows holding one or two shine entries; ListView needs every type value to lie
	 * between 0 and getViewTypeCount() - 1, which 0 and 2 satisfy with a count of 3.
	 */
	public static final int VALUE_SHINE=2;
	
	/**
	 * This initial empty list is replaced by the constructor argument, which may be null; getCount
	 * then reports zero rows.
	 */
	private ArrayList<PersonInfoDetailPraiseItem> mList = new ArrayList<PersonInfoDetailPraiseItem>();
	private LayoutInflater inflater;
	private Activity mContext;

	public PersonInfoDetailPraiseAdapter(Activity context, ArrayList<PersonInfoDetailPraiseItem> mlist) {
		this.mList = mlist;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Swaps in a new list reference and triggers a redraw; the caller must pass the complete new
	 * set of rows.
	 */
	public void update(ArrayList<PersonInfoDetailPraiseItem>  list){
	    this.mList = list;
	    this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (null != mList && mList.size() != 0) {
			return mList.size();
		}
		return 0;
	}

	/**
	 * Returns fixed values; rows are identified only by their position in mList.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public static class ViewHolderCar {
		ImageView img, praiseImage;
		TextView praise, browse, title;
		LinearLayout praiseLayout, toDetailLayout;
	}

	/**
	 * Holds the single text view of a date header row.
	 */
	public static class ViewHolderDate {
		public TextView date;
	}

	/**
	 * Looks the row's type up first so a recycled convertView is cast to the holder of the same
	 * type; this relies on the ListView handing back only views created for that type, which
	 * getItemViewType and getViewTypeCount make possible.
	 */
	@Override
	@SuppressLint("InflateParams") 
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PersonInfoDetailPraiseItem item = mList.get(position);
		// Despite its name this variable holds a ViewHolderDate; for a row of type VALUE_DATE or
		// VALUE_SHINE exactly one of the two holders is set by the branches below.
		ViewHolderDate viewholdercar = null;
		ViewHolderShine viewholdershine=null;
		int type = getItemViewType(position);
		if (convertView == null) {
			if (VALUE_DATE == type) {
				convertView = inflater.inflate( R.layout.person_info_detail_praise_adapter, null);
				viewholdercar = new ViewHolderDate();
				viewholdercar.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(viewholdercar);
			}
            else if (VALUE_SHINE == type) {
				convertView = inflater.inflate(R.layout.person_info_detail_praise_shine_item, null);
				viewholdershine=new ViewHolderShine();
                viewholdershine.imageView = (ImageView) convertView.findViewById(R.id.mine_shine_img);
                viewholdershine.praiseNum = (TextView) convertView.findViewById(R.id.praise_num);
                viewholdershine.contentNum = (TextView) convertView.findViewById(R.id.content_num);
                viewholdershine.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                viewholdershine.imageView1 = (ImageView) convertView.findViewById(R.id.mine_shine_img1);
                viewholdershine.praiseNum1 = (TextView) convertView.findViewById(R.id.praise_num1);
                viewholdershine.contentNum1 = (TextView) convertView.findViewById(R.id.content_num1);
                viewholdershine.ll_bg1 = (LinearLayout) convertView.findViewById(R.id.ll_bg1);
                convertView.setTag(viewholdershine);
			}
		} else {
		    
			if (VALUE_DATE == type) {
				viewholdercar = (ViewHolderDate) convertView.getTag();
			}
            else if(VALUE_SHINE==type){
                viewholdershine=(ViewHolderShine) convertView.getTag();
            }
			
		}
        // Binding runs after inflate-or-recycle, so each field set below overwrites what a
        // recycled row last showed.
        switch (type) {
            case VALUE_DATE: {
                viewholdercar.date.setText(item.getGroupDate());
            }
                break;
            case VALUE_SHINE: {
                // Declared final so both click listeners read the same list; index 0 is read
                // unconditionally, so the list needs at least one entry.
                final ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList = item.getShinePraiseList();
                // With a single entry the second slot becomes INVISIBLE rather than GONE, so it
                // keeps its space in the layout.
                if (shinePraiseList.size() == 1) {
                    viewholdershine.ll_bg1.setVisibility(View.INVISIBLE);
                } else {
                    viewholdershine.ll_bg1.setVisibility(View.VISIBLE);
                }

                // The proportion arrives as a string and is parsed on every bind: "1.5" gives 1.5
                // > 1.1 and FIT_CENTER, showing the whole image, while "1.0" gives CENTER_CROP,
                // filling the view and cropping.
                if (Double.parseDouble(shinePraiseList.get(0).getPixelProportion()) > 1.1) {
                    viewholdershine.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 设置填充样式
                } else {
                    viewholdershine.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The black background is set before the URL check so a FIT_CENTER image has black
                // bars; the else branch turns it transparent again when nothing is loaded.
                viewholdershine.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.black));

                // Both null and empty URLs skip loading.
                if (null != shinePraiseList.get(0).getSmailUrl() && !"".equals(shinePraiseList.get(0).getSmailUrl())) {
                    ImageLoader.getInstance().displayImage(shinePraiseList.get(0).getSmailUrl(),
                            viewholdershine.imageView, DdhApp.options);
                } else {
                    // Cancelling the pending load matters on recycled rows: otherwise an earlier
                    // request for this ImageView could still finish and show the previous row's
                    // picture.
                    ImageLoader.getInstance().cancelDisplayTask(viewholdershine.imageView);
                    viewholdershine.imageView.setImageDrawable(null);
                    viewholdershine.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }

                // Concatenating with "" turns the counts into strings, so setText takes the text
                // overload instead of treating a number as a resource id.
                viewholdershine.praiseNum.setText(shinePraiseList.get(0).getInterestNum() + "");
                viewholdershine.contentNum.setText(shinePraiseList.get(0).getCommentNum() + "");
                // The second slot is filled only when the list has exactly two entries.
                if (shinePraiseList.size() == 2) {
                    PersonInfoDetailPraiseEntityItem shineItem2 = shinePraiseList.get(1);

                    if (Double.parseDouble(shineItem2.getPixelProportion()) > 1.1) {
                        viewholdershine.imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER); // 设置填充样式
                    } else {
                        viewholdershine.imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    // Unlike the first slot, the black background is set here only when a URL is
                    // present.
                    if (null != shineItem2.getSmailUrl() && !"".equals(shineItem2.getSmailUrl())) {
                        viewholdershine.imageView1.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                        ImageLoader.getInstance().displayImage(shineItem2.getSmailUrl(), viewholdershine.imageView1,
                                DdhApp.options);
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(viewholdershine.imageView1);
                        viewholdershine.imageView1.setImageDrawable(null);
                        viewholdershine.imageView1
                                .setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    }
                    viewholdershine.praiseNum1.setText(shineItem2.getInterestNum() + "");
                    viewholdershine.contentNum1.setText(shineItem2.getCommentNum() + "");
                }

                // Both listeners and their enabled state are reset on every bind, so a recycled
                // row never opens the entry it showed before.
                viewholdershine.ll_bg.setEnabled(true);
                viewholdershine.ll_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Connectivity is checked at tap time, not at bind time; while offline a
                        // short toast appears and nothing opens.
                        if (!Utils.isNetworkConnected(mContext)) {
                            Toast.makeText(mContext,
                                    mContext.getResources().getString(R.string.network_disconnect), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        // The detail screen receives a one-element result list built from the
                        // tapped entry, and POSITION 0 points at that only element.
                        PersonInfoDetailPraiseEntityItem shineItem1 = shinePraiseList.get(0);
                        List<ShineItemEntity> mShineItemEntityList = new ArrayList<ShineItemEntity>();
                        ShineItemEntity mShineItemEntity = new ShineItemEntity();

                        mShineItemEntity.setCardId(shineItem1.getObjId() + "");
                        mShineItemEntity.setCardImg(shineItem1.getPicUrl());
                        mShineItemEntity.setSmailUrl(shineItem1.getSmailUrl());
                        // The string proportion is parsed again into the double that
                        // ShineItemEntity stores, while the comment count goes the other way, from
                        // number to string.
                        mShineItemEntity.setPixelProportion(Double.parseDouble(shineItem1.getPixelProportion()));
                        mShineItemEntity.setInterestNum(shineItem1.getInterestNum());
                        mShineItemEntity.setCommentNum(shineItem1.getCommentNum() + "");
                        mShineItemEntityList.add(mShineItemEntity);

                        ShineDataEntity mShineDataEntity = new ShineDataEntity();
                        mShineDataEntity.setResults(mShineItemEntityList);

                        // The entity travels as a Serializable under "DETAIL", with "POSITION" and
                        // a "type" of 1003 as plain extras.
                        Intent mainIntent = new Intent(mContext, FindShineDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", mShineDataEntity);
                        mainIntent.putExtra("POSITION", 0);
                        mainIntent.putExtra("type", 1003);
                        mainIntent.putExtras(bundle);
                        mContext.startActivity(mainIntent);
                    }
                });

                viewholdershine.ll_bg1.setEnabled(true);
                viewholdershine.ll_bg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        if (!Utils.isNetworkConnected(mContext)) {
                            Toast.makeText(mContext,
                                    mContext.getResources().getString(R.string.network_disconnect), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        // Same flow as the first slot's listener, but it reads index 1 of the
                        // captured list.
                        PersonInfoDetailPraiseEntityItem shineItem2 = shinePraiseList.get(1);
                        List<ShineItemEntity> mShineItemEntityList = new ArrayList<ShineItemEntity>();
                        ShineItemEntity mShineItemEntity = new ShineItemEntity();

                        mShineItemEntity.setCardId(shineItem2.getObjId() + "");
                        mShineItemEntity.setCardImg(shineItem2.getPicUrl());
                        mShineItemEntity.setSmailUrl(shineItem2.getSmailUrl());
                        mShineItemEntity.setPixelProportion(Double.parseDouble(shineItem2.getPixelProportion()));
                        mShineItemEntity.setInterestNum(shineItem2.getInterestNum());
                        mShineItemEntity.setCommentNum(shineItem2.getCommentNum() + "");
                        mShineItemEntityList.add(mShineItemEntity);

                        ShineDataEntity mShineDataEntity = new ShineDataEntity();
                        mShineDataEntity.setResults(mShineItemEntityList);

                        Intent mainIntent = new Intent(mContext, FindShineDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", mShineDataEntity);
                        mainIntent.putExtra("POSITION", 0);
                        mainIntent.putExtra("type", 1003);
                        mainIntent.putExtras(bundle);
                        mContext.startActivity(mainIntent);
                    }
                });
            }
                break;
            default:
                break;
        }
		return convertView;
	}

	/**
	 * Must exceed the largest type value returned by getItemViewType; with types 0 and 2, 3 is the
	 * smallest count that works.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * The type comes straight from the data item, so the list's contents decide which layout each
	 * row uses.
	 */
	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getType();
	}

	/**
	 * Holds views for the two thumbnail slots; fields ending in 1 belong to the second slot.
	 */
	public static class ViewHolderShine {
		public ImageView imageView;
		public TextView praiseNum, contentNum,praiseNum1, contentNum1;
		public LinearLayout ll_bg, ll_bg1;
		public ImageView imageView1;
	}
	
}
