/*
 * Shows a user's profile page: a header with avatar, nickname, car, follow and fan counts, and a
 * two-page ViewPager of that user's shine and praise lists. setUpViews reads the intent, wires the
 * views and pager, and sends the profile request. onSucess then fills the header and sets
 * attentionType, which decides what the top-right button does: unfollow after a confirm dialog,
 * follow, or open the edit screen. Scrolling the sticky layout fades the title bar, status bar and
 * buttons in step with one alpha value. A broadcast receiver and onResume refresh the avatar and
 * name from the cached user data when the page shows the signed-in user.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.PersonInfoDetailEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.LoadView;
import com.branefen.didicarbaby.ui.mine.MineDetailInfo;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.branefen.didicarbaby.ui.widget.StickyNavLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class PersonInfoDetailActivity extends FragmentActivity implements
		View.OnClickListener, RequestResultCallBack, UpdateClickCallback {

	/**
	 * Only created on KITKAT and later, so every use of it sits behind the same SDK check.
	 */
	private SystemBarTintManager mTintManager;// 状态栏管理
	/**
	 * Background of the title bar, shared with the slide listener, which drives its alpha from 0
	 * up as the header scrolls away.
	 */
	private Drawable bgTitleDrawable;

	/**
	 * Action of the broadcast that RefreshUI listens for to redraw the avatar.
	 */
	public static final String UPDATE_HEAD_ICON = "com.branefen.didicarbaby.UPDATE_UI";
	private RefreshUI updateUiBroad;

	private StickyNavLayout mStickyNavLayout;
	private TextView title;
	private RelativeLayout titleLayout;
	private LinearLayout updateLayout;
	private ImageView back;
	private CircleImageView userLogo;// 用户头像
	private CircleImageView userCarLogo;// 车标志
	private TextView userNameText;// 用户昵称
	private TextView userCarNameText;// 用户车名称
	private TextView userAttetionNumText;// 关注数量
	private TextView userFansNumText;// 粉丝数量
	private LinearLayout layoutAttention;// 关注layout
	private LinearLayout layoutFans;// 粉丝layout
	private LinearLayout layoutCar;
	// tab
	private LinearLayout shineLayout;// 闪布
	private LinearLayout activityLayout;// 活动
	private LinearLayout praiseLayout;// 点赞
	private TextView mShineText;// 闪布
	private TextView mPraiseText;// 点赞
	private TextView mActivityText;// 活动

	private ViewPager mViewPager;// 滑动容器
	/**
	 * Page order matters: index 0 is the shine fragment and index 1 the praise fragment, and the
	 * tab colours and initRequest calls in onPageSelected rely on it.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Page index from the last onPageSelected, used as the start point when placing the tab line
	 * during a swipe.
	 */
	private int currentIndex; // 当前页卡编号
	private ImageView mTabLine;// 页卡指示线
	/**
	 * Display width in pixels, set by initTabLine and split into pageSize equal tab slots.
	 */
	private int screenWidth;
	private FragmentPagerAdapter mAdapter;// Fragment适配器

	PersonInfoDetailMyShineFragment mPersonInfoDetailMyShineFragment;
	PersonInfoDetailMyPraiseFragment mPersonInfoDetailMyPraiseFragment;
	/**
	 * 接收参数：accountId 别人的id，from来源0：默认来源1：点赞过来的
	 */
	private String accountId = "0";
	/**
	 * Starts at 3, so the button shows the edit background until the profile response replaces
	 * this value.
	 */
	private int attentionType = 3; // 1已关注 2未关注 3我自己

	private String name;
	private int fansNum = 0; // 粉丝数量

	/**
	 * Read from the intent extra "from"; when it is 1, the pager moves to the praise page once the
	 * profile response arrives.
	 */
	private int from = 0;

	/**
	 * Divides screenWidth into tab slots; with 1080 px and 2 pages, each slot and the tab line are
	 * 540 px wide.
	 */
	private int pageSize = 2; // 页卡数量

	private LoadView loadView;
	/**
	 * Created on first use and then reused for every unfollow confirmation.
	 */
	private OkOrNoDialog mOkOrNoDialog = null; // 取消关注确认框

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android 4.4以上沉浸状态栏，自定义属性
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The status bar becomes translucent so the header can draw under it, and the tint is
			// set to alpha 0 until the user scrolls.
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			mTintManager = new SystemBarTintManager(this);
			// 激活状态栏着色
			mTintManager.setStatusBarTintEnabled(true);
			// 激活导航栏
			mTintManager.setNavigationBarTintEnabled(false);
			// 设置系统栏着色
			mTintManager.setStatusBarTintResource(R.drawable.main_title_bag);
			mTintManager.setStatusBarAlpha(0.0f);
		}
		// Built before any request so that showLoadingDialog in requestUserInfo has a view to
		// show.
		loadView = new LoadView(this);
		setContentView(R.layout.person_info_detail);
		// setUpViews needs the layout set first, because it looks up every view by id and starts
		// the profile request.
		setUpViews();
		registBroadcast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@SuppressLint("NewApi")
	public void setUpViews() {
		// A missing accountId extra becomes "0" rather than null, so the equals calls against
		// Config.getAccountId() further down never run on a null id.
		accountId = getIntent().getStringExtra("accountId") == null ? "0"
				: getIntent().getStringExtra("accountId");
		from = getIntent().getIntExtra("from", 0);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		updateLayout = (LinearLayout) findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleView);
		layoutAttention = (LinearLayout) this
				.findViewById(R.id.layout_attention);
		layoutAttention.setOnClickListener(this);
		layoutFans = (LinearLayout) this.findViewById(R.id.layout_fans);
		layoutFans.setOnClickListener(this);
		layoutCar = (LinearLayout) findViewById(R.id.car_layout);
		userLogo = (CircleImageView) findViewById(R.id.user_logo);
		userCarLogo = (CircleImageView) findViewById(R.id.user_car_logo);
		userNameText = (TextView) findViewById(R.id.user_name);
		userCarNameText = (TextView) findViewById(R.id.user_car_name);
		userAttetionNumText = (TextView) findViewById(R.id.user_attetion_num);
		userFansNumText = (TextView) findViewById(R.id.user_fans_num);
		mShineText = (TextView) findViewById(R.id.text_shine);
		mActivityText = (TextView) findViewById(R.id.text_activity);
		mPraiseText = (TextView) findViewById(R.id.text_praise);

		mStickyNavLayout = (StickyNavLayout) findViewById(R.id.layout);

		// alphaPer comes from StickyNavLayout as the header scrolls; the title bar, the buttons
		// and, on KITKAT and later, the status bar all follow this one value.
		mStickyNavLayout
				.setOnTouchEventMoveListenre(new StickyNavLayout.OnTouchEventMoveListenre() {

					@Override
					public void onSlide(int alphaPer) {
						bgTitleDrawable.setAlpha(alphaPer);
						updateTitleAlpha(alphaPer);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							// Keeps the RGB of the status bar tint fixed and changes only its
							// alpha, so the bar fades in with the title bar.
							int color1 = Color.argb(alphaPer, 0x25, 0x97, 0xf5);
							mTintManager.setStatusBarTintColor(color1);
							mTintManager.setStatusBarAlpha(alphaPer);
						}
					}
				});

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		// Fully transparent at first, so the header image shows through until the user scrolls.
		bgTitleDrawable = titleLayout.getBackground();
		bgTitleDrawable.setAlpha(0);

		shineLayout = (LinearLayout) findViewById(R.id.person_info_my_shine);
		activityLayout = (LinearLayout) findViewById(R.id.person_info_my_activity);
		praiseLayout = (LinearLayout) findViewById(R.id.person_info_my_praise);
		shineLayout.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);

		// Fragment
		mPersonInfoDetailMyShineFragment = new PersonInfoDetailMyShineFragment();
		mPersonInfoDetailMyPraiseFragment = new PersonInfoDetailMyPraiseFragment();

		// Both fragments get the id from the intent here, before the profile response can change
		// accountId.
		mPersonInfoDetailMyShineFragment.setAccountId(accountId);
		mPersonInfoDetailMyPraiseFragment.setAccountId(accountId);

		mFragments.add(mPersonInfoDetailMyShineFragment);
		mFragments.add(mPersonInfoDetailMyPraiseFragment);
		mViewPager = (ViewPager) this
				.findViewById(R.id.id_stickynavlayout_viewpager);
		// Must run before the pager is used, because onPageScrolled reads screenWidth and
		// mTabLine, which this sets.
		initTabLine();
		// Pages come straight from mFragments, so the page count and order follow that list.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				// Moves the tab line with the finger. Going 0 to 1 at offset 0.5 with 1080 px and
				// 2 pages gives 0.5*540 + 0*540 = 270.
				if (currentIndex == 0 && position == 0)// 0->1
				{
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
							.getLayoutParams();
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / pageSize) + currentIndex
							* (screenWidth / pageSize));
					mTabLine.setLayoutParams(lp);
				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
							.getLayoutParams();
					// Going back 1 to 0 gives a negative shift from slot 1; at offset 0.75 it is
					// -(0.25)*540 + 540 = 405, and it reaches 0 as the offset drops toward 0.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / pageSize) + currentIndex
							* (screenWidth / pageSize));
					mTabLine.setLayoutParams(lp);
				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
							.getLayoutParams();
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / pageSize) + currentIndex
							* (screenWidth / pageSize));
					mTabLine.setLayoutParams(lp);
				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
							.getLayoutParams();
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / pageSize) + currentIndex
							* (screenWidth / pageSize));
					mTabLine.setLayoutParams(lp);
				} else if (currentIndex == 2 && position == 2)
				{
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
							.getLayoutParams();
					// Pins the line to the start of slot currentIndex, with no swipe offset added.
					lp.leftMargin = (int) (currentIndex * (screenWidth / pageSize));
					mTabLine.setLayoutParams(lp);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// All tab texts go back to the default colour first, so only the selected tab
				// keeps the highlight colour.
				resetTextView();
				switch (position) {
				case 0:
					mShineText.setTextColor(getResources().getColor(
							R.color.title_bg));
					// Each selection asks the fragment to request its data again.
					mPersonInfoDetailMyShineFragment.initRequest();
					break;
				case 1:
					mPraiseText.setTextColor(getResources().getColor(
							R.color.title_bg));
					mPersonInfoDetailMyPraiseFragment.initRequest();
					break;
				}
				// Updated after the switch, so the next swipe starts its tab-line maths from the
				// new page.
				currentIndex = position;
			}
		});

		// 请求数据
		requestUserInfo();
		// 设置关注按钮
		setAttetion();
	}

	/**
	 * The response comes back through onSucess as a PersonInfoDetailEntity, or through onFailure;
	 * both close the loading view.
	 */
	private void requestUserInfo() {
		showLoadingDialog("");
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getPageDetail(accountId),
				PersonInfoDetailEntity.class, this);
	}

	protected void updateTitleAlpha(int alphaPer) {
		// Splits 0–255 into two halves. Below 123, the back and follow buttons fade out: alphaPer
		// 60 gives alpha 120, so the drawables get 135. From 123 on, the title shows, the follow
		// button hides and the back selector fades in.
		if (alphaPer < 123) {
			int alpha = alphaPer * 2;
			alpha = (alpha > 255 ? 255 : alpha);
			updateLayout.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			back.setBackgroundResource(R.drawable.person_info_detail_back);
			Drawable backDrawable = back.getBackground();
			backDrawable.setAlpha(255 - alpha);
			Drawable updateDrawable = updateLayout.getBackground();
			updateDrawable.setAlpha(255 - alpha);

		} else {
			// Rescales the upper half: alphaPer 200 gives (200-123)*2 = 154, and 255 gives 264,
			// which is capped to 255.
			int alpha = ((alphaPer - 123) * 2);

			alpha = (alpha > 255 ? 255 : alpha);
			updateLayout.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			back.setBackgroundResource(R.drawable.selector_back);
			Drawable backDrawable = back.getBackground();
			backDrawable.setAlpha(alpha);
		}

		// Once the header is fully collapsed (255), the follow and fan counts are covered, so
		// their taps are disabled until the user scrolls back.
		if (alphaPer == 255) {
			layoutAttention.setEnabled(false);
			layoutFans.setEnabled(false);
		} else {
			layoutAttention.setEnabled(true);
			layoutFans.setEnabled(true);
		}

	}

	/**
	 * 初始化页卡指示线
	 */
	private void initTabLine() {
		// Sizes the indicator to one tab slot using the display width, for example 1080 / 2 = 540
		// px.
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
				.getLayoutParams();
		lp.width = screenWidth / pageSize;
		mTabLine.setLayoutParams(lp);
	}

	protected void resetTextView() {
		mShineText.setTextColor(getResources().getColor(
				R.color.person_info_detail_table_text_color));
		mActivityText.setTextColor(getResources().getColor(
				R.color.person_info_detail_table_text_color));
		mPraiseText.setTextColor(getResources().getColor(
				R.color.person_info_detail_table_text_color));
	}

	@Override
	public void onClick(View v) {
		// Every button that opens another screen or sends a request first checks the network and
		// shows a toast instead when there is none.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.update_layout:
			if (!Utils.isNetworkConnected(this)) {
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			// One button with three roles picked by attentionType: 1 asks before unfollowing, 2
			// follows at once, 3 opens the profile editor.
			if (attentionType == 1) { // 已关注
				showDialog("取消关注" + name + "吗？");
			} else if (attentionType == 2) { // 未关注
				requestToAttention();
			} else if (attentionType == 3) {
				// 编辑资料
				Intent minInfo = new Intent(this, MineDetailInfo.class);
				startActivity(minInfo);
			}
			break;
		case R.id.person_info_my_shine:
			// Each tab header maps to a page index through onClickItem.
			onClickItem(0);
			break;
		case R.id.person_info_my_activity:
			onClickItem(1);
			break;

		case R.id.person_info_my_praise:
			onClickItem(2);
			break;
		// 关注
		case R.id.layout_attention:
			if (!Utils.isNetworkConnected(this)) {
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			Intent attention = new Intent(this,
					PersonInfoDetailFansAcitivity.class);
			attention.putExtra("accountId", accountId);
			// type 1 opens the follow list and type 2 (below) the fan list on the same activity,
			// both for the accountId last set by the profile response.
			attention.putExtra("type", 1);
			attention.putExtra("name", name);
			startActivity(attention);
			break;
		// 粉丝
		case R.id.layout_fans:
			if (!Utils.isNetworkConnected(this)) {
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			Intent fans = new Intent(this, PersonInfoDetailFansAcitivity.class);
			fans.putExtra("accountId", accountId);
			fans.putExtra("type", 2);
			fans.putExtra("name", name);
			startActivity(fans);
			break;
		default:
			break;
		}

	}

	/**
	 * 发送关注请求
	 */
	private void requestToAttention() {
		// The reply is a plain EntityObject, which onSucess treats as a follow or unfollow result.
		HttpRequest request = new HttpRequest();
		request.request(this, Params.toAttention(accountId),
				EntityObject.class, this);
	}

	/**
	 * 取消关注请求
	 */
	private void requestCancelAttention() {
		// Sent only from ok(), after the user confirms the dialog.
		HttpRequest request = new HttpRequest();
		request.request(this, Params.cancelAttention(accountId),
				EntityObject.class, this);
	}

	/**
	 * 闪布/动态/赞
	 * 
	 * @param item
	 */
	@SuppressLint("NewApi")
	public void onClickItem(int item) {
		// Moves the pager and, for indices 0 and 2, tells the matching fragment to update its
		// header data.
		if (item == 0) {
			mViewPager.setCurrentItem(item);
			mPersonInfoDetailMyShineFragment.updateHeaderDate();
		} else if (1 == item) {
			mViewPager.setCurrentItem(item);

		} else if (2 == item) {
			mViewPager.setCurrentItem(item);
			mPersonInfoDetailMyPraiseFragment.updateHeaderDate();

		}
	}

	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, RelativeLayout view) {
		// Draws bkg shifted by the view's position and scaled down 4 times into a smaller bitmap,
		// so a 400x200 source becomes 100x50. It then blurs that bitmap with radius 20 and sets
		// the result as the view's background.
		float scaleFactor = 4;

		float radius = 20;

		Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor),
				(int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
				/ scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);

		view.setBackground(new BitmapDrawable(getResources(), overlay));
	}

	public void setInControl(boolean inControl) {
		// Passes the flag straight to StickyNavLayout.
		mStickyNavLayout.setInControl(inControl);

	}

	@SuppressLint("NewApi")
	@Override
	public void onSucess(EntityObject result, String tag) {
		// Closes the loading view for every reply, including follow requests that never opened it.
		closeLoadingDialog();

		// The tag is not used; the reply's class tells a profile reply from a follow or unfollow
		// reply.
		if (result instanceof PersonInfoDetailEntity) {

			if (result.getErrorCode() == 0) {
				initUserDate((PersonInfoDetailEntity) result);
			} else {
				doToast(result.getMsg());
			}
			// Runs even when the profile request returned an error, so a page opened from a praise
			// still lands on the praise page.
			if (from == 1) { // 点赞过来跳转
				mViewPager.setCurrentItem(1);
			}
		} else { // 关注
			// A non-zero error code on a follow reply leaves attentionType, the button and the
			// counts unchanged and shows no toast.
			if (result.getErrorCode() == 0) {
				if (attentionType == 1) { // 已关注
					attentionType = 2;
					setAttetion();
					doToast("取消关注成功！");
					// Adjusts the local fan count by one instead of fetching the profile again, so
					// the number shown stays in step with the button.
					fansNum--;
					userFansNumText.setText("" + fansNum);
				} else if (attentionType == 2) { // 未关注
					attentionType = 1;
					setAttetion();
					doToast("添加关注成功！");
					fansNum++;
					userFansNumText.setText("" + fansNum);
				} else {
					doToast(result.getMsg());
				}
			}
		}

	}

	/**
	 * 填充用户数据
	 * 
	 * @param result
	 */
	private void initUserDate(PersonInfoDetailEntity result) {
		// A null entity leaves every header field as it was.
		if (result == null) { // 用户信息异常
			return;
		}

		// Avatar, nickname and car come from the reply only for another user; for the signed-in
		// user, onResume and RefreshUI fill them from the cached data.
		if (!accountId.equals(Config.getAccountId())) { // 查看他人信息
			ImageLoader.getInstance().displayImage(result.getUserImg(),
					userLogo, DdhApp.options);
			userNameText.setText(result.getNickName());
			name = result.getNickName();
			ImageLoader.getInstance().displayImage(result.getBrandLogo(),
					userCarLogo, DdhApp.options);
			userCarNameText.setText(result.getCarBrand());
			// The car row shows only when both the brand name and the logo URL are non-null and
			// non-empty.
			if (result.getCarBrand() != null
					&& !"".equals(result.getCarBrand())
					&& result.getBrandLogo() != null
					&& !"".equals(result.getBrandLogo())) { // 车信息存在
				layoutCar.setVisibility(View.VISIBLE);
			} else {
				layoutCar.setVisibility(View.GONE);
			}
		}
		userAttetionNumText.setText("" + result.getAttentionsNum());
		userFansNumText.setText("" + result.getFansNum());
		// From here on, follow requests, the follow and fan lists, and the signed-in user checks
		// use the id from the server, not the intent value the fragments got.
		accountId = "" + result.getAccountId();
		fansNum = result.getFansNum();
		// Server value for the follow state: 1 followed, 2 not followed, 3 the signed-in user.
		attentionType = result.getBeAttetion();
		setAttetion();
	}

	/**
	 * 根据关注状态设置按钮背景
	 */
	private void setAttetion() {
		// Any other value leaves the background as it was.
		if (attentionType == 1) { // 已关注
			updateLayout
					.setBackgroundResource(R.drawable.person_info_detail_unattention);
		} else if (attentionType == 2) { // 未关注
			updateLayout
					.setBackgroundResource(R.drawable.person_info_detail_attention);
		} else if (attentionType == 3) { // 本人
			updateLayout
					.setBackgroundResource(R.drawable.person_info_detail_update);
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
		// Only hides the loading view; the page keeps its current data and shows no message.
		closeLoadingDialog();
	}

	private void showDialog(String message) {
		if (mOkOrNoDialog == null) {
			mOkOrNoDialog = OkOrNoDialog.createDialog(this);
		}
		mOkOrNoDialog.setMessage(message);
		// The activity becomes the dialog's callback, so the confirm and cancel taps come back to
		// ok() and cancel().
		mOkOrNoDialog.setBack(this);
		mOkOrNoDialog.show();
	}

	@Override
	public void ok() {
		// The reply goes to onSucess, which flips attentionType to 2 and lowers the fan count.
		requestCancelAttention();
	}

	/** 取消：不做处理 */
	@Override
	public void cancel() {
	}

	public void doToast(String msg) {
		if (!Tools.isEmpty(msg)) {
			// Empty messages are skipped.
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示 请求数据进度控件 */
	public void showLoadingDialog(String titleContent) {
		// loadView is null after onDestroy, and the null check keeps this and closeLoadingDialog
		// from failing then.
		if (loadView != null) {
			loadView.showView(titleContent);
		}
	}

	/** 关闭 请求数据进度控件 */
	public void closeLoadingDialog() {
		if (loadView != null) {
			loadView.dismessView();
		}
	}

	/**
	 * 注册广播
	 */
	private void registBroadcast() {
		// Registered once from onCreate and unregistered in onDestroy; the two calls must stay
		// paired.
		IntentFilter updateFilter = new IntentFilter(UPDATE_HEAD_ICON);
		updateUiBroad = new RefreshUI();
		registerReceiver(updateUiBroad, updateFilter);
	}

	class RefreshUI extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the avatar only when the page shows the signed-in user, and reads the
			// portrait from the UserManager cache, not from the intent.
			if (accountId.equals(Config.getAccountId())) {

				getHeadIcon(UserManager.getInstance().getUserAllMsg()
						.getUserDetailInfo().getPortrait());
			}
		}

	}

	/**
	 * 显示头像
	 */
	public void getHeadIcon(String url) {

		// Loads the image from the URL into the round avatar view, using the app-wide display
		// options.
		ImageLoader.getInstance().displayImage(url, userLogo,
				DdhApp.options);
	}

	@Override
	public void onDestroy() {
		userLogo.destory();
		// Unregisters the receiver registered in onCreate, so it does not outlive the activity.
		unregisterReceiver(updateUiBroad);
		if (loadView != null) {
			loadView.dismessView();
			loadView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every return to the page, so a nickname or portrait saved on the edit screen
		// shows without a new request.
		if (accountId.equals(Config.getAccountId())) { // 本人直接从缓存读取名称更改
			MineMessageAllEntity entity = UserManager.getInstance()
					.getUserAllMsg();

			// An empty cached nickname is ignored, and the name used in the follow and fan lists
			// stays as it was.
			if (entity != null && entity.getUserAccountInfo() != null) {
				String userName = entity.getUserAccountInfo().getNickName();
				if (!Tools.isEmpty(userName)) {
					name = userName;
					userNameText.setText(userName);
				}

			}
			if (entity != null && entity.getUserDetailInfo() != null) {
				getHeadIcon(UserManager.getInstance().getUserAllMsg()
						.getUserDetailInfo().getPortrait());
			}
		}
	}
}
