/*
 * Shows shine posts in a ViewPager, one page per post, built in instantiateItem from a layout
 * inflated for that position. Each page sends two requests keyed by the post's card id. One
 * fetches full detail; it fills the header, time, text, interest count and comment count, and
 * caches the entity by position in the static ens map. The other fetches comments and inflates
 * them into the page's comment container. Sending a comment posts it, raises the cached comment
 * count, calls requestData on the host activity and reloads the comments. Share and like taps are
 * passed to the host FindShineDetailActivity.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FindShineDetailEntity;
import com.branefen.didicarbaby.entity.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.LoadView;
import com.branefen.didicarbaby.ui.find.FindEngagementCommentActivity;
import com.branefen.didicarbaby.ui.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.shine.ImageDetailActivity;
import com.branefen.didicarbaby.ui.widget.TagGroup;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as its own request callback and click listener; the request callbacks are empty, and
 * onClick routes share and like taps by view id.
 */
public class FindShineDetailAdapter extends PagerAdapter implements RequestResultCallBack,View.OnClickListener{
	private Activity context;
	private LayoutInflater inflater = null;
	private NumberFormat numberFormat;
	private LoadView loadView;
	private List<ShineItemEntity> shinePosts;
	private int screenWidth;
	/**
	 * Detail entities keyed by page position. The map is static, so every adapter instance shares
	 * it, and the constructor empties it. The like and send handlers check it first, so a page
	 * whose detail request has not succeeded ignores those taps.
	 */
	private static HashMap<Integer, ShineItemEntity> ens = new HashMap<Integer, ShineItemEntity>();
	/**
	 * Latest detail result from any page; each successful detail response overwrites it before it
	 * is stored in ens.
	 */
	private ShineItemEntity entity;
	private FindShineDetailActivity find;
	/**
	 * Written only through setHashSay and handed out by HashgetHashSay.
	 */
	private HashMap<Integer, Integer> sayNumHmp = new HashMap<Integer, Integer>();
	/**
	 * Latest comment list from any page's request; each response replaces it before its loop reads
	 * it.
	 */
	private List<FindShineDetailSayListEntityItem> item = null;
	/**
	 * Page position to card id, read by the "more" click to pass as activityId.
	 */
	private HashMap<Integer, Integer> list = new HashMap<Integer, Integer>();
	public FindShineDetailAdapter(Activity context,List<ShineItemEntity> shinePosts, FindShineDetailActivity find) {
		this.context = context;
		this.find = find;
		this.shinePosts = shinePosts;
		// Clearing here keeps this adapter from reading entries stored under the same positions by
		// an earlier instance.
		ens.clear();
		inflater = LayoutInflater.from(this.context);
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		loadView = new LoadView(this.context);
		// Screen width in pixels, used in instantiateItem to size the main image height.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.e("","---remove--"+position);
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// One page per post; the list is held by reference, so changes made to it by the caller
		// change this count.
		return shinePosts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		Logger.e("","                     "+position);
		View view = inflater.inflate(R.layout.find_shine_detail_adapter, container,false);
		final XCRoundImageViewByXfermode i_head_img = (XCRoundImageViewByXfermode) view.findViewById(R.id.find_shine_head_img);
		final TextView tv_head_name = (TextView) view.findViewById(R.id.find_shine_name_tx);
		final TextView tv_time = (TextView) view.findViewById(R.id.find_shine_time);
		final ImageView i_car_icon = (ImageView) view.findViewById(R.id.find_shine_car_icon);
		final ImageView i_detail_img = (ImageView) view.findViewById(R.id.find_shine_datail_img);
		final TextView tv_detail_content = (TextView) view.findViewById(R.id.find_shine_detail_content);
		final View lay_assi = view.findViewById(R.id.find_shine_assi_lay);
		final ImageView i_assi = (ImageView) view.findViewById(R.id.find_shine_assi_icon);
		final TextView tv_assi = (TextView) view.findViewById(R.id.find_shine_assi_tv);
		View view_share =  view.findViewById(R.id.find_shine_share_lay);
		final TextView tv_detail_say = (TextView) view.findViewById(R.id.find_shine_detail_say_num);
		// Tags the count view by position, e.g. "3say" for position 3.
		tv_detail_say.setTag(position+"say");
		final TextView tv_detail_more = (TextView) view.findViewById(R.id.find_shine_datail_more);
		TagGroup tag_group = (TagGroup)view.findViewById(R.id.tag_group);

		lay_assi.setOnClickListener(this);
		view_share.setOnClickListener(this);
		// Like handler: acts only once detail is cached. It shows the pressed icon and displays
		// the cached interest count plus one without changing the cached value.
		lay_assi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			if(ens.get(position) != null){
					find.doCommand();
					i_assi.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect_press));
					tv_assi.setText(String.valueOf(ens.get(position).getInterestNum()+1));
				}
			}
		});
		final LinearLayout mAddView = (LinearLayout) view.findViewById(R.id.find_shine_detail_addview_lay);
		// Comment container tagged by position, e.g. "3s" for position 3.
		mAddView.setTag(position+"s");
		// 设置图片大小
		ViewGroup.LayoutParams params = i_detail_img.getLayoutParams();
		// A ratio of at most 1.1 gets a near-square height, otherwise 16:9 by integer division.
		// With screenWidth 1080: ratio 1.0 gives 1060 px, ratio 1.5 gives 1080/16 = 67, times 9 =
		// 603 px.
		if(shinePosts.get(position).getPixelProportion() <= 1.1){
			params.height = screenWidth-20;
		}else{
			params.height = screenWidth/16*9;
		}
		i_detail_img.setLayoutParams(params);
		// Loading view shown per page; the detail callback dismisses it on both success and
		// failure.
		loadView.showView("加载中...");
		//初始化详情数据
		RequestParams re = Params.getCardInfo(Integer.parseInt(shinePosts.get(position).getCardId()));
		HttpRequest hr = new HttpRequest();
		RequestResultCallBack rc = new RequestResultCallBack() {
			@Override
			public void onSucess(EntityObject n, String requestCmd) {
				loadView.dismessView();
				// Error code 0 marks success; the cast matches the FindShineDetailEntity class
				// passed to request below.
				if (n != null && n.getErrorCode() == 0) {
					FindShineDetailEntity newFindShineEntity = (FindShineDetailEntity) n;
					entity = newFindShineEntity.getResults();
					// With null results the page stays blank and the position never enters ens, so
					// like and send stay inert.
					if(entity==null)return;
					ens.put(position, entity);
					if(!list.containsKey(String.valueOf(ens.get(position).getCardId()))){
						// Records the card id under this position for the "more" click.
						list.put(position,Integer.parseInt(ens.get(position).getCardId()));
					}
					if(ens.get(position) != null){
						// "More" opens the comment activity with this post's card id as activityId
						// and to set to 1.
						tv_detail_more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(context, FindEngagementCommentActivity.class);
								intent.putExtra("activityId", list.get(position));
								intent.putExtra("to", 1);
								context.startActivity(intent);

							}
						});
					tv_head_name.setText(ens.get(position).getUserName());
					tv_time.setText(getTimes(ens.get(position).getSendCardTime()));
					tv_detail_content.setText(ens.get(position).getContent());
					tv_assi.setText(ens.get(position).getInterestNum()+"");
					// 获得用户收藏状态
					if (ens.get(position).getCurCommentStatus() == 0) {
						lay_assi.setEnabled(false);
						i_assi.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect_press));
					} else {
						lay_assi.setEnabled(true);
						i_assi.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect));
					}
					// Label, a tab, then the comment count; a null count shows 0.
					tv_detail_say.setText("评论信息\t"+(ens.get(position).getCommentNum()==null ? "0" : ens.get(position).getCommentNum()));
					
					// Avatar is requested only for a non-empty url; a failed load falls back to
					// the default head drawable.
					if (!Tools.isEmpty(ens.get(position).getUserImg())) {
						ImageRequest imageRequest = new ImageRequest();
						imageRequest.getImgage(context, i_head_img,
						ens.get(position).getUserImg(),
						new ImageRequestCallBack() {
							@Override
							public void onLoadProgress(long total, long current) {
							}
							@Override
							public void onLoadFailed(View view, String uri, Drawable drawable) {
								ImageView imageView = (ImageView) view;
								imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
							}
							@Override
							public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom disFrom) {
								ImageView imageView = (ImageView) view;
								imageView.setImageBitmap(bitmap);
							}
						});
					}
					i_head_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PersonInfoDetailActivity.class);
							intent.putExtra("accountId", ens.get(position).getUserId());
							context.startActivity(intent);
						}
					});
					// Brand logo follows the same rule, also falling back to the default head
					// drawable.
					if (!Tools.isEmpty(ens.get(position).getBrandLogo())) {
						ImageRequest imageRequest = new ImageRequest();
						imageRequest.getImgage(context, i_car_icon,
						ens.get(position).getBrandLogo(),
						new ImageRequestCallBack() {
							@Override
							public void onLoadProgress(long total, long current) {
							}
							@Override
							public void onLoadFailed(View view, String uri, Drawable drawable) {
								ImageView imageView = (ImageView) view;
								imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
							}
							@Override
							public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom disFrom) {
								ImageView imageView = (ImageView) view;
								imageView.setImageBitmap(bitmap);
							}
						});
					}
					}
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				loadView.dismessView();
			}
		};
		hr.request(context, re,FindShineDetailEntity.class, rc);
		// 网络请求
		RequestParams re2 = Params.getAppCardComments(5, 0,Integer.parseInt(shinePosts.get(position).getCardId()),1);
		HttpRequest hr2 = new HttpRequest();
		hr2.request(context, re2, FindShineDetailSayListEntity.class,new RequestResultCallBack() {
			@Override
			public void onSucess(EntityObject n, String requestCmd) {
				if (n != null && n.getErrorCode() == 0) {
					FindShineDetailSayListEntity findShineDetailSayListEntity = (FindShineDetailSayListEntity) n;
					item = findShineDetailSayListEntity.getResults();
					if (item != null && item.size() > 0) {
						// Each comment row is inserted at index i, so rows keep the order of the
						// returned list.
						for (int i = 0; i < item.size(); i++) {
						final FindShineDetailSayListEntityItem subItem = item.get(i);
						View view = inflater.inflate(R.layout.activity_find_di_di_detail_comment_item, null);
						final XCRoundImageViewByXfermode head_img = (XCRoundImageViewByXfermode) view.findViewById(R.id.icon);
						final TextView tv_item_name = (TextView) view.findViewById(R.id.name);
						final TextView tv_item_time = (TextView) view.findViewById(R.id.date);
						final TextView tv_item_content = (TextView) view.findViewById(R.id.commont);
							tv_item_name.setText(subItem.getUserName());
							tv_item_time.setText(getTimes(subItem.getCreateTime()));
							tv_item_content.setText(subItem.getContent());
							ImageRequest imageRequest = new ImageRequest();
							imageRequest.getImgage(context, head_img,subItem.getUserImg(),new ImageRequestCallBack() {
								@Override
								public void onLoadProgress(long total, long current) {
								}
								@Override
								public void onLoadFailed(View view, String uri, Drawable drawable) {
									ImageView imageView = (ImageView) view;
									imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
								}
								@Override
								public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom disFrom) {
									ImageView imageView = (ImageView) view;
									imageView.setImageBitmap(bitmap);
								}
							});
							// Avatar tap opens the commenter's profile by account id.
							head_img.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context, PersonInfoDetailActivity.class);
									intent.putExtra("accountId", subItem.getAccountId());
									context.startActivity(intent);
								}
							});
							mAddView.addView(view, i);
						}
					}
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
			}
		});	
        // Tapping the main image opens the image viewer with the post's image url and an empty
        // description.
        i_detail_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("imagePath", shinePosts.get(position).getCardImg());
						intent.putExtra("desc", "");
						intent.setClass(context, ImageDetailActivity.class);
						context.startActivity(intent);
					}
				});
		// Loaded only for a non-null, non-empty url; a failed load shows the loadfail drawable.
		if (shinePosts.get(position).getCardImg() != null&& !"".equals(shinePosts.get(position).getCardImg())) {
			ImageRequest imageRequest = new ImageRequest();
			imageRequest.getImgage(context, i_detail_img, shinePosts.get(position).getCardImg().toString(),
			new ImageRequestCallBack() {
				@Override
				public void onLoadProgress(long total, long current) {
				}
				@Override
				public void onLoadFailed(View view, String uri,Drawable drawable) {
					ImageView imageView = (ImageView) view;
					imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
				}
				@Override
				public void onLoadCompleted(View view, String uri,Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom disFrom) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(bitmap);
				}
			});
		}
		// Comment input and send button for this page.
		final EditText edit = (EditText)view.findViewById(R.id.conEdit);// 输入框
		TextView tv_submit =(TextView)view.findViewById(R.id.sendReview);
			tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send is ignored until this position's detail is cached.
				if(!ens.containsKey(position)){
					return ;
				}
				loadView.showView("");
				// Card id comes from the cached detail; the comment text is read at tap time.
				final RequestParams re = Params.pubAppcardComment(Integer.parseInt(ens.get(position).getCardId()), edit.getText().toString(), 1);
				final HttpRequest hr = new HttpRequest();
				hr.request(context, re,ShineDataEntity.class, new RequestResultCallBack() {
				@Override
				public void onSucess(EntityObject n,String requestCmd) {
				    loadView.dismessView();
				 	if (n != null && n.getErrorCode() == 0) {
						// Existing rows are removed before the reload below adds the fresh list.
						mAddView.removeAllViews();
						find.requestData(edit.getText().toString());
						ShineItemEntity entity = ens.get(position);
						int num;
						// Null count becomes 1; otherwise the parsed count plus one, e.g. "4"
						// becomes 5. The new value is stored in the cache and shown.
						if(entity.getCommentNum() == null){
							num = 1;
						} else {
							 num = Integer.parseInt(entity.getCommentNum())+1;
						}
						entity.setCommentNum(String.valueOf(num));
							ens.put(position, entity);
							tv_detail_say.setText("评论信息\t"+num);
						//重新读取评论
					    RequestParams re2 = Params.getAppCardComments(5, 0,Integer.parseInt(shinePosts.get(position).getCardId()),1);
				        HttpRequest hr2 = new HttpRequest();
				        hr2.request(context, re2, FindShineDetailSayListEntity.class,new RequestResultCallBack() {
				        	@Override
							public void onSucess(EntityObject n,String requestCmd) {
								if(n!=null && n.getErrorCode()==0){
									FindShineDetailSayListEntity findShineDetailSayListEntity = (FindShineDetailSayListEntity)n;
							        item = findShineDetailSayListEntity.getResults();
									if(item != null && item.size() > 0){
										for(int i = 0; i < item.size();i++){
										FindShineDetailSayListEntityItem subItem = item.get(i);
										View view = inflater.inflate(R.layout.find_shine_datail_item_addview, null);
										XCRoundImageViewByXfermode i_head_img = (XCRoundImageViewByXfermode) view.findViewById(R.id.find_shine_head_detail_img);
										TextView tv_head_name = (TextView) view.findViewById(R.id.find_shine_name_detail_tx);
										TextView tv_time = (TextView) view.findViewById(R.id.find_shine_detail_time);
										TextView tv_detail_content = (TextView) view.findViewById(R.id.find_shine_detail_content_tx);
										tv_head_name.setText(subItem.getUserName());
										tv_time.setText(getTimes(subItem.getCreateTime()));
										tv_detail_content.setText(subItem.getContent());
										ImageRequest imageRequest = new ImageRequest();
										imageRequest.getImgage(context, i_head_img,subItem.getUserImg(),new ImageRequestCallBack() {
											@Override
											public void onLoadProgress(long total, long current) {
											}
											@Override
											public void onLoadFailed(View view, String uri, Drawable drawable) {
												ImageView imageView = (ImageView) view;
												imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
											}
											@Override
											public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom disFrom) {
												ImageView imageView = (ImageView) view;
												imageView.setImageBitmap(bitmap);
											}
										});
										mAddView.addView(view, i);
									 }
									}
								}
							}
							@Override
							public void onFailure(int errorNo, String strMsg) {
							}
						});
				} else {
					// A non-zero error code shows a failure toast; a transport failure only
					// dismisses the loader.
					Toast.makeText(context, "评论失败！", Toast.LENGTH_SHORT).show();
				}
			  }
			  @Override
			  public void onFailure(int errorNo, String strMsg) {
				  loadView.dismessView();
			   }
			  });
			  // Runs as soon as the request is sent, not after its response.
			  edit.setText("");
			 }
		   }); 
		  // Page added at index 0; the same view is returned as the page key.
		  container.addView(view, 0);
		 return view;
	}

	private void setItem(){
		
		
	}

	
	
	@Override
	public Parcelable saveState() {
		return null;
	}
	public void setItemData(){
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when they are the same view, as instantiateItem returns the
		// view itself.
		return view.equals(object);
	}

	@Override
	public void onSucess(EntityObject n, String requestCmd) {
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
	}
	 @Override  
     public void onClick(View v) {  
         // Share taps call doShare and like taps call doCommand on the host activity.
         switch (v.getId()) {  
         case R.id.find_shine_share_lay:  
              find.doShare();  
         	break;
         case R.id.find_shine_assi_lay:  
         	find.doCommand();
        		
        	break;
         }  
     }  
	 /**
	  * Returns the live map, not a copy.
	  */
	 public  HashMap<Integer, Integer> HashgetHashSay(){
		 return sayNumHmp;
	 }
	public void setHashSay(int i,int j){
		sayNumHmp.put(i, j);
	}
	
	 /**
	  * Overwrites the cached comment count for position i; that position must already be in ens.
	  * The displayed count text is not updated here.
	  */
	 public static void setEns(int i,int sayNum){
		 ShineItemEntity entity = ens.get(i);
		 entity.setCommentNum(String.valueOf(sayNum));
		 ens.put(i, entity);
	 }
	 
	 
	/**
	 * Formats with Tools.getTime; on ParseException it prints the stack trace and returns an empty
	 * string.
	 */
	public static String getTimes(String times) {
		String time = "";
		try {
			time = Tools.getTime(times);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return time;
	}

	/**
	 * Both overloads pass straight through to the shared loading view.
	 */
	public void showLoadingDialog(String str) {
		loadView.showView(str);
	}
	
	public void showLoadingDialog(String str,boolean mark) {
		loadView.showView(str,mark);
	}
}
