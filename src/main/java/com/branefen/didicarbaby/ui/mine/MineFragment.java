/*
 * Drives the account tab: it inflates the tab layout, wires the entry rows to one click handler,
 * and shows the user's phone number, portrait and check-in state from the cached or freshly
 * fetched profile. Each click first needs a network connection. Entries that need an account store
 * a numeric resume code in Config.jumpToActivity_flag and open the login screen; when an EventBus
 * event whose toString equals LoginActivity.TAG arrives, onEventMainThread replays the matching
 * click. Profile data flows from UserManager through onSucess into displayUserMsg, while the
 * check-in request uses the separate signcallback. The receiver and EventBus registrations made in
 * onActivityCreated are released in onDestroyView.
 */
package com.branefen.didicarbaby.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.NotReadMessageEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.PushMessageListener;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.find.FindShineActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The fragment itself serves as click listener, account-info callback, bitmap-load callback and
 * push listener, so results of those requests come back through the overrides below.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack, ImageRequestCallBack, PushMessageListener {

    /**
     * Set in setUpViews by casting the host activity; code that uses it checks for null first.
     */
    private MainActivity mMainActivity;
    private View mainView;
    private TextView tvwLogin;
    private View item_shine;
    private View item_acitivity;
    private View item_mineInfo;
    private View item_setting;
    private View item_device;
    private CircleImageView userCarType;
    private CircleImageView userHeadIcon;
    private TextView userName;
    private RelativeLayout signSubmit;
    private TextView signTx;
    private RelativeLayout rlAccountName;
    /**
     * Makes FirstRequest show the cached profile only once per fragment instance; nothing resets
     * it.
     */
    private boolean firstReq = false;
    private ImageView msgWarnPoint;
    /**
     * Kept as a field so onDestroyView can unregister the same receiver instance that
     * registBroadcast registered.
     */
    private RefreshUI updateUiBroad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework attaches the returned
        // view. setUpViews looks up every child through this field.
        mainView = inflater.inflate(R.layout.tab_mine,container,false);
        return mainView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setUpViews runs before registBroadcast, so userHeadIcon exists by the time RefreshUI can
        // receive an UPDATE_UI broadcast.
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        setUpViews();
        registBroadcast();
    }

    /**
     * Shows the in-memory profile on the first call only; later calls do nothing, and no network
     * request is made here.
     */
    public void FirstRequest(){
        if(firstReq == false) {
            firstReq = true;
            requestUserInfo();
        }
    }

    private void registBroadcast() {
        // The receiver fires only for broadcasts sent with exactly this action string.
        IntentFilter intentFilter = new IntentFilter("com.branefen.didicarbaby.UPDATE_UI");
        updateUiBroad = new RefreshUI();
        getActivity().registerReceiver(updateUiBroad, intentFilter);
    }

    /**
     * A failed account-info request is ignored, so the views keep whatever they showed before.
     */
    @Override
    public void onFailure(int requestCode, String messageDesc) {
    }

    /**
     * Binds the views and then starts the account-info request; it must run after onCreateView
     * because every lookup goes through mainView.
     */
    public void setUpViews() {
        mMainActivity = (MainActivity) getActivity();

        //我的订单
        mainView.findViewById(R.id.mine_my_indent).setOnClickListener(this);

        mainView.findViewById(R.id.mine_item_shop).setOnClickListener(this);

        //我的分享
        item_shine = mainView.findViewById(R.id.mine_my_shine);
        //我的优惠活动
        item_acitivity = mainView.findViewById(R.id.mine_my_activity);
        //self info
        item_mineInfo = mainView.findViewById(R.id.mine_item_selfinfo);
        //设置
        item_setting = mainView.findViewById(R.id.mine_item_set);
        item_device = mainView.findViewById(R.id.mine_item_myDevice);
        item_device.setOnClickListener(this);
        item_shine.setOnClickListener(this);
        item_acitivity.setOnClickListener(this);
        item_mineInfo.setOnClickListener(this);
        item_setting.setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_car).setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_address).setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_shine).setOnClickListener(this);
        mainView.findViewById(R.id.mine_item_my_message).setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_coupon).setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_safeguard).setOnClickListener(this);
        mainView.findViewById(R.id.my_mine_award).setOnClickListener(this);
        mainView.findViewById(R.id.my_combo_upgrade).setOnClickListener(this);

        //我的爱车型号logo
        userCarType = (CircleImageView) mainView.findViewById(R.id.iv_car_type_icon);
        //用户头像
        userHeadIcon = (CircleImageView) mainView.findViewById(R.id.iv_head_icon);
        //用户名称
        userName = (TextView) mainView.findViewById(R.id.tv_name);
        //签到
        signSubmit = (RelativeLayout) mainView.findViewById(R.id.sign_layout);
        signTx = (TextView) mainView.findViewById(R.id.sign_title);
        signSubmit.setOnClickListener(this);
        userHeadIcon.setOnClickListener(this);

        tvwLogin = (TextView) mainView.findViewById(R.id.tvw_login);
        tvwLogin.setOnClickListener(this);
        rlAccountName = (RelativeLayout) mainView.findViewById(R.id.rl_account_name);
        msgWarnPoint = (ImageView) mainView.findViewById(R.id.msg_warn_point_img);
        // The unread-message dot starts hidden and is shown only when setMsgCount sees a positive
        // count.
        msgWarnPoint.setVisibility(View.GONE);

        // Runs last because its result reaches displayUserMsg, which touches the views bound
        // above.
        requestUserInfos();
    }

    /**
     * 获取内存中存放的个人信息
     */
    public void requestUserInfo() {
        // Renders the profile cached in UserManager without a network call; a null cache produces
        // the logged-out layout.
        displayUserMsg(UserManager.getInstance().getUserAllMsg());
    }

    public void requestUserInfos(){
        // Skips the request when the fragment is detached or no account id is stored, leaving the
        // views as they are.
        if((null == getActivity()) || Tools.isEmpty(Config.getAccountId())){
            return;
        }else{
            // Passing this routes the response to onSucess, which caches the profile and then
            // displays it.
            UserManager.getInstance().getAccountInfo(getActivity(),this);
        }

    }

    /**
     * Shows the signed-in state and disables the check-in layout, so it can't be submitted again
     * from this screen until signUINO re-enables it.
     */
    private void signUI(){
        signTx.setText("已签到");
        Drawable draws = getResources().getDrawable(R.drawable.qiandao);
        draws.setBounds(0, 0, draws.getMinimumWidth(), draws.getMinimumHeight());
        signTx.setCompoundDrawables(draws, null, null, null);
        signSubmit.setBackgroundResource(R.drawable.yiqiandao_bg);
        signSubmit.setEnabled(false);
        signSubmit.setFocusable(false);
    }


    /**
     * Restores the clickable check-in state; displayUserMsg chooses between this and signUI from
     * the profile's attend flag.
     */
    @SuppressLint("NewApi")
    private void signUINO(){
        signTx.setText("签到");
        Drawable draws = getResources().getDrawable(R.drawable.qiandao);
        draws.setBounds(0, 0, draws.getMinimumWidth(), draws.getMinimumHeight());
        signTx.setCompoundDrawables(draws, null, null, null);
        signSubmit.setBackgroundResource(R.drawable.qiandao_bg);
        signSubmit.setEnabled(true);
        signSubmit.setFocusable(true);
}

    /**
     * Logs the check-in event, shows a loading dialog and sends the sign request; the response
     * goes to signcallback rather than this fragment, so it never passes through the profile
     * onSucess.
     */
    private void requestSign(){
        uploadEvent("event_checkin");
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(getActivity(), Params.getSignParam(),
                EntityObject.class,signcallback);

    }

    @Override
    public void onClick(View v) {
        // The network check comes before any branch, so even the head-icon no-op and the check-in
        // button show the disconnect toast when offline.
        if (!Utils.isNetworkConnected(getActivity())) {
            doToast(getActivity().getResources().getString(R.string.network_disconnect));
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_head_icon) {
            // 点击头像不做处理
        } else if (id == R.id.sign_layout) {
                requestSign();
        } else {
            // Most account entries follow one pattern: with no account id they set a resume code
            // and open login, otherwise they navigate. For example, tapping my_mine_car while
            // logged out sets 13; after login, case 13 in onEventMainThread clicks it again, the
            // id is now present, and to_car_setting runs.
            switch (id){
                case R.id.mine_item_selfinfo:
                    //个人资料
                    closeMenu();
                    uploadEvent("event_my_home_page");
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 18;
                        startActivity(LoginActivity.class);
                    } else {
                        toMineDetailInfo();
                    }
                    break;
                case R.id.tvw_login:
                    // Resetting the code to 0 means a login started from this button resumes no
                    // entry, since the replay switch has no case 0.
                    Config.jumpToActivity_flag = 0;
                    closeMenu();
                    if (Tools.isEmpty(Config.getAccountId())) {
                        startActivity(LoginActivity.class);
                    }
                    break;
                case R.id.mine_my_indent:
                    uploadEvent("event_my_indent");
                    closeMenu();
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 14;
                        startActivity(LoginActivity.class);
                    }else{
                        // The order list URL is Common.WCARTLAUNCH followed by "/ddh-order/index",
                        // handed to the host activity with its two extra arguments; it is skipped
                        // when no MainActivity is attached.
                        StringBuffer sb = new StringBuffer();
                        sb.append(Common.WCARTLAUNCH);
                        sb.append("/ddh-order/index");
                        if(mMainActivity!=null){
                            mMainActivity.intentToActivity(sb.toString(), 32, false);
                        }
                    }
                    break;
                // This entry opens directly, with no login check, menu close or analytics event.
                case R.id.mine_my_shine:
                    startActivity(MineShineActivity.class);
                    break;
                case R.id.mine_my_activity:
                    toMyAcitivity();
                    break;
                case R.id.mine_item_my_message:
                	closeMenu();
                    uploadEvent("event_my_message");
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 11;
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(CarErrorMessageBoxActivity.class);
                    }

                    break;
                case R.id.my_mine_shine:
                    closeMenu();
                    uploadEvent("event_share");
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 17;
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(FindShineActivity.class);
                    }
                    break;
                case R.id.mine_item_myDevice:
                    uploadEvent("event_my_device");
                    closeMenu();
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 12;
                        startActivity(LoginActivity.class);
                    } else {
                        toMyDevice();
                    }
                    break;
                case R.id.my_mine_car:
                    closeMenu();
                    uploadEvent("event_my_car");
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 13;
                        startActivity(LoginActivity.class);
                    } else {
                        to_car_setting();
                    }
                    break;
                case R.id.my_mine_address:
                    closeMenu();
                    uploadEvent("event_my_address");
                    if (Tools.isEmpty(Config.getAccountId())) {
                        Config.jumpToActivity_flag = 16;
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(MineUserAddrListActivity.class);
                    }
                    break;
                case R.id.mine_item_set:
                    closeMenu();
                    toSetting();
                    break;
                case R.id.my_mine_coupon:
                    closeMenu();
                    if(Tools.isEmpty(Config.getAccountId())){
                        Config.jumpToActivity_flag = 15;
                        startActivity(LoginActivity.class);
                    }else{
                        // Opens the coupon page through toH5WebView, which adds the base URL and
                        // query string.
                        toH5WebView("/ddh-shopmall/shopmall/coupon/myCoupon.do");
                    }

                    break;
                case R.id.my_combo_upgrade:
                    closeMenu();
                    if(Tools.isEmpty(Config.getAccountId())){
                        Config.jumpToActivity_flag = 36;
                        startActivity(LoginActivity.class);
                    }else{
                        toH5WebView("/ddh-webwx/ddh/upgrade/gotoPackageUpgrade");
                    }
                    break;
                case R.id.mine_item_shop:
                    //商城
                    uploadEvent("event_didihu_shop");
                    closeMenu();
                    // No resume code is set for this entry, and onEventMainThread has no case that
                    // replays it after login.
                    if (Tools.isEmpty(Config.getAccountId())) {
                        startActivity(LoginActivity.class);
                    } else {
                        goShop();

                    }

                    break;
                case R.id.my_mine_safeguard:
                    closeMenu();
                    if(Tools.isEmpty(Config.getAccountId())){
                        Config.jumpToActivity_flag = 31;
                        startActivity(LoginActivity.class);
                    }else{
                        toH5WebView("/ddh-order/guarantee/index");
                    }
                    break;
                case R.id.my_mine_award:
                    closeMenu();
                    if(Tools.isEmpty(Config.getAccountId())){
                        Config.jumpToActivity_flag = 35;
                        startActivity(LoginActivity.class);
                    }else{
                        toH5WebView("/ddh-activity/activity/myReward");
                    }
                    break;
            }
        }
    }

    /**
     * Marks the cached profile as attended and stores it back, so later requestUserInfo calls
     * render the signed state; with no cached profile nothing changes.
     */
    protected void updataSingStutas(){
        if(UserManager.getInstance().getUserAllMsg() != null){
            UserManager.getInstance().getUserAllMsg().setAttend(true);
            UserManager.getInstance().setUserAllMsg(UserManager.getInstance().getUserAllMsg());
        }
    }
    /**
     * 跳到我的活动
     */
    private void toMyAcitivity() {

    }

    /**
     * 打开H5页面
     */
    private void toH5WebView(String uri){
       // Builds COUPON_URL + uri + "?source=android&version=<version code>&phone=<phone>"; for
       // example "/ddh-order/guarantee/index" becomes that path on COUPON_URL with the three query
       // parameters appended.
       StringBuffer sb = new StringBuffer();

        sb.append(Common.COUPON_URL + uri
        ).append("?source=android&version="+Config.getVersonCode(getActivity())).append("&phone=" + Config.getPhone());

        // HomePageWedActivity receives the page through the "url" extra, with "loadFlag" set to
        // false.
        Intent intent = new Intent();
        intent.putExtra("loadFlag", false);
        intent.putExtra("url", sb.toString());
        intent.setClass(getActivity(), HomePageWedActivity.class);
        startActivity(intent);

    }

    /**
     * Unlike toH5WebView, this uses WCARTLAUNCH as the base and a fixed query that already
     * contains '?', so the optional userId is joined with '&'.
     */
    private void goShop(){
        StringBuffer sb = new StringBuffer();
        sb.append(Common.WCARTLAUNCH);
        sb.append("/wechat-airsharing/pay/store/toH5Index.do?alipay=1&homePage=1");

        // The userId parameter is left out entirely when no user id is stored.
        if(!Tools.isEmpty(Config.getUserId(getActivity()))){
            sb.append("&userId=");
            sb.append(Config.getUserId(getActivity()));
        }

        Intent intent = new Intent();
        intent.putExtra("url",sb.toString());
        intent.putExtra("loadFlag",false);
        intent.setClass(getActivity(),HomePageWedActivity.class);
        startActivity(intent);
    }

    private void checkOdbBeforeStartActivity(Class<?> activity) {
        startActivity(activity);
    }

    /**
     * 设置
     */
    private void toSetting() {
        startActivity(MineSetting.class);
    }

    /**
     * 跳到个人资料
     */
    private void toMineDetailInfo() {
        // Opens the profile detail screen for the stored account id, with the "from" extra set to
        // 0.
        Intent intent = new Intent(getActivity(), PersonInfoDetailActivity.class);
        intent.putExtra("accountId", Config.getAccountId());
        intent.putExtra("from", 0);
        startActivity(intent);

    }

    /**
     * 设备管理
     */
    private void toMyDevice() {
    	startActivity(MineDeviceActivity.class);
    }


    /**
     * 显示获取的个人信息
     */
    private void displayUserMsg(MineMessageAllEntity messageAllEntity) {
        // A non-null profile switches from the login button to the account row and fills the name,
        // portrait and check-in state; null takes the logged-out branch.
        if (messageAllEntity != null) {
            tvwLogin.setVisibility(View.GONE);
            rlAccountName.setVisibility(View.VISIBLE);
           // The name row shows PublicClass.setMobile() rather than any field of the profile
           // entity; onResume refreshes it the same way.
           userName.setText(PublicClass.setMobile());
            String headIcon = null;
            if (messageAllEntity.getUserDetailInfo() != null) {
                headIcon = messageAllEntity.getUserDetailInfo().getPortrait();
            }
            // A non-empty portrait is loaded from its URI; otherwise a bundled default icon is
            // chosen.
            if(!Tools.isEmpty(headIcon)){
                getHeadIcon(headIcon);
            }else{
                // The default icon depends on the stored id: empty or "0" gives default_head_icon,
                // any other value such as "123" gives default_head_icon2.
                if(Tools.isEmpty(Config.getAccountId()) || "0".equals(Config.getAccountId())){
                    userHeadIcon.setImageResource(R.drawable.default_head_icon);
                }else{
                    userHeadIcon.setImageResource(R.drawable.default_head_icon2);
                }
            }
            // The check-in layout is set from isAttend every time a profile is displayed, so a
            // cached profile marked by updataSingStutas shows as signed.
            boolean attended = messageAllEntity.isAttend();
            if(attended == true){
                signUI();
            }else{
                signUINO();
            }
        } else {
            //没有登录
            tvwLogin.setVisibility(View.VISIBLE);
            // The logged-out branch hides the account row but leaves the check-in layout in
            // whatever state it last had.
            rlAccountName.setVisibility(View.GONE);
            if(Tools.isEmpty(Config.getAccountId()) || "0".equals(Config.getAccountId())){
                userHeadIcon.setImageResource(R.drawable.default_head_icon);
            }else{
                userHeadIcon.setImageResource(R.drawable.default_head_icon2);
            }
        }
    }
    /*登陆获取头像*/
    public void getHeadIcon(String imgIdStr) {
        // The image is loaded asynchronously into userHeadIcon using the app-wide display options.
        ImageLoader.getInstance().displayImage(imgIdStr, userHeadIcon, DdhApp.options);
    }

    @Override
    public void onSucess(EntityObject requestEntity, String actionName) {
        // Only responses with error code 0 and of type MineMessageAllEntity are used; the profile
        // is cached before display so later requestUserInfo calls show the same data.
        if (null != requestEntity && requestEntity.getErrorCode()==0) {
            if (requestEntity instanceof MineMessageAllEntity) {
                MineMessageAllEntity messageAllEntity = (MineMessageAllEntity) requestEntity;
                UserManager.getInstance().setUserAllMsg(messageAllEntity);
                displayUserMsg(messageAllEntity);
            }
        }
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable) {
    }

    @Override
    public void onLoadProgress(long progress, long total) {
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Bitmaps are routed by view identity; loads for any other view are dropped.
        if (view == userCarType) {
            userCarType.setImageBitmap(bitmap);
        } else if (view == userHeadIcon) {
            userHeadIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the head-icon view's resources before the fragment's own teardown.
        userHeadIcon.destory();
        super.onDestroy();

    }

    /**
     * 显示手机号
      */
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the phone text each time the tab resumes, without waiting for a profile
        // request.
        userName.setText(PublicClass.setMobile());
    }

    @Override
    public void receiveNewMessage() {
    }

    /**
     * 未读消息是否显示
     *
     * @param rm 未读消息
     */
    private void setMsgCount(NotReadMessageEntity rm) {
        // Hiding first means a null entity, null results, null count or zero all leave the dot
        // hidden; a count of 3 shows it.
        msgWarnPoint.setVisibility(View.GONE);
        if (rm != null && rm.getResults() != null) {
            if (rm.getResults().getCount() != null && rm.getResults().getCount() > 0) {
                msgWarnPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销未读消息监听
        MineMsgManager.getInstance(getActivity()).unRegistPushMessageListener(this);
        // Registered in onActivityCreated, which runs again when the view is made again.
        getActivity().unregisterReceiver(updateUiBroad);
        // Pairs with the registration in onActivityCreated; EventBus reports an error when a
        // subscriber that is already registered is registered again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the car list screen; reached from the my_mine_car entry once an account id exists.
     */
    public void to_car_setting() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MineMyCarListActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the host activity to close its fragment before navigation; does nothing without a
     * MainActivity.
     */
    private void closeMenu(){
        if(mMainActivity != null){
            mMainActivity.closeFragment();
        }
    }
    /**
     * Receives every event type posted to EventBus; an unread-message entity updates the dot, and
     * every event, not only login, refreshes the profile from the cache.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {
        if (event instanceof NotReadMessageEntity) {
            setMsgCount((NotReadMessageEntity) event);
        }
        requestUserInfo();
        if (LoginActivity.TAG.equals(event.toString())) {
            // 登录后继续登录前点击的入口
            switch (Config.jumpToActivity_flag) {
                case 11:
                    // performClick re-enters onClick, which checks the network and account id
                    // again before navigating.
                    mainView.findViewById(R.id.mine_item_my_message).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 12:
                    mainView.findViewById(R.id.mine_item_myDevice).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 13:
                    mainView.findViewById(R.id.my_mine_car).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 16:
                    mainView.findViewById(R.id.my_mine_address).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 14:
                    mainView.findViewById(R.id.mine_my_indent).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 18:
                    mainView.findViewById(R.id.mine_item_selfinfo).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 17:
                    mainView.findViewById(R.id.my_mine_shine).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 31:
                    mainView.findViewById(R.id.my_mine_safeguard).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 15:
                    mainView.findViewById(R.id.my_mine_coupon).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;

                case 35:
                    mainView.findViewById(R.id.my_mine_award).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
                case 36:
                    mainView.findViewById(R.id.my_combo_upgrade).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;

            }
        }
    }

    /**
     * Handles the check-in response: the loading dialog closes on success and on failure, and a
     * non-zero error code leaves the button enabled with no message.
     */
    RequestResultCallBack signcallback = new RequestResultCallBack(){
        @Override
        public void onSucess(EntityObject requestEntity, String actionName) {
            closeLoadingDialog();

            if(requestEntity.getErrorCode()==0){
                    // The UI is switched first, then the cached profile is marked so later profile
                    // displays keep the signed state.
                    signUI();
                doToast("签到成功！");
                updataSingStutas();
            }

        }

        @Override
        public void onFailure(int requestCode, String messageDesc) {
            closeLoadingDialog();
        }
    };

    /**
     * On an UPDATE_UI broadcast, reloads the portrait from the UserManager cache; it reads the
     * profile and its detail info without null checks, so both must be cached when the broadcast
     * arrives.
     */
    class RefreshUI extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String portraut = UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait();
            getHeadIcon(portraut);

        }
    }

}
