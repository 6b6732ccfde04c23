/*
 * Binds a feed of posts to list rows with a view holder, loading each thumbnail and drawing the
 * assist, stamp and report states from flags on the post entity. The adapter itself is the click
 * listener for every row button. It finds the row through the ViewHolder stored as each view's tag
 * and then routes to detail view, assist, stamp, share or report. Assist and stamp update the
 * entity and row at once, then send a command request whose result arrives in onSucess or
 * onFailure. Reporting opens a dialog of three reasons, and the cardId and informFlag fields carry
 * the chosen card and the "a report is pending" state from the dialog to the response callbacks.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.animations.AnimationEndCallback;
import com.branefen.didicarbaby.animations.BoringView;
import com.branefen.didicarbaby.animations.GreatView;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.find.FindShineActivity;
import com.branefen.didicarbaby.ui.shine.ImagePagerFragment;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShinePostAdapter extends BaseAdapter implements View.OnClickListener, RequestResultCallBack {

	private Context context = null;
	private List<ShineItemEntity> shinePosts = null;
	private Intent intent = new Intent();
	private String tag = "ShinePostAdapter";
	/**
	 * Set when a report reason is picked and cleared by the next response, so only report
	 * responses produce a toast on success.
	 */
	private boolean informFlag = false;

	/**
	 * Values stored in a post's current comment status and sent as the command code by doCommand.
	 */
	public static final int COMMENT_CARD_ASSIST = 0;
	public static final int COMMENT_CARD_STAMP = 1;
	public static final int COMMENT_CARD_SHARE = 2;
	
	private int type;
	/**
	 * Card being reported, written by inform and read by the shared select listener, which has no
	 * access to the row.
	 */
	private String cardId;
	private Fragment fr;
	/**
	 * Report reasons in dialog order; index 0, 1 and 2 map to report codes 1, 2 and 3 in select.
	 */
	private String[] choices;

	public ShinePostAdapter(Context context, List<ShineItemEntity> lists, int type, Fragment fr) {
		this.context = context;
		this.shinePosts = lists;
		this.type = type;
		this.fr = fr;
		choices = new String[] { context.getResources().getString(R.string.popupwindow_btn_salacity_txt),
				context.getResources().getString(R.string.popupwindow_btn_mood_txt),
				context.getResources().getString(R.string.popupwindow_btn_private_txt) };
	}
	
	/**
	 * A way of 0 replaces the held list; any other value appends into the list object already
	 * held, so it requires a list to have been set before.
	 */
	public void refreshData(List<ShineItemEntity> lists,int way){
		if(way == 0){
			if(this.shinePosts != null){
				this.shinePosts = null;
			}
			shinePosts = lists;
		}else{
			shinePosts.addAll(lists);
		}
		ShinePostAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Same as refreshData with way 0: the adapter now shows the given list object.
	 */
	public void refreshListData(List<ShineItemEntity> lists){
		if(this.shinePosts != null){
			this.shinePosts = null;
		}
		shinePosts = lists;
		ShinePostAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (shinePosts == null) {
			return 0;
		} else {
			return shinePosts.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the post entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView ivPhoto, sThemetv, jbImg, assistImg, stampImg,shareImg;
		LinearLayout alph_layout;
		View assistLay, stampLay,shareLay;
		TextView sContent, assist, stamp,share, sTime;
		GreatView An_Great;
		BoringView An_Boring;
		ShineItemEntity post;
		int position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only newly inflated rows get listeners and tags; recycled rows keep them and just rebind
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shine_post_item, parent, false);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_user_content);
			holder.sThemetv = (ImageView) convertView.findViewById(R.id.iv_shine_theme_tag);
			holder.alph_layout = (LinearLayout) convertView.findViewById(R.id.alph_layout);
			// Background alpha 100 out of 255 makes the overlay strip partly transparent.
			holder.alph_layout.getBackground().setAlpha(100);
			holder.jbImg = (ImageView) convertView.findViewById(R.id.iv_jb);
			holder.jbImg.setOnClickListener(this);
			holder.sContent = (TextView) convertView.findViewById(R.id.tv_shinecontent);
			holder.sTime = (TextView) convertView.findViewById(R.id.shine_send_time);
			holder.assistLay = (LinearLayout) convertView.findViewById(R.id.assist_lay);
			holder.assistImg = (ImageView) convertView.findViewById(R.id.assist_img);
			holder.assist = (TextView) convertView.findViewById(R.id.tv_assist);
			holder.assistLay.setOnClickListener(this);
			holder.stampLay = (LinearLayout) convertView.findViewById(R.id.stamp_lay);
			holder.stampImg = (ImageView) convertView.findViewById(R.id.stamp_img);
			holder.stamp = (TextView) convertView.findViewById(R.id.tv_stamp);
			holder.stampLay.setOnClickListener(this);
			holder.shareLay = (LinearLayout) convertView.findViewById(R.id.share_lay);
			holder.shareImg = (ImageView) convertView.findViewById(R.id.share_img);
			holder.share = (TextView) convertView.findViewById(R.id.tv_share);
			holder.shareLay.setOnClickListener(this);
			holder.An_Great = (GreatView) convertView.findViewById(R.id.an_great);
			holder.An_Boring = (BoringView) convertView.findViewById(R.id.an_bor);
			holder.ivPhoto.setOnClickListener(this);
			// Every clickable view carries the holder so onClick can reach the row's post and
			// position.
			holder.jbImg.setTag(holder);
			holder.assist.setTag(holder);
			holder.stamp.setTag(holder);
			holder.share.setTag(holder);
			holder.ivPhoto.setTag(holder);
			holder.stampLay.setTag(holder);
			holder.assistLay.setTag(holder);
			holder.shareLay.setTag(holder);
			// holder.post is still null here, so onClick returns early, after its network check,
			// without acting.
			holder.ivPhoto.performClick();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no list set the row is returned unbound.
		if (shinePosts == null) {
			return convertView;
		}
		final ShineItemEntity post = shinePosts.get(position);
		holder.post = post;
		// Stored so toDetailPage can open the pager at this row's index.
		holder.position = position;
		// loadPhoto records whether the thumbnail finished with a non-empty URL; toDetailPage
		// opens the pager only when it is true.
		new ImageRequest().getImgage(context,holder.ivPhoto,post.smailUrl,new ImageRequestCallBack() {
			
			@Override
			public void onLoadProgress(long totalSize, long currentSize) {	
			}
			
			@Override
			public void onLoadFailed(View view, String imageName, Drawable failDrawable) {
				((ImageView)view).setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
			}

			@Override
			public void onLoadCompleted(View view, String url, 
					Bitmap bitmap, BitmapDisplayConfig config, 
					BitmapLoadFrom loadFrom) {
				((ImageView)view).setImageBitmap(bitmap);
				if(!Tools.isEmpty(url)){
					post.loadPhoto = true;
				}else{
					post.loadPhoto = false;
				}
			}
		});
		
		int num = post.getSubjectId();
		// INVISIBLE rather than GONE keeps the row layout the same whether or not the theme tag
		// shows.
		if (num >= 1) {
			holder.sThemetv.setVisibility(View.VISIBLE);
		} else {
			holder.sThemetv.setVisibility(View.INVISIBLE);
		}
		holder.sContent.setText(post.getContent() + "");
		holder.sTime.setText(post.getSendCardTime());
		holder.assist.setText(post.getInterestNum() + "");
		holder.stamp.setText(post.getBoringNum() + "");
		holder.share.setText(post.getShareNum() + "");
		// The flag chain sets buttons and counts from server flags, and hasGood or hasBoring add
		// one to the shown count. The status check after it overrides that with the stored count,
		// because assist or stamp already incremented it locally. For example, interest 5 with
		// hasGood shows 6; after a local assist the stored count is 6 and the status branch shows
		// 6, not 7.
		if (post != null) {
			holder.jbImg.setEnabled(true);
			holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);
			if (post.hasGood) {
				holder.stampImg.setBackgroundResource(R.drawable.selector_stamp);
				holder.assistImg.setBackgroundResource(R.drawable.ic_assist_pressed);
				holder.assist.setText((post.getInterestNum() + 1) + "");
				holder.assist.setTextColor(context.getResources().getColor(R.color.shine_assit));
				holder.stamp.setTextColor(context.getResources().getColor(R.color.color_bai));
				if (post.hasInform) {
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
				}
				holder.assistLay.setEnabled(false);
				holder.stampLay.setEnabled(false);

			} else if (post.hasBoring) {
				holder.assistImg.setBackgroundResource(R.drawable.selector_assist);
				holder.stampImg.setBackgroundResource(R.drawable.ic_stamp_pressed);
				holder.stamp.setText((post.getBoringNum() + 1) + "");
				holder.stamp.setTextColor(context.getResources().getColor(R.color.shine_stamp));
				holder.assist.setTextColor(context.getResources().getColor(R.color.color_bai));
				if (post.hasInform) {
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
				}
				holder.assistLay.setEnabled(false);
				holder.stampLay.setEnabled(false);
			} else if (post.hasInform) {
				holder.assistImg.setBackgroundResource(R.drawable.selector_assist);
				holder.stampImg.setBackgroundResource(R.drawable.selector_stamp);
				holder.assist.setTextColor(context.getResources().getColor(R.color.color_bai));
				holder.stamp.setTextColor(context.getResources().getColor(R.color.color_bai));
				holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
				holder.assistLay.setEnabled(false);
				holder.stampLay.setEnabled(false);
			} else {
				// The neutral state re-enables everything, since a recycled row may still show
				// another post's pressed or disabled buttons.
				holder.jbImg.setEnabled(true);
				holder.assistLay.setEnabled(true);
				holder.assistImg.setBackgroundResource(R.drawable.selector_assist);
				holder.stampImg.setBackgroundResource(R.drawable.selector_stamp);
				holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);
				holder.assist.setTextColor(context.getResources().getColor(R.color.color_bai));
				holder.stamp.setTextColor(context.getResources().getColor(R.color.color_bai));
				holder.stampLay.setEnabled(true);
			}
			if (post.getCurCommentStatus() == COMMENT_CARD_ASSIST) {
				holder.stampImg.setBackgroundResource(R.drawable.selector_stamp);
				holder.assistImg.setBackgroundResource(R.drawable.ic_assist_pressed);
				holder.assist.setText(post.getInterestNum() + "");
				holder.assist.setTextColor(context.getResources().getColor(R.color.shine_assit));
				holder.stamp.setTextColor(context.getResources().getColor(R.color.color_bai));
				if (post.hasInform) {
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
				}
				holder.assistLay.setEnabled(false);
				holder.stampLay.setEnabled(false);
			} else if (post.getCurCommentStatus() == COMMENT_CARD_STAMP) {
				holder.assistImg.setBackgroundResource(R.drawable.selector_assist);
				holder.stampImg.setBackgroundResource(R.drawable.ic_stamp_pressed);
				holder.stamp.setText(post.getBoringNum() + "");
				holder.stamp.setTextColor(context.getResources().getColor(R.color.shine_stamp));
				holder.assist.setTextColor(context.getResources().getColor(R.color.color_bai));
				if (post.hasInform) {
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
				}
				holder.assistLay.setEnabled(false);
				holder.stampLay.setEnabled(false);

			} 
			// Posts with human review status 1 always show the normal report icon; onClick then
			// answers a report tap with a toast instead of a dialog.
			if (post.getHumanReviewStatus() == 1) {
				holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);

			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every row action needs the network, so all clicks stop here with a toast when offline.
		if(!Utils.isNetworkConnected(context)){
			doToast("网络已断开，请重新连接网络后重试...");
			return;
		}
		final ViewHolder holder = (ViewHolder) v.getTag();
		final ShineItemEntity post = holder.post;
		// Rows that were never bound to a post carry a null post and ignore clicks.
		if (post == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_user_content:
			toDetailPage(holder);
			break;
		case R.id.assist_lay:
			assist(holder);

			break;
		case R.id.stamp_lay:
			stamp(holder);

			break;
		case R.id.share_lay:
			sharePic(holder);

			break;
		case R.id.iv_jb:
			if (post.getHumanReviewStatus() == 1) {
				Toast.makeText(context, context.getResources().getString(R.string.shine_inform_tx), Toast.LENGTH_SHORT).show();
				return;
			}

			// A post already marked as reported ignores further report taps.
			if (post.hasInform) {
				return;
			}
			inform(holder);
			break;
		}
	}

	private void sharePic(ViewHolder holder){
		ShineItemEntity post = holder.post;
		
		String msgTemp = "我正在使用#车友圈#晒一晒广场－晒图分享功能，";
		msgTemp += post.getContent();
		new UMImage(context, post.getCardImg());
		// The context must be a FindShineActivity, whose shareListener receives the share outcome.
		PublicClass.shareImageUrl((Activity)context, post.getCardImg(), "", ((FindShineActivity)context).shareListener);
	}
	
	/**
	 * Updates the row and entity before the server replies, and disables both vote buttons so a
	 * post gets one vote. The stored interest count is incremented, which is why getView shows it
	 * raw for status ASSIST.
	 */
	private void assist(final ViewHolder holder) {
		final ShineItemEntity post = holder.post;
		holder.assistLay.setEnabled(false);
		holder.stampLay.setEnabled(false);
		holder.assistImg.setBackgroundResource(R.drawable.ic_assist_pressed);
		holder.assist.setTextColor(context.getResources().getColor(R.color.shine_assit));
		holder.assist.setText((post.getInterestNum() + 1) + "");
		post.setCurCommentStatus(COMMENT_CARD_ASSIST);
		post.hasGood = true;
		post.hasBoring = false;
		post.hasInform = false;
		post.setInterestNum(post.getInterestNum() + 1);
		holder.An_Great.setVisibility(View.VISIBLE);
		holder.An_Great.startAnimation();
		// Hides the animation view when it ends so it does not cover the row.
		holder.An_Great.addAnimatinListener(new AnimationEndCallback() {

			@Override
			public void animationEnd() {
				holder.An_Great.setVisibility(View.GONE);
			}
		});
		doCommand(post.getCardId(), COMMENT_CARD_ASSIST);
	}

	/**
	 * Mirror of assist for the stamp vote: optimistic row and entity update, boring count
	 * incremented, animation, then the command request.
	 */
	private void stamp(final ViewHolder holder) {
		final ShineItemEntity post = holder.post;
		holder.assistLay.setEnabled(false);
		holder.stampLay.setEnabled(false);
		holder.stampImg.setBackgroundResource(R.drawable.ic_stamp_pressed);
		holder.stamp.setTextColor(context.getResources().getColor(R.color.shine_stamp));
		holder.stamp.setText((post.getBoringNum() + 1) + "");
		post.setCurCommentStatus(COMMENT_CARD_STAMP);
		post.hasInform = false;
		post.hasGood = false;
		post.hasBoring = true;
		post.setBoringNum(post.getBoringNum() + 1);
		holder.An_Boring.setVisibility(View.VISIBLE);
		holder.An_Boring.startAnimation();
		holder.An_Boring.addAnimatinListener(new AnimationEndCallback() {

			@Override
			public void animationEnd() {
				holder.An_Boring.setVisibility(View.GONE);
			}
		});
		doCommand(post.getCardId(), COMMENT_CARD_STAMP);
	}

	/**
	 * Increments the share count locally and marks the post as shared.
	 */
	private void share(ViewHolder holder) {
		ShineItemEntity post = holder.post;
		post.hasShare = true;
		post.setShareNum(post.getShareNum() + 1);
		holder.share.setTextColor(context.getResources().getColor(R.color.shine_share));
		holder.share.setText(post.getShareNum() + "");
	}

	/**
	 * Marks the post as reported before the dialog shows. Vote buttons are locked only if no vote
	 * was cast yet, so an existing vote keeps its disabled state either way.
	 */
	private void inform(final ViewHolder holder) {
		final ShineItemEntity post = holder.post;
		holder.jbImg.setEnabled(false);
		holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
		if (!post.hasGood && !post.hasBoring) {
			holder.assistLay.setEnabled(false);
			holder.stampLay.setEnabled(false);
		}
		post.hasInform = true;
		cardId = post.getCardId();

		// The dialog cannot be cancelled, so the user must either pick a reason or press close.
		AlertDialog dialog = new AlertDialog.Builder(context).setItems(choices, select).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (whichButton == DialogInterface.BUTTON_POSITIVE) {
					holder.jbImg.setEnabled(true);
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);
					// Close undoes the report marking; vote buttons are re-enabled only when no
					// vote exists and the status is -1, which is neither vote constant.
					if (!post.hasGood && !post.hasBoring && post.getCurCommentStatus() == -1) {
						holder.assistLay.setEnabled(true);
						holder.stampLay.setEnabled(true);
					}
					post.hasInform = false;
				}
			}
		}).create();
		dialog.setCancelable(false);
		dialog.show();

	}

	DialogInterface.OnClickListener select = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Set before the request so the matching response shows its message; picking a reason
			// keeps the post marked as reported.
			informFlag = true;
			switch (which) {
			case 0:
				int package_a = 1;
				doCommandInform(cardId, package_a);
				break;
			case 1:
				int package_b = 2;
				doCommandInform(cardId, package_b);
				break;
			case 2:
				int package_c = 3;
				doCommandInform(cardId, package_c);
				break;
			}
		}
	};

	/**
	 * With a loaded thumbnail, the whole list, this row's index and the adapter type go to the
	 * pager with request code 100. Starting through the fragment sends the result to that
	 * fragment. Otherwise the tap only retries the thumbnail load.
	 */
	private void toDetailPage(final ViewHolder holder) {
		final ShineItemEntity post = holder.post;
		if (post.loadPhoto) {
			ShineDataEntity lists = new ShineDataEntity();
			lists.setResults(shinePosts);
			Intent intent = new Intent(context, ImagePagerFragment.class);
			Bundle bun = new Bundle();
			bun.putSerializable("image_urls", lists);
			intent.putExtra("image_index", holder.position);
			intent.putExtra("type", type);
			intent.putExtras(bun);
			fr.startActivityForResult(intent, 100);
		} else {
			ImageRequest imageRequest = new ImageRequest();
			imageRequest.getImgage(context,holder.ivPhoto,post.smailUrl,new ImageRequestCallBack() {
				
				@Override
				public void onLoadProgress(long totalSize, long currentSize) {	
				}
				
				@Override
				public void onLoadFailed(View view, String imageName, Drawable failDrawable) {
					((ImageView)view).setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
				}

				@Override
				public void onLoadCompleted(View view, String url, 
						Bitmap bitmap, BitmapDisplayConfig config, 
						BitmapLoadFrom loadFrom) {
					((ImageView)view).setImageBitmap(bitmap);
					if(!url.equals("")){
						post.loadPhoto = true;
					}else{
						post.loadPhoto = false;
					}
				}
			});
		}
	}

	/**
	 * The session id from the current user goes with the card id and command code; this adapter
	 * receives the response.
	 */
	private void doCommand(String cardId, int package_) {
		String token = UserManager.getInstance().getUserData(context).getSessionId();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(context, Params.getCommandParam(cardId, package_, token), EntityObject.class, this);
	}

	/**
	 * Same as doCommand but builds report parameters, with the report code 1 to 3 from select.
	 */
	private void doCommandInform(String cardId, int package_) {
		String token = UserManager.getInstance().getUserData(context).getSessionId();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(context, Params.getCommandInformParam(cardId, package_, token), EntityObject.class, this);
	}

	@Override
	public void onSucess(EntityObject entity, String source) {
		// Both branches act only for report responses, toasting the server message and clearing
		// the flag; vote responses stay silent whether or not they succeed.
		if (entity.getErrorCode() == 0) {
			if (informFlag) {
				doToast(entity.getMsg());
				informFlag = false;
			}
		} else {
			if (informFlag) {
				doToast(entity.getMsg());
				informFlag = false;
			}
		}
	}

	public void doToast(String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		// A failed report shows a fixed message, while any other failed request shows the error
		// text it received.
		if (informFlag) {
			doToast(context.getString(R.string.toast_report_card_failed));
			informFlag = false;
		} else {
			doToast(errMsg);
		}
	}

}
