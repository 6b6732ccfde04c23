/*
 * Builds and drives the home tab: a banner pager of ads that auto-advances, a stack of
 * server-defined sections rebuilt inside modeContainer, a user score panel and a hotline entry.
 * onCreateView binds the views and wires HomePageRefreshHandler; onSupportVisible then asks
 * BrileRixManager only for data not yet cached, while a pull-to-refresh asks again for everything.
 * Each response callback fills the cached lists and views, and the new-tips result is pushed into
 * the grid adapters made by the section callback, so tips only land once sections exist. Clicks on
 * banners and section items go through handleItemClick or handleCode, gated by checkNetwork.
 */
package app.home.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.common.Logger;
import app.brilerix.adapter.BannerPagerAdapter;
import app.ui.base.BaseFragment;
import app.ui.carowner.GoodOwnerInfoFragment;
import app.brilerix.home.HomeFragment;
import ui.home.function.HomeFunctionAdapter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.traffic.RoadTrafficActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.IndicatorView;
import com.branefen.didicarbaby.ui.widget.homepage.HomePageGridView;
import com.branefen.didicarbaby.ui.widget.homepage.HomePageViewPager;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;
import com.branefen.libaccount.http.entity.brilerix.service.HomePagModeDataItem;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageGoodDriversData;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataFunctionItem;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageNewIconSignDataItem;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageUserDataResult;
import com.branefen.libaccount.http.inface.carbay.RequestServiceAdsListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceExtraModeCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceNewTipsCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceUserDataCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Home tab page. Ads, mode sections, user data and new-icon tips load through BrileRixManager, and
 * every success or failure callback ends a pending pull-to-refresh.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener,
        RequestServiceAdsListCallBack,
        RequestServiceExtraModeCallBack,
        RequestServiceUserDataCallBack,
        RequestServiceNewTipsCallBack {
    public static final String TAG = HomePageFragment.class.getSimpleName();
    /**
     * modeContainer holds the rows rebuilt on every non-empty section response; hotlineEntry is
     * shown or hidden from modeItems; leftEntry opens entry 0.
     */
    public LinearLayout modeContainer, hotlineEntry, leftEntry;
    public RelativeLayout rightEntry;
    public HomePageViewPager bannerPager;
    public IndicatorView bannerIndicator;
    /**
     * Score panel texts, filled by onRequestServiceUserDataSuccess from the good-driver data.
     */
    public TextView dcoinText, scoreText, scorePercentText;
    /**
     * Hidden with INVISIBLE, which keeps its space, once good-driver data arrives.
     */
    public ImageView badgeImage;
    /**
     * Taken from getLayoutInflater in onCreateView and reused for every section row, so the
     * section callback relies on onCreateView having run first.
     */
    public LayoutInflater inflater;
    public PtrClassicFrameLayout refreshLayout;
    /**
     * Raised by HomePageRefreshHandler before it sends requests and cleared by the first callback
     * to finish, success or failure, so the header closes on the earliest response rather than the
     * last.
     */
    public boolean refreshing = false;
    /**
     * Number of banner pages; BannerTimerTask wraps to page 0 when the pager sits on bannerCount -
     * 1.
     */
    public int bannerCount;
    /**
     * Cached ads, replaced only by a non-empty response; banner clicks read it by position at
     * click time, and an empty list makes onSupportVisible request ads again.
     */
    public List<ServiceAdvertiseList> adsList = new ArrayList<>();
    /**
     * Cached sections, replaced only by a non-empty response; while empty, onSupportVisible
     * requests sections again.
     */
    public List<HomePagModeDataItem> modeItems = new ArrayList<>();
    /**
     * One adapter per type-1 grid section, recreated on each non-empty section response; null
     * until the first one arrives, and the tips callback writes into each.
     */
    public List<HomeFunctionAdapter> gridAdapters;
    /**
     * Null whenever no timer runs; startBannerTimer creates one only while null and onPause
     * cancels and clears it, so at most one auto-advance timer exists and a cancelled Timer, which
     * cannot schedule again, is never reused.
     */
    public Timer bannerTimer;
    /**
     * Set only when a response carries good-driver data; while it stays null, each
     * onSupportVisible for a logged-in user requests user data again.
     */
    public HomePageUserDataResult userData;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HomePageFragment newInstance() {
        Bundle bundle = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Checks network, then login, sending a logged-out user to LoginActivity; page 0 and page 1
     * both push GoodOwnerInfoFragment through the parent, which is cast to HomeFragment, and any
     * other page value does nothing.
     */
    public final void openEntry(int page) {
        if (checkNetwork()) return;
        if (!isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (page) {
            case 0:
                if (getParentFragment() != null)
                    ((HomeFragment) getParentFragment()).start(GoodOwnerInfoFragment.newInstance());
                break;
            case 1:
                if (getParentFragment() != null)
                    ((HomeFragment) getParentFragment()).start(GoodOwnerInfoFragment.newInstance());
                break;
        }
    }

    /**
     * The fragment is passed for both arguments; results arrive on
     * onRequestServiceExtraModeSuccess or its failure counterpart.
     */
    public final void requestModeData() {
        BrileRixManager.getInstance().requestCarServiceExtraMode(this, this);
    }

    public final void requestNewTips() {
        BrileRixManager.getInstance().requestCarServiceNewTipsData(this, this);
    }

    /**
     * Passes 4 as the first argument, the same value onSupportVisible uses; results arrive on
     * onRequestServiceAdsListSuccess or its failure counterpart.
     */
    public final void requestAdsList() {
        BrileRixManager.getInstance().getServiceAdsList(4, this, this);
    }

    public final void requestUserData() {
        BrileRixManager.getInstance().requestCarServiceUserData(this, this);
    }

    /**
     * Calls refreshComplete only while a refresh started by HomePageRefreshHandler is pending, so
     * responses to requests from onSupportVisible leave the layout alone; clearing the flag turns
     * the later callbacks of the same refresh into no-ops.
     */
    public final void stopRefreshIfNeeded() {
        if (refreshing) {
            refreshLayout.refreshComplete();
            refreshing = false;
        }
    }

    /**
     * Same network and login gate as openEntry, but reads login state from AccountManager
     * directly; handleItemClick calls it for function code 30.
     */
    public final void openTrafficPage() {
        if (checkNetwork()) return;
        if (!AccountManager.getInstance().isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        startActivity(new Intent(getActivity(), RoadTrafficActivity.class));
    }

    /**
     * The Timer runs BannerTimerTask on its own background thread, first after 3000 ms and then
     * every 3000 ms; the null check keeps a second call from stacking another timer.
     */
    public final void startBannerTimer() {
        if (bannerTimer == null) {
            bannerTimer = new Timer();
            bannerTimer.schedule(new BannerTimerTask(this), 3000, 3000);
        }
    }

    /**
     * The hotline opens the dialer with a fixed number through ACTION_DIAL, which only prefills
     * it; the left and right entries go through openEntry with 0 and 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutHotline:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.leftEntry:
                openEntry(0);
                break;
            case R.id.rightEntry:
                openEntry(1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the fragment's own inflater for later section rows; the next line uses the
        // parameter, which shadows this field.
        this.inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_home_page_content, null);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Resistance 4.7 makes the header move slower than the finger, a pull of 1.2 times the
        // header height is needed to trigger, and the two close durations are 200 ms and 1000 ms.
        refreshLayout.setResistance(4.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release past the threshold, and keeping
        // the header shows it until stopRefreshIfNeeded calls refreshComplete.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new HomePageRefreshHandler(this));
        bannerPager = (HomePageViewPager) view.findViewById(R.id.bannerPager);
        bannerIndicator = (IndicatorView) view.findViewById(R.id.bannerIndicator);
        // Stays hidden until an ads response has more than one ad.
        bannerIndicator.setVisibility(View.GONE);
        leftEntry = (LinearLayout) view.findViewById(R.id.leftEntry);
        leftEntry.setOnClickListener(this);
        rightEntry = (RelativeLayout) view.findViewById(R.id.rightEntry);
        rightEntry.setOnClickListener(this);
        // Field names and view ids differ; these three views show the user score values.
        dcoinText = (TextView) view.findViewById(R.id.businessTime);
        scoreText = (TextView) view.findViewById(R.id.businessStatus);
        scorePercentText = (TextView) view.findViewById(R.id.businessRange);
        badgeImage = (ImageView) view.findViewById(R.id.badge);
        modeContainer = (LinearLayout) view.findViewById(R.id.layoutContainer);
        hotlineEntry = (LinearLayout) view.findViewById(R.id.layoutHotline);
        hotlineEntry.setOnClickListener(this);
        return view;
    }

    /**
     * Stops auto-advance while paused; the field is cleared so the next startBannerTimer builds a
     * fresh Timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    @Override
    public void onRequestServiceAdsListFailure(int errorCode, String errMsg) {
        stopRefreshIfNeeded();
    }

    /**
     * A null or empty list keeps the current banner. Otherwise the ads are copied into adsList,
     * one picture URL is taken per ad, and the pager gets a new adapter reset to page 0.
     */
    @Override
    public void onRequestServiceAdsListSuccess(ArrayList<ServiceAdvertiseList> servicesList) {
        stopRefreshIfNeeded();
        if (servicesList != null && servicesList.size() > 0) {
            adsList.clear();
            adsList.addAll(servicesList);
            if (adsList != null && adsList.size() >= 1) {
                int count = adsList.size();
                List<String> pictureUrls = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    pictureUrls.add(adsList.get(i).getPictureUrl0());
                }
                bannerCount = pictureUrls.size();
                // Clicks read adsList by position when they happen. A null function code becomes
                // 0; url type 0 needs a non-empty jump URL and passes the ad name, url type 1
                // passes empty strings, and any other url type does nothing.
                BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getContext(), pictureUrls, position -> {
                    if (checkNetwork()) return;
                    if (adsList.get(position) != null) {
                        int funCode = 0;
                        if (adsList.get(position).getFunctionCode() != null) {
                            funCode = adsList.get(position).getFunctionCode();
                        }
                        int urlType = adsList.get(position).getUrlType();
                        if (urlType == 0) {
                            String openUrl = adsList.get(position).getJumpUrl();
                            if (!TextUtils.isEmpty(openUrl)) {
                                handleCode(adsList.get(position).getAdName(), openUrl, funCode);
                            }
                        } else if (1 == urlType) {
                            handleCode("", "", funCode);
                        }
                    }
                });
                adjustViewSize(bannerPager, 5, 2, getActivity(), 1);
                bannerPager.setAdapter(bannerAdapter);
                bannerPager.setCurrentItem(0);
                // Only several ads get the indicator and auto-advance: 3 ads set 3 indicator marks
                // and start the timer, while 1 ad hides the indicator and starts no timer.
                if (adsList.size() > 1) {
                    bannerIndicator.setIndicatorCount(count);
                    bannerIndicator.setVisibility(View.VISIBLE);
                    startBannerTimer();
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestServiceExtraModeFailure(int errorCode, String errMsg) {
        stopRefreshIfNeeded();
    }

    /**
     * A null or empty list keeps the current sections. Otherwise modeContainer and gridAdapters
     * are rebuilt from scratch: every section first gets a title row, then its body by type, 1 a
     * grid, 2 single or paired image rows, 3 one wide image per item; any other type shows the
     * title alone.
     */
    @Override
    public void onRequestServiceExtraModeSuccess(List<HomePagModeDataItem> items) {
        stopRefreshIfNeeded();
        if (items != null && items.size() > 0) {
            modeItems.clear();
            modeItems.addAll(items);
            modeContainer.removeAllViews();
            int size = modeItems.size();
            gridAdapters = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                HomePagModeDataItem itemSource = modeItems.get(i);
                String title = itemSource.getTitle();
                View layout = inflater.inflate(R.layout.layout_home_page_mode_item_title, null);
                TextView titleView = (TextView) layout.findViewById(R.id.modeTitle);
                titleView.setText(title);
                modeContainer.addView(layout);
                int type = itemSource.getType();
                List<HomePageModeDataFunctionItem> hasMutiLineItems = itemSource.getList();
                switch (type) {
                    case 1:
                        // The grid's adapter joins gridAdapters so a later new-tips result reaches
                        // it; clicks look up the tapped item by position.
                        if (hasMutiLineItems != null && hasMutiLineItems.size() != 0) {
                            View gridLayout = inflater.inflate(R.layout.layout_home_page_mode_item_grid, null);
                            GridView gridView = (HomePageGridView) gridLayout.findViewById(R.id.modeGrid);
                            HomeFunctionAdapter modeAdapter = new HomeFunctionAdapter(getActivity(), hasMutiLineItems);
                            gridAdapters.add(modeAdapter);
                            gridView.setAdapter(modeAdapter);
                            modeContainer.addView(gridLayout);
                            gridView.setOnItemClickListener((parent, view, position, id) -> {
                                if (checkNetwork()) return;
                                int funcCode = hasMutiLineItems.get(position).getFunctionCode();
                                int urlType = hasMutiLineItems.get(position).getUrlType();
                                String originUrl = hasMutiLineItems.get(position).getUrl();
                                handleItemClick(funcCode, urlType, hasMutiLineItems.get(position).getTitle(), originUrl);
                            });
                        }
                        break;
                    case 2:
                        List<HomeModeEntry> singleItems = null;
                        // With item types 1,2,2,2 at indices 0 to 3, this yields three entries:
                        // index 0 alone, index 1 paired with index 2, and index 3 alone with
                        // selectedImageUrl left null because no item follows it.
                        if (hasMutiLineItems != null && hasMutiLineItems.size() >= 1) {
                            singleItems = new ArrayList<>();
                            int total = hasMutiLineItems.size();
                            for (int j = 0; j < total; j++) {
                                HomePageModeDataFunctionItem itemA = hasMutiLineItems.get(j);
                                HomeModeEntry item = new HomeModeEntry();
                                item.functionCode = itemA.getFunctionCode();
                                item.imageUrl = itemA.getImg();
                                itemA.getSelImg();
                                itemA.getShowType();
                                item.title = itemA.getTitle();
                                item.type = itemA.getType();
                                item.url = itemA.getUrl();
                                item.urlType = itemA.getUrlType();
                                if (itemA.getType() == 2) {
                                    int seIndex = j + 1;
                                    // a following type-2 item is merged into this entry as its second image and skipped
                                    if (seIndex < hasMutiLineItems.size() && hasMutiLineItems.get(seIndex).getType() == 2) {
                                        HomePageModeDataFunctionItem itemB = hasMutiLineItems.get(seIndex);
                                        itemB.getFunctionCode();
                                        // Only the partner's image is kept; clicks on either half
                                        // of the pair use the first item's code, URL and title.
                                        item.selectedImageUrl = itemB.getImg();
                                        itemB.getSelImg();
                                        itemB.getShowType();
                                        itemB.getTitle();
                                        itemB.getType();
                                        itemB.getUrl();
                                        itemB.getUrlType();
                                        j = seIndex;
                                    }
                                }
                                singleItems.add(item);
                            }
                        }
                        // The entry type picks the row: 1 gives one wide image, 2 gives a
                        // two-image row, other types add no view.
                        if (singleItems != null && singleItems.size() >= 1) {
                            int signSize = singleItems.size();
                            for (int j = 0; j < signSize; ++j) {
                                int entryType = singleItems.get(j).type;
                                if (1 == entryType) {
                                    String url = singleItems.get(j).getImageUrl();
                                    View signOne = inflater.inflate(R.layout.layout_home_page_mode_item_single, null);
                                    ImageView entry = (ImageView) signOne.findViewById(R.id.modeEntry);
                                    adjustViewSize(entry, 225, 102, getActivity(), 1);
                                    loadImage(url, entry, R.drawable.b3_wuzhongliebiao);
                                    // Lambdas can only capture effectively final locals, and both
                                    // singleItems and j are reassigned, so they are copied first.
                                    List<HomeModeEntry> finalSingleItems0 = singleItems;
                                    int finalPos0 = j;
                                    entry.setOnClickListener(v -> {
                                        if (checkNetwork()) return;
                                        int funcCode = finalSingleItems0.get(finalPos0).functionCode;
                                        int urlType = finalSingleItems0.get(finalPos0).urlType;
                                        String originUrl = finalSingleItems0.get(finalPos0).url;
                                        handleItemClick(funcCode, urlType, finalSingleItems0.get(finalPos0).title, originUrl);
                                    });
                                    modeContainer.addView(signOne);
                                } else if (2 == entryType) {
                                    View doubleView = inflater.inflate(R.layout.layout_home_page_mode_item_double, null);
                                    ImageView modeOne = (ImageView) doubleView.findViewById(R.id.modeOne);
                                    ImageView modeTwo = (ImageView) doubleView.findViewById(R.id.modeTwo);
                                    adjustViewSize(modeOne, 501, 381, getActivity(), 2);
                                    adjustViewSize(modeTwo, 501, 381, getActivity(), 2);
                                    String urlOne = singleItems.get(j).getImageUrl();
                                    // Null when the type-2 entry had no partner.
                                    String urlTwo = singleItems.get(j).selectedImageUrl;
                                    loadImage(urlOne, modeOne, R.drawable.b3_wuzhongliebiao);
                                    loadImage(urlTwo, modeTwo, R.drawable.b3_wuzhongliebiao);
                                    List<HomeModeEntry> finalSingleItems = singleItems;
                                    int finalPos = j;
                                    modeOne.setOnClickListener(v -> {
                                        if (checkNetwork()) return;
                                        int funcCode = finalSingleItems.get(finalPos).functionCode;
                                        int urlType = finalSingleItems.get(finalPos).urlType;
                                        String originUrl = finalSingleItems.get(finalPos).url;
                                        handleItemClick(funcCode, urlType, finalSingleItems.get(finalPos).title, originUrl);
                                    });
                                    // Uses the same entry as modeOne, so both images open the
                                    // first item's target.
                                    modeTwo.setOnClickListener(v -> {
                                        if (checkNetwork()) return;
                                        int funcCode = finalSingleItems.get(finalPos).functionCode;
                                        int urlType = finalSingleItems.get(finalPos).urlType;
                                        String originUrl = finalSingleItems.get(finalPos).url;
                                        handleItemClick(funcCode, urlType, finalSingleItems.get(finalPos).title, originUrl);
                                    });
                                    modeContainer.addView(doubleView);
                                }
                            }
                        }
                        break;
                    case 3:
                        // Each item gets its own row and image; m is copied to finalI so the click
                        // handler can capture it.
                        if (hasMutiLineItems != null && hasMutiLineItems.size() != 0) {
                            int batchSize = hasMutiLineItems.size();
                            for (int m = 0; m < batchSize; ++m) {
                                View batchLayout = inflater.inflate(R.layout.layout_home_page_mode_item_batch, null);
                                ImageView iconBg = (ImageView) batchLayout.findViewById(R.id.icon);
                                adjustViewSize(iconBg, 1125, 420, getContext(), 1);
                                String info = hasMutiLineItems.get(m).getImg();
                                loadImage(info, iconBg, R.drawable.b3_wuzhongliebiao);
                                modeContainer.addView(batchLayout);
                                int finalI = m;
                                iconBg.setOnClickListener(view -> {
                                    if (checkNetwork()) return;
                                    int funcCode = hasMutiLineItems.get(finalI).getFunctionCode();
                                    int urlType = hasMutiLineItems.get(finalI).getUrlType();
                                    String url = hasMutiLineItems.get(finalI).getUrl();
                                    handleItemClick(funcCode, urlType, hasMutiLineItems.get(finalI).getTitle(), url);
                                });
                            }
                        }
                        break;
                }
            }
        }
        // Because modeItems is replaced only by non-empty lists, an empty response never hides a
        // hotline that is already shown.
        if (modeItems != null && modeItems.size() > 0) {
            hotlineEntry.setVisibility(View.VISIBLE);
        } else {
            hotlineEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestServiceNewTipsFailure(int errorCode, String errMsg) {
        stopRefreshIfNeeded();
    }

    /**
     * Assigns the same tips list to every grid adapter and refreshes each. If no grid exists yet,
     * gridAdapters is null or empty and the tips are dropped; onSupportVisible asks for tips again
     * on each visit while logged in.
     */
    @Override
    public void onRequestServiceNewTipsSuccess(List<HomePageNewIconSignDataItem> items) {
        stopRefreshIfNeeded();
        if (items != null && items.size() > 0) {
            if (gridAdapters != null && gridAdapters.size() > 0) {
                int size = gridAdapters.size();
                for (int i = 0; i < size; i++) {
                    gridAdapters.get(i).signItems = items;
                    gridAdapters.get(i).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRequestServiceUserDataFailure(int errorCode, String errMsg) {
        stopRefreshIfNeeded();
    }

    /**
     * Only a result with good-driver data is stored and shown; otherwise nothing changes and
     * userData keeps its earlier value.
     */
    @Override
    public void onRequestServiceUserDataSuccess(HomePageUserDataResult result) {
        stopRefreshIfNeeded();
        if (result != null) {
            if (result.getGoodDrivers() != null) {
                userData = result;
                badgeImage.setVisibility(View.INVISIBLE);
                HomePageGoodDriversData data = result.getGoodDrivers();
                String dcoin = data.getDcoin();
                double score = data.getScore();
                double percent = data.getScorePercent();
                // An empty dcoin keeps the previous text.
                if (!TextUtils.isEmpty(dcoin)) {
                    dcoinText.setText(dcoin);
                }
                // String.valueOf on a double shows a fraction, so a score of 85 appears as 85.0;
                // the percent is spliced into a fixed message the same way, so 92.5 shows as
                // 92.5%.
                scoreText.setText(String.valueOf(score));
                String msg = "已击败" + percent + "%的车主";
                scorePercentText.setText(msg);
            }
        }
    }

    /**
     * On each return to view, ads are requested when none are cached, otherwise the timer restarts
     * for more than one ad, since onPause stopped it. Sections are requested when none are cached.
     * For a logged-in user, user data is requested only while userData is null, but tips every
     * time. With no refresh pending, these responses leave the refresh header alone.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adsList.size() < 1) {
            BrileRixManager.getInstance().getServiceAdsList(4, this, this);
        } else {
            if (adsList.size() > 1) {
                startBannerTimer();
            }
        }
        if (modeItems == null || modeItems.size() < 1) {
            BrileRixManager.getInstance().requestCarServiceExtraMode(this, this);
        }
        if (isLoggedIn()) {
            if (userData == null) {
                BrileRixManager.getInstance().requestCarServiceUserData(this, this);
            }
            BrileRixManager.getInstance().requestCarServiceNewTipsData(this, this);
        }
    }

    /**
     * Logs the click, then dispatches on url type: 0 needs a non-empty URL and passes title and
     * URL to handleCode, logging an error otherwise; 1 passes empty strings; any other type does
     * nothing. Function code 30 also opens the traffic page after handleCode, so code 30 with url
     * type 1 calls handleCode("", "", 30) and then openTrafficPage.
     */
    public final void handleItemClick(int funcCode, int urlType, String title, String originUrl) {
        Logger.debug(TAG, "doItemClick,funcCode:" + funcCode + ",url:\n" + originUrl);
        if (urlType == 0) {
            if (!TextUtils.isEmpty(originUrl)) {
                handleCode(title, originUrl, funcCode);
                if (30 == funcCode) {
                    openTrafficPage();
                }
            } else {
                Logger.error(TAG, "HomePageFrameURL为空");
            }
        } else if (1 == urlType) {
            handleCode("", "", funcCode);
            if (30 == funcCode) {
                openTrafficPage();
            }
        }
    }
}
