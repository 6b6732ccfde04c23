/*
 * Shows one car headline news article with its paged comments, a comment box, comment deletion and
 * a share popup. setUpViews binds the views and requests the article; a successful reply builds
 * the body from text and image blocks and then asks for the first comment page. Each request
 * passes this activity as its callback, so every reply arrives in onSucess or onFailure, which
 * tell requests apart by the entity subclass returned. comment_page and request_commentlist_flag
 * are shared by the scroll-view refresh callback, the post and delete handlers and those replies.
 * Together they keep one comment page request in flight at a time and step a failed page back.
 */
package com.branefen.didicarbaby.ui.CarHeadLine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarHeadLineCommentListAdapter;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentItem;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentItemEntity;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentListEntity;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentListwithCountEntity;
import com.branefen.didicarbaby.entity.CarHeadLineNewsDetails;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.CarHeadLineCommentDelCallBack;
import com.branefen.didicarbaby.iface.CarHeadLineCommentRefreshCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.CarHeadLineScrollView;
import com.branefen.didicarbaby.ui.widget.JustifyTextView;
import com.branefen.didicarbaby.ui.widget.NonScrollableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, network callback, refresh callback for the scroll view and
 * delete callback for the comment list adapter.
 */
public class CarHeadLineNewsActivity extends BaseActivity implements CarHeadLineCommentRefreshCallBack,
		OnClickListener, RequestResultCallBack, CarHeadLineCommentDelCallBack {
	private CarHeadLineScrollView scrollView;
	private LinearLayout container_lin, content_lin;
	private RelativeLayout comment_del_rel, carheadlinenewsback_rel;
	private TextView news_title_tv, news_source_tv, news_time_tv, comment_commit_tv, no_commemt_tv, comment_del_cancel_tv,
			comment_del_confirm_tv, comment_text_tv;
	private TextView number_commentstv, canle_tv;
	private EditText comment_edit;
	/**
	 * Accumulates every comment loaded so far across pages; it is cleared before any reload from
	 * page 1 after a post or a delete.
	 */
	private List<CarHeadLineNewsCommentItem> mCommentlist = new ArrayList<CarHeadLineNewsCommentItem>();
	private NonScrollableListView car_headline_comment_listview;
	private int newsid;
	private LayoutInflater mInflater, inflater;
	private int screenheight;
	private ImageView comment_edit_img, carheadline_share_img;

	/**
	 * True while a comment page request is in flight; requestCommentList and CommentRefresh do
	 * nothing while it is set.
	 */
	private boolean request_commentlist_flag = false;
	/**
	 * 1-based page of the last comment request; each page asks for 10 comments.
	 */
	private int comment_page = 1;
	private View view_sharing;
	private PopupWindow sharing_window;
	private RelativeLayout saiyisai_rel, weixin_rel, pengyouquan_rel, qq_rel, weibo_rel;
	/**
	 * typeShare holds the share platform code (1 to 4) read by setShareContent;
	 * del_comment_position is the list index saved by delComment and read when deletion is
	 * confirmed.
	 */
	private int typeShare, del_comment_position;
	private String newsTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carheadlinenews);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen height in pixels, later used to work out the scroll target when the comment count
		// is tapped.
		screenheight = dm.heightPixels;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public void setUpViews() {
		mInflater = getLayoutInflater();
		scrollView = (CarHeadLineScrollView) findViewById(R.id.carheadline_scrollview);
		// Lets the scroll view call CommentRefresh to load the next comment page.
		scrollView.setCallBack(this);
		container_lin = (LinearLayout) findViewById(R.id.container_lin);
		container_lin.setOnClickListener(this);
		content_lin = (LinearLayout) findViewById(R.id.content_lin);

		comment_del_rel = (RelativeLayout) findViewById(R.id.comment_del_rel);
		carheadlinenewsback_rel = (RelativeLayout) findViewById(R.id.carheadlinenewsback_rel);
		carheadlinenewsback_rel.setOnClickListener(this);

		news_title_tv = (TextView) findViewById(R.id.news_title_tv);
		news_title_tv.getPaint().setFakeBoldText(true);
		news_source_tv = (TextView) findViewById(R.id.news_source_tv);
		news_time_tv = (TextView) findViewById(R.id.news_time_tv);
		no_commemt_tv = (TextView) findViewById(R.id.no_commemt_tv);
		comment_del_cancel_tv = (TextView) findViewById(R.id.comment_del_cancel_tv);
		comment_del_cancel_tv.setOnClickListener(this);
		comment_del_confirm_tv = (TextView) findViewById(R.id.comment_del_confirm_tv);
		comment_del_confirm_tv.setOnClickListener(this);

		news_time_tv = (TextView) findViewById(R.id.news_time_tv);

		number_commentstv = (TextView) findViewById(R.id.number_commentstv);
		number_commentstv.setOnClickListener(this);
		comment_text_tv = (TextView) findViewById(R.id.comment_text_tv);
		comment_commit_tv = (TextView) findViewById(R.id.comment_commit_tv);
		comment_commit_tv.setOnClickListener(this);
		comment_edit_img = (ImageView) findViewById(R.id.comment_edit_img);
		carheadline_share_img = (ImageView) findViewById(R.id.carheadline_share_img);
		carheadline_share_img.setOnClickListener(this);

		car_headline_comment_listview = (NonScrollableListView) findViewById(R.id.car_headline_comment_list);

		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text shows the comment icon, count and share button and hides send; any
				// text swaps them, so send is visible only while there is something to post.
				if (comment_edit.getText().toString() == null || comment_edit.getText().toString().length() == 0) {
					comment_edit_img.setVisibility(View.VISIBLE);
					number_commentstv.setVisibility(View.VISIBLE);
					carheadline_share_img.setVisibility(View.VISIBLE);
					comment_commit_tv.setVisibility(View.GONE);
				} else {
					comment_edit_img.setVisibility(View.GONE);
					number_commentstv.setVisibility(View.GONE);
					carheadline_share_img.setVisibility(View.GONE);
					comment_commit_tv.setVisibility(View.VISIBLE);
				}
			}
		});
		comment_edit.setOnClickListener(this);

		// A missing extra yields 0, which is still used as the news id.
		newsid = getIntent().getIntExtra("newsid", 0);
		requestNewsdetails();
	}

	// 获取车资讯详情
	private void requestNewsdetails() {
		showLoadingDialog(null);
		new HttpRequest().request(this, Params.getCarHeadNewsDetails(newsid), CarHeadLineNewsDetails.class, this);
	}

	// 获取车资讯评论列表 每页固定只加载十条
	private void requestCommentList() {
		// Sets the flag before sending so a second call cannot request the same page again before
		// the reply clears it.
		if (!request_commentlist_flag) {
			request_commentlist_flag = true;
			new HttpRequest().request(this, Params.getCarHeadNewsCommentList(newsid, comment_page, 10),
					CarHeadLineNewsCommentListwithCountEntity.class, this);
		}

	}

	// 新增车资讯评论
	private void addComment(String comment_content) {
		showLoadingDialog(null);
		// The text is sent exactly as typed, without trimming; the loading dialog is closed in the
		// matching onSucess branch.
		new HttpRequest().request(this, Params.addComment(newsid, 0, comment_content),
				CarHeadLineNewsCommentItemEntity.class, this);
	}

	// 删除车资讯评论
	private void requestdelComment() {
		// Reads the id from mCommentlist at the saved index, so the list must not be reloaded
		// between delComment and the confirm tap.
		new HttpRequest().request(this, Params.delComment(mCommentlist.get(del_comment_position).getId()), EntityObject.class,
				this);
	}

	@Override
	public void CommentRefresh() {
		if (request_commentlist_flag) {
			return;
		}
		// The page is advanced before the request; an empty or failed page is stepped back in
		// onSucess or onFailure.
		comment_page = comment_page + 1;
		requestCommentList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carheadlinenewsback_rel:
			onBackPressed();
			break;
		case R.id.container_lin:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				// setText fires the watcher, which sees the non-empty placeholder and hides the
				// icons; the visibility calls below undo that, so they must come after setText.
				comment_edit.setText(getResources().getString(R.string.say_your_ideal));
				comment_edit_img.setVisibility(View.VISIBLE);
				comment_edit.setTextColor(getResources().getColor(R.color.color_shenhui));
				number_commentstv.setVisibility(View.VISIBLE);
				carheadline_share_img.setVisibility(View.VISIBLE);
				comment_commit_tv.setVisibility(View.GONE);

			}
			break;
		case R.id.comment_edit:
			// The login screen is opened, but the box is still cleared for typing either way.
			if (Tools.isEmpty(Config.getAccountId())) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			comment_edit.setText("");
			// setText("") has just made the watcher show the edit icon, so it is hidden again here
			// afterwards.
			comment_edit_img.setVisibility(View.GONE);
			comment_edit.setTextColor(getResources().getColor(R.color.color_cihei));
			break;
		case R.id.number_commentstv:
			// Top of the comment list inside the content, minus the screen height less 100dp.
			// Example: container 3000 px, list 1000 px gives 2000; with screen 1920 and dp2px(100)
			// returning 300 that is 1620, so position is 380.
			int position_main = container_lin.getMeasuredHeight() - car_headline_comment_listview.getMeasuredHeight();
			int position_comment = screenheight - PublicClass.dp2px(100);
			int position = position_main - position_comment;
			// Same as scroll_Y < position: above the list it jumps to position + 200 (580 in the
			// example), otherwise back to the top.
			if (scrollView.scroll_Y <= position && scrollView.scroll_Y != position) {
				scrollView.scrollTo(0, position + 200);
			} else {
				scrollView.scrollTo(0, 0);
			}
			break;
		case R.id.carheadline_share_img:
			showsharingPopwindow();
			break;
		case R.id.comment_commit_tv:
			if (Tools.isEmpty(Config.getAccountId())) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			addComment(comment_edit.getText().toString());
			break;
		case R.id.comment_del_confirm_tv:
			// The panel is hidden at once; the list refresh happens only after the delete reply
			// succeeds.
			requestdelComment();
			comment_del_rel.setVisibility(View.GONE);
			break;
		case R.id.comment_del_cancel_tv:
			comment_del_rel.setVisibility(View.GONE);
			break;
		case R.id.weixin_rel:
			// Each platform button stores its code, shares, then dismisses the popup.
			typeShare = 3;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.pengyouquan_rel:
			typeShare = 1;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.qq_rel:
			typeShare = 2;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.weibo_rel:
			typeShare = 4;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.canle_tv:
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		}
	}

	/**
	 * A new popup and layout are inflated on every tap; the button fields point at the latest
	 * popup.
	 */
	private void showsharingPopwindow() {
		// 加载popupWindow的布局文件
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view_sharing = inflater.inflate(R.layout.carmirrorphoto_share, null);
		sharing_window = new PopupWindow(view_sharing, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharing_window.setFocusable(false);
		ColorDrawable dw = new ColorDrawable(0xffe9edf6);
		sharing_window.setBackgroundDrawable(dw);
		sharing_window.setOutsideTouchable(true);
		sharing_window.setAnimationStyle(R.style.location_sharing_anim_style);
		saiyisai_rel = (RelativeLayout) view_sharing.findViewById(R.id.saiyisai_rel);
		// This share target is hidden for news articles.
		saiyisai_rel.setVisibility(View.GONE);

		weixin_rel = (RelativeLayout) view_sharing.findViewById(R.id.weixin_rel);
		weixin_rel.setOnClickListener(this);
		pengyouquan_rel = (RelativeLayout) view_sharing.findViewById(R.id.pengyouquan_rel);
		pengyouquan_rel.setOnClickListener(this);
		qq_rel = (RelativeLayout) view_sharing.findViewById(R.id.qq_rel);
		qq_rel.setOnClickListener(this);
		weibo_rel = (RelativeLayout) view_sharing.findViewById(R.id.weibo_rel);
		weibo_rel.setOnClickListener(this);
		canle_tv = (TextView) view_sharing.findViewById(R.id.canle_tv);
		canle_tv.setOnClickListener(this);
		sharing_window.showAtLocation((View) findViewById(R.id.carheadline_share_img), Gravity.BOTTOM, 0, 0);

	}

	private void setShareContent() {
		String url = "http://jiabao.example";
		// The thumbnail is always the app icon URL, not an article image.
		UMImage image = new UMImage(this, PublicClass.IconUrl);
		String text = getResources().getString(R.string.carheadline_share_content);
		UMWeb web = new UMWeb(url);
		web.setTitle(newsTitle);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(text);// 描述

		// Codes map 1, 2, 3, 4 to the four platform buttons; any other value shares nothing.
		if (typeShare == 2) {
			new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();// 分享qq
		} else if (typeShare == 3) {
			new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();// 分享微信
		} else if (typeShare == 1) {
			new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();// 分享朋友圈
		} else if (typeShare == 4) {

			new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();// 分享微博
		}
	}

	@Override
	public void onSucess(EntityObject entity, String method) {
		// An error code of 0 marks success; anything else goes to the error branch.
		if (entity != null && entity.getErrorCode() == 0) {
			// The subclasses must be tested before the plain EntityObject branch, which would
			// match every reply.
			if (entity instanceof CarHeadLineNewsDetails) {

				initContentView((CarHeadLineNewsDetails) entity);
				// 请求评论列表
				requestCommentList();

			} else if (entity instanceof CarHeadLineNewsCommentListwithCountEntity) {
				// Clears the guard so CommentRefresh can request the next page.
				request_commentlist_flag = false;
				CarHeadLineNewsCommentListwithCountEntity commentListEntity = (CarHeadLineNewsCommentListwithCountEntity) entity;
				if (commentListEntity.getResult().getList() != null && commentListEntity.getResult().getList().size() != 0) {
					initCommentListView(commentListEntity.getResult());
				} else {
					// An empty later page rolls comment_page back so the next refresh retries the
					// same page; an empty first page with a null list leaves the view unchanged.
					if (comment_page > 1) {
						doToast(R.string.no_more_comment);
						comment_page = comment_page - 1;
					} else if (commentListEntity.getResult().getList() != null) {
						// 删除最后一条评论后第一页为空
						initCommentListView(commentListEntity.getResult());
					}

				}
			} else if (entity instanceof CarHeadLineNewsCommentItemEntity) {
				// After posting, the list is reloaded from the first page, and the input field and
				// toolbar return to their idle state.
				closeLoadingDialog();
				doToast(R.string.comment_success);
				// 刷新评论列表
				mCommentlist.clear();
				comment_page = 1;
				requestCommentList();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Clearing the text fires the watcher, which already sets the same visibilities
				// listed below.
				comment_edit.setText("");
				comment_edit_img.setVisibility(View.VISIBLE);
				number_commentstv.setVisibility(View.VISIBLE);
				carheadline_share_img.setVisibility(View.VISIBLE);
				comment_commit_tv.setVisibility(View.GONE);

			} else if (entity instanceof EntityObject) {
				doToast(R.string.del_success);
				mCommentlist.clear();
				comment_page = 1;
				// 刷新评论列表
				requestCommentList();
			}
		} else {
			closeLoadingDialog();
			// Only a failed comment page request is rolled back; a details, post or delete failure
			// leaves paging alone.
			if (request_commentlist_flag) {
				if (comment_page > 1) {
					comment_page = comment_page - 1;
				}
				request_commentlist_flag = !request_commentlist_flag;
			}
			// Shows the server message from the rejected reply.
			doToast(entity.getMsg());
		}
	}

	@Override
	public void onFailure(int code, String error) {
		closeLoadingDialog();
		// Same rollback as onSucess's error path, since the reply carries no entity to tell which
		// request failed.
		if (request_commentlist_flag) {
			if (comment_page > 1) {
				comment_page = comment_page - 1;
			}
			request_commentlist_flag = !request_commentlist_flag;
		}

		doToast("数据请求失败，请重试！");
	}

	private void initCommentListView(CarHeadLineNewsCommentListEntity maps) {
		// The new page is appended first, so the empty check covers all loaded comments, not just
		// this page.
		mCommentlist.addAll(maps.getList());
		if (mCommentlist.size() == 0) {
			no_commemt_tv.setVisibility(View.VISIBLE);
			car_headline_comment_listview.setVisibility(View.GONE);
			comment_text_tv.setVisibility(View.GONE);
			return;
		} else {
			no_commemt_tv.setVisibility(View.GONE);
			car_headline_comment_listview.setVisibility(View.VISIBLE);
			comment_text_tv.setVisibility(View.VISIBLE);
		}
		// The count is only updated when at least one comment exists.
		number_commentstv.setText("" + maps.getCommentCount());
		// The reply's list is replaced by all accumulated comments, and a new adapter is set each
		// time, so the list redraws from page 1 onward.
		maps.getList().clear();
		maps.getList().addAll(mCommentlist);
		CarHeadLineCommentListAdapter adapter = new CarHeadLineCommentListAdapter(this, maps, this);
		car_headline_comment_listview.setAdapter(adapter);

	}

	private void initContentView(CarHeadLineNewsDetails entity) {
		// With no result nothing is shown and no comment request is made, since the caller
		// requests comments only after this returns.
		if (entity.getResult() == null) {
			closeLoadingDialog();
			return;
		}
		newsTitle = entity.getResult().getTitle();
		news_title_tv.setText(newsTitle);
		news_source_tv.setText(entity.getResult().getSource());
		news_time_tv.setText(calculationTime(entity.getResult().getCreatedDate()));

		if (entity.getResult().getContentList() == null) {
			closeLoadingDialog();
			return;
		}
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, 25 above and below each block.
		layoutParams.setMargins(0, 25, 0, 25);

		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(0, 25, 0, 25);

		// Blocks are laid out in server order; types other than text and image are skipped.
		for (int i = 0; i < entity.getResult().getContentList().size(); i++) {
			if (entity.getResult().getContentList().get(i).getType().equals("text")) {
				JustifyTextView textview = new JustifyTextView(this);
				textview.setTextColor(getResources().getColor(R.color.color_cihei));
				textview.setTextSize(18);
				textview.setLineSpacing(12, 1);
				// Removes every space character, not only leading and trailing ones.
				textview.setText(entity.getResult().getContentList().get(i).getContent().trim().replace(" ", ""));
				textview.setLayoutParams(layoutParams);
				content_lin.addView(textview);
			} else if (entity.getResult().getContentList().get(i).getType().equals("image")) {
				ImageView mImageView = new ImageView(this);
				mImageView.setScaleType(ScaleType.CENTER_CROP);
				mImageView.setLayoutParams(layoutParams2);
				ImageLoader.getInstance().displayImage(entity.getResult().getContentList().get(i).getContent().trim(), mImageView,
						DdhApp.options);
				content_lin.addView(mImageView);
			}

		}
		closeLoadingDialog();
	}

	// 时间显示计算
	private String calculationTime(long timelong) {
		long timenow = System.currentTimeMillis();
		// Days are compared by the first 10 characters, the yyyy-MM-dd part of the formatted time.
		String timenowString = Tools.getDateByTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()).substring(0, 10);
		String yesterday_String = Tools.getDateByTime("yyyy-MM-dd HH:mm", System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000)
				.substring(0, 10);// 昨天的日期 就是当前日期时间减去24小时
		String timeString_yyyyMMdd = Tools.getDateByTime("yyyy-MM-dd HH:mm", timelong).substring(0, 10);
		String result = "";
		if (timenowString.equals(timeString_yyyyMMdd)) {
			long timelong_interval = timenow - timelong; // 计算当前时间和传入的参数时间的差值
			// Same-day buckets: under 10 minutes, over 10 up to 30 minutes, over 30 and under 60
			// minutes, else whole hours.
			if (timelong_interval < 10 * 60 * 1000) {
				result = "刚刚";
			} else if (10 * 60 * 1000 < timelong_interval && timelong_interval <= 30 * 60 * 1000) {
				result = "十分钟前";
			} else if (30 * 60 * 1000 < timelong_interval && timelong_interval < 60 * 60 * 1000) {
				result = "半时间前";
			} else {
				// Integer division truncates: 2.5 hours (9,000,000 ms) gives 2.
				result = timelong_interval / (60 * 60 * 1000) + "时间前";
			}
		} else if (yesterday_String.equals(timeString_yyyyMMdd)) {
			// substring(10) keeps the leading space and HH:mm, e.g. " 08:15".
			result = "昨天 " + Tools.getDateByTime("yyyy-MM-dd HH:mm", timelong).substring(10);
		} else {
			// Older dates show only MM-dd, e.g. "03-07".
			result = Tools.getDateByTime("yyyy-MM-dd HH:mm", timelong).substring(5, 10);

		}
		return result;

	}

	@Override
	public void delComment(int position) {
		// Only records the index and shows the confirm panel; deletion waits for the confirm tap.
		del_comment_position = position;
		comment_del_rel.setVisibility(View.VISIBLE);
	}

}
