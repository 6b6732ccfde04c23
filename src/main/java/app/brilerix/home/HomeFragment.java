/*
 * Builds the home screen from two server lists: an advert banner pager and a tabbed pager with one
 * DeviceFunctionFragment per device. onCreateView looks up the views and, unless checkNetwork
 * returns true, requests both lists. The results come back through the success callbacks
 * implemented here. The device callback fills deviceTypes, tabTitles and fragments in the same
 * order, so index i in each list names the same device, and the tab and page listeners rely on
 * that. onSupportVisible and taps on the empty view repeat the device request.
 */
package app.brilerix.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.brilerix.adapter.BannerPagerAdapter;
import app.brilerix.adapter.BannerPagerAdapter2;
import app.manager.CarDeviceManager;
import app.ui.base.BaseFragment;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.IndicatorView;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;
import com.branefen.libaccount.http.inface.carbay.RequestIntelligentDeviceListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceAdsListCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.google.android.material.tabs.TabLayout;

import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：车宝宝首页
 */
public class HomeFragment extends BaseFragment implements RequestServiceAdsListCallBack,RequestIntelligentDeviceListCallBack {
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Creates the fragment with an empty argument bundle, so getArguments is non-null even though
     * no keys are read here.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 1 ----------------------------------- 轮播相关 -----------------------------------
    public ViewPager bannerPager;
    public IndicatorView bannerIndicator;

    // 2 ----------------------------------- 智能车宝 -----------------------------------
    public ViewPager contentPager; // 智能车宝——ViewPager
    public TabLayout tabLayout; // 智能车宝——TabLayout

    public TextView emptyView;

    /**
     * Filled in step with tabTitles and deviceTypes, so entry i of each belongs to the same
     * device; the pager adapter holds these same list objects.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    // -------------------------------- banner广告
    public List<ServiceAdvertiseList> adverts = new ArrayList<>();
    // -------------------------------- 智能车宝设备列表
    public List<UserDeviceStatusTypeItem> deviceTypes = new ArrayList<>();

    /**
     * Created on the first non-empty device reply and then reused, so later replies only refill
     * the shared lists and notify it.
     */
    public BannerPagerAdapter2 pagerAdapter = null;
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A tab's index equals a pager page index because both are built from the same device
            // list; passing true animates the page change.
            int position = tab.getPosition();
            contentPager.setCurrentItem(position, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * ViewPager页面回调
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the leftmost visible page here on every scroll step. The bounds
            // check keeps a stale position from indexing past the device list, and loadRecordInfo
            // can run many times for the same device type during one swipe.
            if(position < deviceTypes.size()){
                int type = deviceTypes.get(position).getDeviceType();
                /**
                 *  滚动到某页时加载对应设备的记录信息
                 */
                CarDeviceManager.getInstance().loadRecordInfo(type);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        bannerPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        bannerIndicator = (IndicatorView) rootView.findViewById(R.id.indicator_view);
        // Stays hidden until an advert reply with at least two entries arrives.
        bannerIndicator.setVisibility(View.GONE);

        emptyView = rootView.findViewById(R.id.empty_view);
        // Shown until a non-empty device list arrives; tapping it retries the device request
        // unless checkNetwork returns true.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(v -> {
            if (checkNetwork())
                return;
            loadDevices();
        });

        contentPager = (ViewPager) rootView.findViewById(R.id.content_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_title);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Both requests start only when checkNetwork returns false, and each passes this fragment
        // twice so the replies reach the callback methods below.
        if (!checkNetwork()) {
            BrileRixManager.getInstance().getServiceAdsList(6, this, this);
            loadDevices();
        }


        return rootView;
    }

    /**
     * Requests the device list for the current session id. The reply lands in the device success
     * callback or the empty failure handler, so a failed request leaves the screen as it was.
     */
    public final void loadDevices(){
        String sessionId = LoginManager.getInstance().getSessionId();
        Logger.debug(TAG,"getDeviceList");
        BrileRixManager.getInstance().getIntelligentDeviceList(sessionId, this, this);
    }

    @Override
    public void onRequestServiceAdsListSuccess(ArrayList<ServiceAdvertiseList> data) {
        // A null or empty reply keeps the previous adverts and banner unchanged.
        if(null != data && data.size() > 0){
            adverts.clear();
            adverts.addAll(data);
            if(null != adverts && adverts.size() >= 1){
                int advertSize = adverts.size();

                List<String> localAdverts = new ArrayList<>();


                // Adds one picture URL per advert in reply order; the banner adapter is rebuilt on
                // every successful reply and the pager is reset to the first page.
                for (int i = 0; i < advertSize; i++) {
                    localAdverts.add(adverts.get(i).getPictureUrl0());
                }
                BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), localAdverts);
                bannerPager.setAdapter(adapter);
                bannerPager.setCurrentItem(0);

                // Indicator dots appear only for two or more adverts: three adverts give three
                // dots, and a single advert hides the indicator.
                if(adverts.size() > 1) {
                    bannerIndicator.setIndicatorCount(advertSize);
                    bannerIndicator.setVisibility(View.VISIBLE);
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestIntelligentDeviceListSuccess(ArrayList<UserDeviceStatusTypeItem> data) {
        // A null or empty device list shows the empty view and leaves the existing tabs and pages
        // untouched.
        if(null != data && data.size() > 0) {
            deviceTypes.clear();
            deviceTypes.addAll(data);
            // 更新设备列表
            if (deviceTypes != null && deviceTypes.size() >= 1) {
                Logger.debug(TAG, "initDeviceList");
                tabTitles.clear();
                fragments.clear();

                // Each device yields one tab title from its bind name and one new
                // DeviceFunctionFragment carrying its status item, so a reply of three devices
                // gives three tabs and three pages.
                for (int i = 0, count = deviceTypes.size(); i < count; i++) {
                    tabTitles.add(deviceTypes.get(i).getBindName());
                    UserDeviceStatusTypeItem statusType = deviceTypes.get(i);
                    DeviceFunctionFragment fragment = new DeviceFunctionFragment();
                    fragment.statusType = statusType;
                    fragments.add(fragment);
                }
                // The adapter, page listener and tab binding are set up once per pager view. Later
                // loads refill the same lists in place and just notify the adapter.
                if (pagerAdapter == null || contentPager.getAdapter() == null) {
                    pagerAdapter = new BannerPagerAdapter2(getChildFragmentManager(), fragments, tabTitles);
                    contentPager.setAdapter(pagerAdapter);

                    // The listener is registered only in this one-time branch, so repeated loads
                    // do not add it again; the offscreen limit takes the page count of that first
                    // load and keeps all those pages alive.
                    contentPager.addOnPageChangeListener(pageChangeListener);
                    // 调整tabLayout

                    contentPager.setOffscreenPageLimit(fragments.size());
                    // setupWithViewPager builds the tabs from the pager's adapter and keeps tab
                    // and page selection in step.
                    tabLayout.setupWithViewPager(contentPager);

                    contentPager.setCurrentItem(0);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Reached for every non-empty reply, so the empty view is hidden once tabs exist.
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.debug(TAG, "onSupportVisible");
        // Reloads the device list each time this visibility callback fires unless checkNetwork
        // returns true.
        if (checkNetwork())
            return;
        loadDevices();

    }

    /**
     * No handling, so a failed device request leaves the empty view and any earlier tabs as they
     * were.
     */
    @Override
    public void onRequestIntelligentDeviceListFailure(int code, String error) {

    }

    @Override
    public void onRequestServiceAdsListFailure(int code, String error) {

    }
}
