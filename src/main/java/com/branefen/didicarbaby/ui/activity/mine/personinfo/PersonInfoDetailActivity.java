/*
 * Shows one user's profile page. The header holds the avatar, nickname, car brand and follow and
 * fan counts. The title bar fades in as the sticky header scrolls, and a two-page ViewPager holds
 * a ShineFragment and a PraiseFragment, both filtered by the same account id. onCreate sets up the
 * tinted status bar and calls initViews, which starts the profile request. The AccountManager
 * callbacks fill the header and set attentionContent, which drives both the action button's
 * background and what tapping it does. Follow and unfollow results come back through the attention
 * callbacks, which flip that state and adjust the fan count locally. For the logged-in account,
 * onResume and a broadcast receiver refresh the name and portrait from LoginManager's cached data.
 */
package com.branefen.didicarbaby.ui.activity.mine.personinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineDetailInfo;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.didicarbaby.ui.widget.LoadView;
import com.branefen.didicarbaby.ui.widget.StickyNavLayout;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailEntity;
import com.branefen.libaccount.http.inface.persion.GetPersionInfoDetailCallBack;
import com.branefen.libaccount.http.inface.persion.ToOrCancelAttentionCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.umeng.analytics.MobclickAgent;

import common.ToastUtils;
import app.callback.ConfirmListener;
import app.ui.social.PraiseFragment;
import app.ui.social.ShineFragment;
import app.net.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailActivity extends FragmentActivity implements View.OnClickListener, GetPersionInfoDetailCallBack, ConfirmListener, ToOrCancelAttentionCallBack {

    /**
     * Pager pages in order: index 0 is the ShineFragment and index 1 the PraiseFragment. The
     * adapter reads this list directly, so its size is the page count.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public StickyNavLayout stickyNavLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter adapter;
    public RelativeLayout mTitleLayout;
    /**
     * Background drawable of the title bar. Its alpha starts at 0 in initViews and then follows
     * the sticky layout's slide value.
     */
    public Drawable mTitleDrawable;
    public ImageView backImg;

    public LinearLayout brandLayout;
    public CircleImageView avatarImageView;
    public CircleImageView brandCircleImageView;
    public TextView nickName;
    public TextView brandMessage;
    public TextView attentionsText;
    public TextView fansText;

    public TextView infoText;
    public TextView mMiddleText;
    public TextView contentText;
    public LinearLayout firstTabButton;
    public LinearLayout contentTabButton;
    public LinearLayout infoButton;

    public ImageView mIndicatorView;
    /**
     * Width in pixels, read in initViews. Together with tabCount it sets the indicator's width and
     * left margin.
     */
    public int screenWidth;
    /**
     * Last page reported by onPageSelected. onPageScrolled compares it with the scroll position to
     * decide which way the indicator moves.
     */
    public int currentPage;
    /**
     * Number of equal shares the screen width is split into for the indicator. It matches the two
     * fragments added in initViews.
     */
    public int tabCount = 2;

    public PraiseFragment contentFragment;
    public ShineFragment infoFragment;

    /**
     * Account whose profile is shown. It is "0" when the intent has no "accountId" extra, and it
     * is replaced by the id in the detail response.
     */
    public String accountId = "0";
    public String nickNameContent;
    /**
     * Action button state. Value 1 means a tap asks to unfollow, 2 means a tap follows, and 3
     * opens MineDetailInfo. It starts at 3 until the detail response sets it.
     */
    public int attentionContent = 3;
    /**
     * Kept locally so follow and unfollow results can change the shown fan number without another
     * request.
     */
    public int fansCount = 0;
    /**
     * Built on the first unfollow tap and reused after that. Its confirm callback goes to ok().
     */
    public OkOrNoDialog cancelAttention = null;
    public LinearLayout mActionLayout;
    public TextView mTextMessage;
    /**
     * Taken from the "from" extra. When it is 1, the detail success callback moves the pager to
     * page 1.
     */
    public int from = 0;
    public SystemBarTintManager mImmersiveBar;
    public LoadView loaddingView;

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made translucent so SystemBarTintManager's tint view shows behind it.
        // That tint starts fully transparent and is raised by onSlide.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mImmersiveBar = new SystemBarTintManager(this);
        mImmersiveBar.setStatusBarTintEnabled(true);
        mImmersiveBar.setNavigationBarTintEnabled(false);
        mImmersiveBar.setStatusBarTintResource(2131231330);
        mImmersiveBar.setStatusBarAlpha(0.0F);

        // Created before initViews so the showLoading call there has a view to display.
        loaddingView = new LoadView(this);
        setContentView(2131493206);
        initViews();

        // This receiver is unregistered in onDestroy. While registered, it reloads the portrait
        // whenever the update action is broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UiUpdateReceiver.UPDATE_UI_ACTION);
        updateReceiver = new UiUpdateReceiver();
        registerReceiver(updateReceiver, filter);
    }


    @SuppressLint("NewApi")
    public void initViews() {
        // The "0" fallback keeps accountId non-null, which the equals calls in onResume and in the
        // receiver rely on.
        accountId = getIntent().getStringExtra("accountId") == null ? "0" : getIntent().getStringExtra("accountId");
        from = getIntent().getIntExtra("from", 0);
        backImg = findViewById(R.id.left_back_image_view);
        backImg.setOnClickListener(this);
        mActionLayout = findViewById(R.id.action);
        mActionLayout.setOnClickListener(this);
        mTextMessage = findViewById(R.id.mid_text_view);
        fansLayout = findViewById(R.id.fans);
        fansLayout.setOnClickListener(this);
        followsLayout = findViewById(R.id.follows);
        followsLayout.setOnClickListener(this);

        brandLayout = findViewById(R.id.brand_layout);
        avatarImageView = findViewById(R.id.avatar);
        brandCircleImageView = findViewById(R.id.brand_icon);
        nickName = findViewById(R.id.nickname);
        brandMessage = findViewById(R.id.brand_message);
        attentionsText = findViewById(R.id.follows_num);
        fansText = findViewById(R.id.fans_num);

        infoText = findViewById(R.id.text_1);
        mMiddleText = findViewById(R.id.text_2);
        contentText = findViewById(R.id.text_3);
        stickyNavLayout = findViewById(R.id.sticky_layout);
        // One slide value is used as the alpha for the title background, the title widgets and the
        // status bar tint, so they all fade in together as the header scrolls away.
        stickyNavLayout.setOnTouchEventMoveListenre(new StickyNavLayout.OnTouchEventMoveListenre() {
            @Override
            public void onSlide(int percent) {
                mTitleDrawable.setAlpha(percent);
                updateTitleAlpha(percent);
                // The RGB part is fixed and percent is the alpha channel; for example, percent 128
                // gives a roughly half-opaque tint of that color.
                int barColor = Color.argb(percent, 37, 151, 245);
                mImmersiveBar.setStatusBarTintColor(barColor);
                mImmersiveBar.setStatusBarAlpha(percent);
            }

        });
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleDrawable = mTitleLayout.getBackground();
        // Starts fully transparent so the header shows through until the user scrolls.
        mTitleDrawable.setAlpha(0);

        firstTabButton = findViewById(R.id.first_tab);
        contentTabButton = findViewById(R.id.second_tab);
        infoButton = findViewById(R.id.third_tab);
        firstTabButton.setOnClickListener(this);
        contentTabButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // Both fragments get the account id before they are added, so their loads fetch this
        // user's content.
        infoFragment = new ShineFragment();
        contentFragment = new PraiseFragment();
        infoFragment.userId = accountId;
        contentFragment.userId = accountId;
        fragments.add(infoFragment);
        fragments.add(contentFragment);

        viewPager = findViewById(R.id.viewpager);
        mIndicatorView = findViewById(R.id.indicator);

        DisplayMetrics dm = new DisplayMetrics();
        PersonInfoDetailActivity.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
        // With a 1080-pixel screen and tabCount 2, the indicator is 540 pixels wide.
        lp.width = screenWidth / tabCount;
        mIndicatorView.setLayoutParams(lp);

        adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging from page 0 toward page 1 moves the margin forward by the offset's
                // share of one tab width. On a 1080 screen, offset 0.5 gives 0 + 540 * 0.5 = 270.
                if (currentPage == 0 && position == 0)                                         //设置自己View的过渡动画
                {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
                    lp.leftMargin = (int) (currentPage * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * positionOffset);
                    mIndicatorView.setLayoutParams(lp);
                } else if (currentPage == 1 && position == 0)                                  //做了page切换
                {
                    // Here the base page is 1 but the drag shows page 0, so the margin moves back
                    // from 540 by (1 - offset) of a tab. Offset 0.25 gives 540 - 405 = 135.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
                    lp.leftMargin = (int) (currentPage * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * (-(1 - positionOffset)));
                    mIndicatorView.setLayoutParams(lp);
                } else if (currentPage == 1 && position == 1)                                 //设置自己View的过渡动画
                {
                    // Base page 1 dragged forward uses the same formula as page 0, starting from a
                    // margin of one tab width.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
                    lp.leftMargin = (int) (currentPage * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * positionOffset);
                    mIndicatorView.setLayoutParams(lp);
                } else if (currentPage == 2 && position == 1)                                  //做了page切换
                {
                    // The branches for base page 2 repeat the page-1 formulas shifted one tab
                    // further right. The last branch pins the margin at two tab widths.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
                    lp.leftMargin = (int) (currentPage * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * (-(1 - positionOffset)));
                    mIndicatorView.setLayoutParams(lp);
                } else if (currentPage == 2 && position == 2)                                 //设置自己View的过渡动画
                {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorView.getLayoutParams();
                    lp.leftMargin = currentPage * (screenWidth / tabCount);
                    mIndicatorView.setLayoutParams(lp);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // All labels are reset first so that only the selected page's label keeps the
                // highlight color.
                resetTabTextColor();
                switch (position) {
                    case 0:
                        infoText.setTextColor(getResources().getColor(2131100020));
                        // Each fragment's firstLoad flag makes only its first selection here start
                        // a load. Later swipes keep what was already loaded.
                        if (infoFragment.firstLoad) {
                            infoFragment.loadShines();
                            infoFragment.firstLoad = false;
                        }
                        break;
                    case 1:
                        contentText.setTextColor(getResources().getColor(2131100020));
                        if (contentFragment.firstLoad) {
                            contentFragment.firstLoad = false;
                            contentFragment.loadPraises();
                        }
                        break;
                }
                // Stored after the switch so the next onPageScrolled call measures from the newly
                // selected page.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The loading view stays visible until one of the detail callbacks calls hideLoading.
        showLoading("");
        // The result arrives through onGetPersionInfoDetailSuccess or
        // onGetPersionInfoDetailFailure on this activity.
        AccountManager.getInstance().getPageDetail(accountId, this, this);
        // Applies the background for the default state 3 before the response arrives.
        updateActionButton();
    }

    /**
     * Tab 0 always reloads shines with loadMode 0, even if they were loaded before. Tab 2 resets
     * the praise cursor to "0" and reloads. Tab 1 only moves the pager.
     */
    @SuppressLint("NewApi")
    public void switchTab(int tab) {
        if (tab == 0) {
            viewPager.setCurrentItem(tab);
            // The fragment's loading view is shown only if it exists; the load starts either way.
            LoadView infoLoadView = infoFragment.loadView;
            if (infoLoadView != null) {
                infoLoadView.showView("");
            }
            infoFragment.loadMode = 0;
            infoFragment.loadShines();
        } else if (1 == tab) {
            viewPager.setCurrentItem(tab);
        } else if (2 == tab) {
            viewPager.setCurrentItem(tab);
            contentFragment.cursor = "0";
            LoadView contentLoadView = contentFragment.loadView;
            if (contentLoadView != null) {
                contentLoadView.showView("");
            }
            contentFragment.loadPraises();
        }
    }

    /**
     * Below 123, the action button shows and its background and the back image's background fade
     * out at double speed: alpha 60 gives backAlpha 120, so the background alpha is 135. From 123
     * up, the back image switches drawable and fades in: alpha 200 gives 154, and alpha 255 gives
     * 264, capped to 255.
     */
    public void updateTitleAlpha(int alpha) {
        int backAlpha;
        if (alpha < 123) {
            backAlpha = alpha * 2;
            if (backAlpha > 255) {
                backAlpha = 255;
            }
            mActionLayout.setVisibility(View.VISIBLE);
            mTextMessage.setVisibility(View.GONE);
            backImg.setBackgroundResource(2131231432);
            backImg.getBackground().setAlpha(255 - backAlpha);
            mActionLayout.getBackground().setAlpha(255 - backAlpha);
        } else {
            backAlpha = (alpha - 123) * 2;
            if (backAlpha > 255) {
                backAlpha = 255;
            }
            mActionLayout.setVisibility(View.GONE);
            mTextMessage.setVisibility(View.VISIBLE);
            backImg.setBackgroundResource(2131231471);
            backImg.getBackground().setAlpha(backAlpha);
        }
        // At exactly 255, with the title fully opaque, the fan and follow areas are disabled so
        // taps on them do nothing.
        if (alpha == 255) {
            fansLayout.setEnabled(false);
            followsLayout.setEnabled(false);
        } else {
            fansLayout.setEnabled(true);
            followsLayout.setEnabled(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_image_view:
                finish();
                break;
            case R.id.action:
                // ensureLoggedIn returns true when no network is available, and the click is then
                // dropped.
                if (ensureLoggedIn()) {
                    return;
                }
                if (attentionContent == 1) { //取消关注
                    // The dialog message is the shown user's nickname. Confirming it calls ok(),
                    // which sends the unfollow request.
                    String reason = new StringBuilder("").append(nickNameContent).append("").toString();
                    if (cancelAttention == null) {
                        cancelAttention = OkOrNoDialog.createDialog(this);
                    }
                    cancelAttention.setMessage(reason);
                    cancelAttention.setBack(this);
                    cancelAttention.show();
                } else if (attentionContent == 2) { // 添加关注
                    // The result returns to onToOrCancelAttentionSuccess or
                    // onToOrCancelAttentionFailure.
                    AccountManager.getInstance().toAttention(accountId, this, this);
                } else if (attentionContent == 3) { //编辑个人信息
                    Intent intent = new Intent(this, MineDetailInfo.class);
                    startActivity(intent);
                }
                break;
            case R.id.first_tab:
                switchTab(0);
                break;
            case R.id.second_tab:
                switchTab(1);
                break;
            case R.id.third_tab:
                switchTab(2);
                break;
            case R.id.fans:
                if (ensureLoggedIn()) {
                    return;
                }
                // Fans and follows both open PersonInfoDetailFansAcitivity. The "type" extra tells
                // them apart: 1 here, 2 for follows.
                Intent personInfoFansIntent = new Intent(PersonInfoDetailActivity.this, PersonInfoDetailFansAcitivity.class);
                personInfoFansIntent.putExtra("accountId", accountId);
                personInfoFansIntent.putExtra("type", 1);
                personInfoFansIntent.putExtra("name", nickNameContent);
                startActivity(personInfoFansIntent);
                break;
            case R.id.follows:
                if (ensureLoggedIn()) {
                    return;
                }
                Intent personInfoFollowIntent = new Intent(PersonInfoDetailActivity.this, PersonInfoDetailFansAcitivity.class);
                personInfoFollowIntent.putExtra("accountId", accountId);
                personInfoFollowIntent.putExtra("type", 2);
                personInfoFollowIntent.putExtra("name", nickNameContent);
                startActivity(personInfoFollowIntent);
                break;
        }

    }

    /**
     * Gives all three tab labels the same color, so onPageSelected can then highlight just one.
     */
    public void resetTabTextColor() {
        infoText.setTextColor(getResources().getColor(2131099959));
        mMiddleText.setTextColor(getResources().getColor(2131099959));
        contentText.setTextColor(getResources().getColor(2131099959));
    }

    @Override
    public void onDestroy() {
        // Releases the avatar view, removes the receiver registered in onCreate and dismisses the
        // loading view. After that, showLoading and hideLoading skip the null view.
        avatarImageView.destory();
        unregisterReceiver(updateReceiver);
        if (loaddingView != null) {
            loaddingView.dismissView();
            loaddingView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetPersionInfoDetailFailure(int errorCode, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onGetPersionInfoDetailSuccess(PersonInfoDetailEntity entity) {
        hideLoading();
        if (entity != null) {
            // Avatar, name and brand are filled only for other users. For the user's own profile
            // they come from the LoginManager cache in onResume.
            if (!accountId.equals(AccountManager.getInstance().getAccountId())) {
                Glide.with(this).load(entity.getUserImg()).placeholder(2131100030).error(2131100030).into(avatarImageView);
                nickName.setText(entity.getNickName());
                nickNameContent = entity.getNickName();

                Glide.with(this).load(entity.getBrandLogo()).placeholder(2131100030).error(2131100030).into(brandCircleImageView);
                brandMessage.setText(entity.getCarBrand());
                // The brand row is hidden when the brand name or logo is null or empty. Both image
                // and text are still set either way.
                if (entity.getCarBrand() == null || "".equals(entity.getCarBrand()) || entity.getBrandLogo() == null || "".equals(entity.getBrandLogo())) {
                    brandLayout.setVisibility(View.GONE);
                } else {
                    brandLayout.setVisibility(View.VISIBLE);
                }
            }
            attentionsText.setText(new StringBuilder("").append(entity.getAttentionsNum()).toString());
            fansText.setText(new StringBuilder("").append(entity.getFansNum()).toString());
            // accountId is replaced with the server's id. Later follow requests and the
            // own-account checks use this value.
            accountId = "" + entity.getAccountId();
            fansCount = entity.getFansNum();
            // The attention state from the response decides the button background and what a tap
            // on it does.
            attentionContent = entity.getBeAttetion();
            updateActionButton();
        }
        // This runs even when entity is null, so the pager still moves to page 1 when opened with
        // from = 1.
        if (from == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only for the user's own profile is the nickname refreshed from the cached account data,
        // and only when that cached name is non-empty.
        if (accountId.equals(AccountManager.getInstance().getAccountId())) {
            MineMessageAllEntity allipermationDataEntity = LoginManager.getInstance().getUserAllMsg();
            if (null != allipermationDataEntity && null != allipermationDataEntity.getUserAccountInfo()) {
                String nickName = allipermationDataEntity.getUserAccountInfo().getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    nickNameContent = nickName;
                    PersonInfoDetailActivity.this.nickName.setText(nickName);
                }

            }
            if (null != allipermationDataEntity && null != allipermationDataEntity.getUserDetailInfo()) {
                // The portrait is reloaded only when the cached detail info exists.
                loadPortrait(LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());
            }
        }
    }

    @Override
    public void onToOrCancelAttentionFailure(int errorCode, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onToOrCancelAttentionSuccess() {
        // Flips the state: 1 becomes 2 and the fan count drops by one, while 2 becomes 1 and the
        // count rises by one. State 3 leaves everything unchanged.
        if (attentionContent == 1) {
            attentionContent = 2;
            updateActionButton();
            showToast("取消关注成功！");
            fansCount--;
            fansText.setText(new StringBuilder("").append(fansCount).toString());
        } else if (attentionContent == 2) {
            attentionContent = 1;
            updateActionButton();
            showToast("添加关注成功！");
            fansCount++;
            fansText.setText(new StringBuilder("").append(fansCount).toString());
        }
    }

    /**
     * Each of the three states has its own background; any other value leaves the current
     * background as it is.
     */
    public final void updateActionButton() {
        if (attentionContent == 1) {
            mActionLayout.setBackgroundResource(2131231434);
        } else if (attentionContent == 2) {
            mActionLayout.setBackgroundResource(2131231431);
        } else if (attentionContent == 3) {
            mActionLayout.setBackgroundResource(2131231435);
        }
    }

    public void loadPortrait(String url) {
        // The same placeholder and error resource show while the portrait loads and if it fails.
        RequestBuilder imageRequestBuilder = Glide.with(this).asDrawable();
        // the portrait URL is set directly as the request's model
        imageRequestBuilder.load(url);
        ((RequestBuilder) imageRequestBuilder.placeholder(2131100030).error(2131100030)).into(avatarImageView);
    }

    /**
     * Cancelling the unfollow dialog sends no request, so the follow state stays as it was.
     */
    @Override
    public void cancel() {

    }

    /**
     * Reached only from the unfollow dialog, which is shown when attentionContent is 1.
     */
    @Override
    public void ok() {
        AccountManager.getInstance().cancelAttention(accountId, this, this);
    }

    /**
     * Listens for the update action registered in onCreate and refreshes the avatar after the
     * user's portrait changes elsewhere.
     */
    public class UiUpdateReceiver extends BroadcastReceiver {

        public static final String UPDATE_UI_ACTION = "com.branefen.didicarbaby.UPDATE_UI";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only on the user's own profile, reading the portrait from LoginManager's
            // cached data.
            if (accountId.equals(AccountManager.getInstance().getAccountId())) {
                loadPortrait(LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());
            }
        }
    }

    public UiUpdateReceiver updateReceiver;
    public LinearLayout fansLayout;
    public LinearLayout followsLayout;

    /**
     * Null or empty messages are skipped, so failure callbacks without text show nothing.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Null-checked because onDestroy clears loaddingView.
     */
    public void showLoading(String message) {
        if (loaddingView != null) {
            loaddingView.showView(message);
        }
    }

    public void hideLoading() {
        if (loaddingView != null) {
            loaddingView.dismissView();
        }
    }

    /**
     * Checks only network availability. It shows a toast and returns true when offline, and the
     * callers treat true as a signal to stop.
     */
    public boolean ensureLoggedIn() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(this, "", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
