/*
 * Drives the "mine" drawer panel: it inflates the drawer layout, wires each menu row to one click
 * handler, and shows either a login prompt or the user's nickname, avatar and check-in state.
 * Before its switch, the handler requires a network connection, and most rows also require a
 * logged-in account. When the user is not logged in, such a row stores a numeric code in
 * Config.jumpToActivity_flag and opens the login screen. When an EventBus event whose toString is
 * "LoginActivity" arrives, the code picks which row's click to replay, and is then reset to 0.
 * Account data comes from LoginManager's cached user entity, and the listeners registered in
 * onCreateView are released in onDestroy.
 */
package com.branefen.didicarbaby.ui.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.ui.activity.find.FindShineActivity;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineDeviceActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineMyCarListActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineSettingActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.activity.msg.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.msg.NotReadMessageEntity;
import com.branefen.libaccount.http.inface.AccountInfoCallBack;
import com.branefen.libaccount.http.inface.persion.GetSignCallBack;
import com.branefen.libaccount.login.ILoginBaseObserver;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.common.Logger;
import common.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, login observer, check-in callback and account-info callback, so
 * every result comes back to this instance and updates its view fields directly.
 */
public class MineFragment extends SupportFragment implements View.OnClickListener, ILoginBaseObserver, GetSignCallBack,
    AccountInfoCallBack {
    /**
     * Tag passed to Logger.d for the login, logout and already-logged-in messages.
     */
    public String logTag = "MineFragment";
    /**
     * Set in onCreateView; bindViews and the replayed clicks in onEventMainThread look rows up
     * from it, so it must exist before either runs.
     */
    public View mRootView;

    public View mFindShine;
    public View mMineSpareChargingCordRent;
    public View mMineHomePage;
    public View mMineSetting;
    public View mMineDeviceManager;
    public TextView mMineTVNickname;
    public CircleImageView mTvImgMyHead;
    public RelativeLayout rl_user_sign;
    public TextView tv_sign;
    /**
     * Captured in bindViews from getActivity(); the order row and refreshMainActivity act only
     * when it is non-null.
     */
    public MainActivity mainActivity;
    public TextView mTvNoLogin;
    public RelativeLayout rl_userinfo;
    /**
     * Unread-message dot, hidden in bindViews and shown only by onEventMainThread when an unread
     * count above zero arrives.
     */
    public ImageView img_dot;

    @Override
    public void onClick(View v) {
        // The network check runs before the switch, so while offline no row reacts at all, not
        // even settings or check-in; only the toast appears.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.show(getContext(), getActivity().getResources().getString(R.string.toast_network_error), Toast.LENGTH_SHORT);
            return;
        }
        switch (v.getId()) {
            case R.id.mMineOrderManager:
                //我的订单
                trackEvent("event_my_indent");
                refreshMainActivity();
                // Login gate pattern used by most rows: store the row's code (14 here), open
                // LoginActivity and return so nothing else opens; the code is matched after login
                // to replay this click.
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 14;
                    openActivity(LoginActivity.class);
                    return;
                }
                // The order page URL is the WCARTLAUNCH base followed by a fixed path.
                String orderUrl = "";
                orderUrl = orderUrl + HttpConst.WCARTLAUNCH + "/ddh-order/index";
                // With no MainActivity captured, the click ends after the drawer step and no page
                // opens.
                if (mainActivity != null) {
                    Intent intent = new Intent(mainActivity, HomePageWedActivity.class);
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(orderUrl);
                    if (!TextUtils.isEmpty(orderUrl)) {
                        //拼接source字段
                        if (orderUrl.indexOf("?") < 0) {
                            stringBuffer.append("?");
                            stringBuffer.append("source=android");
                        } else {
                            stringBuffer.append("&source=android");
                        }
                        stringBuffer.append("&phone=" + AccountManager.getInstance().getAccountMobile());
                        stringBuffer.append("&version=" + NetworkUtils.getVersionName());
                        // Unlike pages opened through openWebPage, this row also passes
                        // functionCode 32 alongside loadFlag and url.
                        intent.putExtra("functionCode", 32);
                        intent.putExtra("loadFlag", false);
                        intent.putExtra("url", stringBuffer.toString());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.mMineDeviceManager:
                //我的设备
                trackEvent("event_my_device");
                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 12;
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MineDeviceActivity.class);
                break;
            case R.id.mMineSetting:
                refreshMainActivity();
                openActivity(MineSettingActivity.class);
                break;
            case R.id.mTvImgMyHead:
                break;
            case R.id.mMineRetrunHome:
                trackEvent("event_didihu_shop");
                //商城
                refreshMainActivity();
                // This gate stores no code, leaving Config.jumpToActivity_flag unchanged, so no
                // replay is keyed to the mall row after login.
                if (!AccountManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    StringBuffer urlSb = new StringBuffer();
                    // Fixed query "alipay=1&homePage=1"; userId is appended only when
                    // BindDevicesManager reports a non-empty device user id.
                    urlSb.append(HttpConst.WCARTLAUNCH + "/wechat-airsharing/pay/store/toH5Index.do?alipay=1" + "&homePage=1");
                    if (!TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId())) {
                        urlSb.append("&userId=").append(BindDevicesManager.getInstance().getDeviceUserId());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", urlSb.toString());
                    intent.putExtra("loadFlag", false);
                    intent.setClass(getActivity(), HomePageWedActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mMineSpareChargingCordRent:
                break;
            // Opens directly, with no login gate and no drawer close.
            case R.id.mFindShine:
                openActivity(MineShineActivity.class);
                break;
            case R.id.mMineHomePage:
                //个人主页
                refreshMainActivity();
                trackEvent("event_my_home_page");
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 18;
                    openActivity(LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(getActivity(), PersonInfoDetailActivity.class);
                intent.putExtra("accountId", AccountManager.getInstance().getAccountId());
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            // No login gate here; the request reports back to onGetSignSuccess or onGetSignFailure
            // on this fragment.
            case R.id.rl_user_sign:
                trackEvent("event_checkin");
                //签到
                AccountManager.getInstance().getSign(this, this);
                break;
            case R.id.mFindShareFriend:
                refreshMainActivity();
                trackEvent("event_share");
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 17;
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(FindShineActivity.class);
                break;
            case R.id.mFeedBackMsg:
                refreshMainActivity();
                trackEvent("event_my_message");
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 11;
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CarErrorMessageBoxActivity.class);
                break;
            case R.id.mMineMyCarManager:
                refreshMainActivity();
                trackEvent("event_my_car");
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 13;
                    openActivity(LoginActivity.class);
                    return;
                }
                //我的车辆
                openMyCarList();
                break;
            case R.id.mMineAddressManager:
                refreshMainActivity();
                trackEvent("event_my_address");
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 16;
                    openActivity(LoginActivity.class);
                    return;
                }
                //我的地址
                openActivity(MineUserAddrListActivity.class);
                break;
            case R.id.mMineProtectAll:
                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 35;
                    openActivity(LoginActivity.class);
                    return;
                }
                // Passed as a path only; openWebPage prefixes the COUPON_URL base and adds the
                // query.
                String dispatchUrl = "/ddh-activity/activity/myReward";
                openWebPage(dispatchUrl);
                break;
            case R.id.mMineCoupon:
                //我的优惠券
                String couponUrl = "/ddh-shopmall/shopmall/coupon/myCoupon.do";

                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 15;
                    openActivity(LoginActivity.class);
                    return;
                }
                openWebPage(couponUrl);
                break;
            case R.id.mTvNoLogin:
                // Reset to 0 so that returning from this plain login replays no row.
                Config.jumpToActivity_flag = 0;
                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    Logger.d(logTag, "AccountManager.getInstance().isLogin() =" + AccountManager.getInstance().isLogin());
                }
                break;
            case R.id.ll_user_warranty:
                //我的质保
                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 31;
                    openActivity(LoginActivity.class);
                    return;
                }
                openWebPage("/ddh-order/guarantee/index");
                break;
            case R.id.mMineAbout:
                refreshMainActivity();
                if (!AccountManager.getInstance().isLogin()) {
                    Config.jumpToActivity_flag = 36;
                    openActivity(LoginActivity.class);
                    return;
                }
                openWebPage("/ddh-webwx/ddh/upgrade/gotoPackageUpgrade");
                break;
            default:
                break;
        }
    }

    /**
     * Closes the drawer through the host activity, only when bindViews captured a MainActivity.
     */
    public final void refreshMainActivity() {
        if(mainActivity != null) {
            ((MainActivity) getActivity()).closeDrawer();
        }
    }

    /**
     * Any successful account-info fetch re-renders from LoginManager's cached entity; the three
     * parameters are not read.
     */
    @Override
    public void onAccountInfoSuccess(String mobile, String protectstr, String mDrivingAge) {
        updateUserViews();
    }

    @Override
    public void onAccountInfoFailure(int code, String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        mRootView = inflater.inflate(R.layout.view_drawer_layout, container, false);
        // bindViews must run first because updateLoginState, loadAvatar and the event handler read
        // the fields it sets; the login listener and EventBus registrations made below are undone
        // in onDestroy.
        bindViews();
        LoginManager.getInstance().registerListener(this);
        updateLoginState();
        loadAvatar();
        fetchAccountInfo();
        EventBus.getDefault().register(this);
        return mRootView;
    }

    /**
     * Unregisters from EventBus and LoginManager so neither delivers callbacks to this fragment
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoginManager.getInstance().unregisterListener(this);
        mTvImgMyHead.destory();
    }

    /**
     * Starts the target with no extras, using the host activity as context.
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * Every menu row, the check-in row, the avatar and the login prompt are routed to onClick,
     * where the view id selects the action.
     */
    public void bindViews() {
        mainActivity = (MainActivity) getActivity();
        mRootView.findViewById(R.id.mMineOrderManager).setOnClickListener(this);
        mRootView.findViewById(R.id.mMineRetrunHome).setOnClickListener(this);
        mFindShine = mRootView.findViewById(R.id.mFindShine);
        mMineSpareChargingCordRent = mRootView.findViewById(R.id.mMineSpareChargingCordRent);
        mMineHomePage = mRootView.findViewById(R.id.mMineHomePage);
        mMineSetting = mRootView.findViewById(R.id.mMineSetting);

        mMineDeviceManager = mRootView.findViewById(R.id.mMineDeviceManager);
        mMineDeviceManager.setOnClickListener(this);
        mFindShine.setOnClickListener(this);
        mMineSpareChargingCordRent.setOnClickListener(this);
        mMineHomePage.setOnClickListener(this);
        mMineSetting.setOnClickListener(this);
        mRootView.findViewById(R.id.mMineMyCarManager).setOnClickListener(this);
        mRootView.findViewById(R.id.mMineAddressManager).setOnClickListener(this);
        mRootView.findViewById(R.id.mFindShareFriend).setOnClickListener(this);
        mRootView.findViewById(R.id.mFeedBackMsg).setOnClickListener(this);
        mRootView.findViewById(R.id.mMineCoupon).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_user_warranty).setOnClickListener(this);
        mRootView.findViewById(R.id.mMineProtectAll).setOnClickListener(this);
        mRootView.findViewById(R.id.mMineAbout).setOnClickListener(this);

        CircleImageView mMyHeadIcon = (CircleImageView) mRootView.findViewById(R.id.mMyHeadIcon);
        mTvImgMyHead = (CircleImageView) mRootView.findViewById(R.id.mTvImgMyHead);
        mMineTVNickname = (TextView) mRootView.findViewById(R.id.mMineTVNickname);

        rl_user_sign = (RelativeLayout) mRootView.findViewById(R.id.rl_user_sign);
        tv_sign = (TextView) mRootView.findViewById(R.id.tv_sign);

        rl_user_sign.setOnClickListener(this);
        mTvImgMyHead.setOnClickListener(this);

        mTvNoLogin = (TextView) mRootView.findViewById(R.id.mTvNoLogin);
        mTvNoLogin.setOnClickListener(this);
        rl_userinfo = (RelativeLayout) mRootView.findViewById(R.id.rl_userinfo);

        img_dot = (ImageView) mRootView.findViewById(R.id.img_dot);
        img_dot.setVisibility(View.GONE);
    }

    /**
     * 加载头像
     */
    public void loadAvatar() {
        //从本地缓存读取头像地址
        String iconUrl;
        // The avatar path is read from the "pref_headicon_path" preference, with an empty string
        // when none is stored.
        iconUrl = DensityUtils.getString(DdhApp.appContext, "pref_headicon_path", "");
        // Requests a 60x60 circle-cropped image with no animation, caching at every disk level,
        // and the default header for both the placeholder and the error image; lock() makes these
        // options unmodifiable afterwards.
        BaseRequestOptions options = new RequestOptions().override(60, 60)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.personal_header)
                .error(R.drawable.personal_header)
                .circleCrop();
        options.lock();
        // With no stored path: when detached, only the background is set; otherwise a hover or
        // plain header is chosen by login state, then Glide loads the plain default header into
        // the same view.
        if (TextUtils.isEmpty(iconUrl)) {
            if (getActivity() == null) {
                mTvImgMyHead.setBackgroundResource(R.drawable.personal_header);
            } else {
                if (AccountManager.getInstance().isLogin()) {
                    mTvImgMyHead.setImageResource(R.drawable.personal_header_hover);
                } else {
                    mTvImgMyHead.setImageResource(R.drawable.personal_header);
                }

                Glide.with(getActivity())
                        .load(Integer.valueOf(R.drawable.personal_header))
                        .apply(options)
                        .into(mTvImgMyHead);
            }
        } else {
            // With a stored path, Glide fetches that URL with the same options, falling back to
            // the default header on error.
            Glide.with(getActivity())
                    .load(iconUrl)
                    .apply(options)
                    .into(mTvImgMyHead);
        }
    }

    /**
     * When logged in, the nickname preference is shown, or the mobile preference when the nickname
     * is empty; if both are empty the text becomes empty.
     */
    public void updateLoginState() {
        if (AccountManager.getInstance().isLogin()) {
            String mobile = DensityUtils.getString(DdhApp.appContext, "pref_mobile", "");
            String nickname = DensityUtils.getString(DdhApp.appContext, "pref_nickname", "");
            if (!TextUtils.isEmpty(nickname)) {
                mMineTVNickname.setText(nickname);
            } else {
                mMineTVNickname.setText(mobile);
            }
            mTvNoLogin.setVisibility(View.GONE);
            rl_userinfo.setVisibility(View.VISIBLE);
        } else {
            mTvNoLogin.setVisibility(View.VISIBLE);
            rl_userinfo.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新个人信息
     */
    public void refreshAccountInfo() {
        // Delegates to updateUserViews, which reads LoginManager's cached entity rather than
        // preferences.
        updateUserViews();
    }

    /**
     * Always appends "?source=android", so callers pass a path without its own query; e.g.
     * "/ddh-order/guarantee/index" becomes COUPON_URL +
     * "/ddh-order/guarantee/index?source=android&version=V&phone=P".
     */
    public final void openWebPage(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(HttpConst.COUPON_URL + url);
        //数据来源 android
        stringBuffer.append("?source=android");
        stringBuffer.append("&version=" + NetworkUtils.getVersionName());
        stringBuffer.append("&phone=" + AccountManager.getInstance().getAccountMobile());
        Intent intent = new Intent();
        intent.putExtra("loadFlag", false);
        intent.putExtra("url", stringBuffer.toString());
        intent.setClass(getActivity(), HomePageWedActivity.class);
        startActivity(intent);
    }

    /**
     * Records an analytics event only when HttpConst.EVENT_ENABLE is on, the fragment is attached
     * and the key is non-empty; otherwise it returns silently.
     */
    public void trackEvent(String key) {
        FragmentActivity activity = getActivity();
        if (!HttpConst.EVENT_ENABLE || activity == null || TextUtils.isEmpty(key)) {
            return;
        }
        MobclickAgent.onEvent(activity, key);
    }

    /**
     * Skipped when detached or when no account id is stored; a success lands in
     * onAccountInfoSuccess.
     */
    public void fetchAccountInfo() {
        if (getActivity() == null || TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            return;
        }
        LoginManager.getInstance().getAccountInfo(this, this);
    }

    @Override
    public void loginSuccess() {
        Logger.d(logTag, "loginSuccess ");
        if (getActivity() != null) {
            // The avatar and login views are updated on the UI thread; when the fragment is
            // detached nothing is refreshed.
            getActivity().runOnUiThread(() -> {
                loadAvatar();
                updateLoginState();
            });
        }
    }

    @Override
    public void loginFailure() {
    }

    @Override
    public void logout() {
        Logger.d(logTag, "logout ");
        // Unlike loginSuccess, these updates run on the calling thread and without an attachment
        // check.
        loadAvatar();
        updateLoginState();
    }

    /**
     * 签到成功，更新UI
     */
    public final void showSignedInState() {
        tv_sign.setText("已签到");
        Drawable drawable = getResources().getDrawable(R.drawable.add_check);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sign.setCompoundDrawables(drawable, null, null, null);
        rl_user_sign.setBackgroundResource(R.drawable.user_sign_pressed_bg);
        rl_user_sign.setEnabled(false);
        rl_user_sign.setFocusable(false);
    }

    @Override
    public void onGetSignSuccess() {
        // Order: update the row, show the toast, then mark the cached entity attended so a later
        // updateUserViews keeps the signed-in look.
        showSignedInState();
        ToastUtils.show(getContext(), "签到成功！", Toast.LENGTH_SHORT);
        //更新个人信息缓存
        markAttended();
    }

    @Override
    public void onGetSignFailure(int code, String msg) {
    }

    /**
     * Opens the car list with no extras, only after the login gate in the car row.
     */
    public void openMyCarList() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MineMyCarListActivity.class);
        startActivity(intent);
    }

    /**
     * Receives every object posted on the default EventBus, delivered on the main thread; each
     * branch below tests the event's type or text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (event instanceof NotReadMessageEntity) {
            NotReadMessageEntity entity = (NotReadMessageEntity) event;
            // The dot is hidden first and shown only when the results and count are present and
            // the count is above zero, so a null count or 0 clears it.
            img_dot.setVisibility(View.GONE);
            if (entity != null && entity.getResults() != null && entity.getResults().getCount() != null && entity.getResults().getCount() > 0) {
                img_dot.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every event type, re-rendering the user area from the cached entity.
        refreshAccountInfo();
        //登录跳转接收标记
        if ("LoginActivity".equals(event.toString())) {
            switch (Config.jumpToActivity_flag) {
                case 14:
                    mRootView.findViewById(R.id.mMineOrderManager).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 13:
                    mRootView.findViewById(R.id.mMineMyCarManager).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 12:
                    mRootView.findViewById(R.id.mMineDeviceManager).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 11:
                    mRootView.findViewById(R.id.mFeedBackMsg).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 15:
                    mRootView.findViewById(R.id.mMineCoupon).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 18:
                    mRootView.findViewById(R.id.mMineHomePage).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 16:
                    mRootView.findViewById(R.id.mMineAddressManager).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 17:
                    mRootView.findViewById(R.id.mFindShareFriend).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 35:
                    mRootView.findViewById(R.id.mMineProtectAll).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 31:
                    mRootView.findViewById(R.id.ll_user_warranty).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 36://升级
                    mRootView.findViewById(R.id.mMineAbout).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
            }
        }
    }

    /**
     * Uses LoginManager's cached entity as the source of truth: no entity shows the login prompt,
     * otherwise the user area with the masked mobile from getMobileProtect.
     */
    public final void updateUserViews() {
        MineMessageAllEntity mineMessageAllEntity = LoginManager.getInstance().getUserAllMsg();

        if (mineMessageAllEntity == null) {
            mTvNoLogin.setVisibility(View.VISIBLE);
            rl_userinfo.setVisibility(View.GONE);
            // With no cached entity, the hover header is chosen only when the account id is
            // non-empty and not "0"; otherwise the plain header.
            if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId()) && !"0".equals(AccountManager.getInstance().getAccountId())) {
                mTvImgMyHead.setImageResource(R.drawable.personal_header_hover);
            } else {
                mTvImgMyHead.setImageResource(R.drawable.personal_header);
            }
        } else {
            mTvNoLogin.setVisibility(View.GONE);
            rl_userinfo.setVisibility(View.VISIBLE);
            //脱敏手机号
            mMineTVNickname.setText(AccountManager.getInstance().getMobileProtect());
            //头像
            String pic = mineMessageAllEntity.getUserDetailInfo() != null ? mineMessageAllEntity.getUserDetailInfo().getPortrait() : null;
            if (!TextUtils.isEmpty(pic)) {
                // loadAvatar reads the "pref_headicon_path" preference, not pic, so this only
                // triggers a reload from that stored path.
                loadAvatar();
            } else {
                // Same account-id rule as above: empty or "0" gets the plain header.
                if (TextUtils.isEmpty(AccountManager.getInstance().getAccountId()) || "0".equals(AccountManager.getInstance().getAccountId())) {
                    mTvImgMyHead.setImageResource(R.drawable.personal_header);
                } else {
                    mTvImgMyHead.setImageResource(R.drawable.personal_header_hover);
                }
            }
            // The cached attend flag chooses the check-in look; the else branch restores the
            // enabled unsigned row so a disabled state from an earlier render does not persist.
            if (mineMessageAllEntity.isAttend()) {
                showSignedInState();
            } else {
                tv_sign.setText("签到");
                Drawable drawable = getResources().getDrawable(R.drawable.add_check);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_sign.setCompoundDrawables(drawable, null, null, null);
                rl_user_sign.setBackgroundResource(R.drawable.top_flags_bg);
                rl_user_sign.setEnabled(true);
                rl_user_sign.setFocusable(true);
            }
        }
    }

    /**
     * Sets attend on LoginManager's cached entity and stores it back with setUserAllMsg; when
     * nothing is cached there is nothing to mark, so nothing changes.
     */
    public void markAttended() {
        //更新个人信息缓存
        if (LoginManager.getInstance().getUserAllMsg() != null) {
            LoginManager.getInstance().getUserAllMsg().setAttend(true);
            LoginManager.getInstance().setUserAllMsg(LoginManager.getInstance().getUserAllMsg());
        }
    }

}
