/*
 * Shows the service tab: an auto-rotating ad carousel with page dots on top and a swipeable list
 * of the user's services below. onActivityCreated sends the ad and service-list requests, and
 * their replies come back through onSucess, which branches on the entity type; delete replies
 * arrive the same way. The displayed list is the server's items plus the local myCar entries,
 * regrouped by sortService and handed to MyServerListMananger, whose add and remove callbacks
 * redraw it. Ads rotate from a background thread that posts page indexes to viewHandler every 3
 * seconds, while dot taps and page changes keep the dots in step with the ViewPager. Item taps and
 * buttons open web, map or add screens, each gated on a network check.
 */
package com.branefen.didicarbaby.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.didicarbaby.action.brilerix.BrileRixManager;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.MyServiceAdapter;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.AdvDataEntity;
import com.branefen.didicarbaby.entity.AdvItemEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ServiceDataEntity;
import com.branefen.didicarbaby.entity.ServiceDeleteEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RightViewClickedCallback;
import com.branefen.didicarbaby.iface.ServerListChangeListener;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.widget.SwipeListView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: ServerFragment
 * @Description: 服务
 */
public class ServerFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack,
        AdapterView.OnItemClickListener, ImageRequestCallBack, ViewPager.OnPageChangeListener, RightViewClickedCallback, ServerListChangeListener {

    /**
     * Root inflated in onCreateView; initView and initDot find every child view through it.
     */
    private View mainView;
    private SwipeListView serviceList;
    private ViewPager adverVP;
    private ImageView dot;

    /**
     * Ad entries from the last ad reply; its size bounds the page and dot indexes used by
     * setCurView, setCurDot and the rotation thread.
     */
    private List<AdvItemEntity> advDataList;
    /**
     * The list the adapter shows and onItemClick indexes by position; it stays null until the
     * first list reply or failure.
     */
    private List<ServiceItemEntity> serviceDataList;
    /**
     * Local entries from Utils.getServiceItemEntity, loaded once per onActivityCreated and merged
     * into each displayed list.
     */
    private List<ServiceItemEntity> myCar;
    private MyServiceAdapter serviceAdapter = null;

    /**
     * One Intent is reused for the ad, add and item launches, so extras put on it by one launch
     * stay on it for the next.
     */
    private Intent intent = new Intent();
    /**
     * Last page chosen through a dot tap; the rotation thread keeps its own counter in
     * atomicInteger instead.
     */
    int currentIndex = 0;
    /**
     * Read on every pass of the rotation thread; while false the thread posts no pages.
     */
    Boolean autoScroll = true;

    private final String ACTION_NAME = "updata";

    private Button btn_add;

    private View NoService;
    private View MyService;
    private LinearLayout ll_dot_group;
    private ImageView[] dots;
    private RelativeLayout ll_car_location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tab_service, container, false);
        return mainView;
    }

    private DisplayImageOptions options;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One placeholder covers loading, an empty URL and failure; FadeInBitmapDisplayer(0) shows
        // each loaded image with no fade.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.adver_loading)
                .showImageForEmptyUri(R.drawable.adver_loading)
                .showImageOnFail(R.drawable.adver_loading).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0)).build();

        // Loaded before either request is sent, because both list handlers merge these entries
        // into the displayed list.
        myCar = Utils.getServiceItemEntity();
        requestAdvData();
        requestServiceData();
        // initView runs after the requests are sent; the reply handlers use NoService, MyService
        // and serviceAdapter, which are assigned only there.
        initView();
        MyServerListMananger.getInstance().addListChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onActivityCreated; a list change after this has no views to refresh.
        MyServerListMananger.getInstance().addListChangeListener(null);
    }

    private void initView() {
        ll_car_location = (RelativeLayout) mainView.findViewById(R.id.ll_car_location);
        ll_car_location.setOnClickListener(this);
        NoService = mainView.findViewById(R.id.rl_no_service);
        MyService = mainView.findViewById(R.id.ll_my_service);
        btn_add = (Button) mainView.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        serviceList = (SwipeListView) mainView.findViewById(R.id.mlv);
        adverVP = (ViewPager) mainView.findViewById(R.id.vp_poster);

        // The adapter starts with no data; the list reply fills it later through refreshData.
        serviceAdapter = new MyServiceAdapter(getActivity(), null);
        serviceAdapter.addRightViewClickedCallback(this);
        serviceList.setAdapter(serviceAdapter);
        serviceList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing launches while offline; onItemClick applies the same check.
        if (com.branefen.didicarbaby.common.utils.Utils.isNetworkConnected(getActivity()) == false) {
            doToast(getActivity().getResources().getString(R.string.network_disconnect));
            return;
        }
        switch (v.getId()) {
            case R.id.ad_img:
                // Each ad image carries its AdvItemEntity as its tag, set in showAdvData.
                AdvItemEntity ai = (AdvItemEntity) v.getTag();
                intent.setClass(getActivity(),
                        ServiceAdWebActivity.class);
                intent.putExtra("adItem", ai);
                startActivity(intent);
                break;

            case R.id.btn_add:
                intent.setClass(getActivity(),
                        AddServiceListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_car_location:
                startActivity(new Intent(getActivity(), ServiceMapActivity.class));
                break;
        }
    }

    /**
     * Shared by all dots; each dot's tag is its page index, set in initDot.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            // setCurrentItem to a new page fires onPageSelected, which dims the other dots;
            // setCurDot only lights the tapped one.
            setCurView(pos);
            setCurDot(pos);

        }
    };

    /**
     * @Description: 初始化小圆点
     */
    private void initDot() {
        ll_dot_group = (LinearLayout) mainView.findViewById(R.id.ll_dot_group);
        // One dot per ad, dot i tagged i, with dot 0 lit to match the first page.
        dots = new ImageView[advDataList.size()];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so spacing is 4 px left and right and 3 px top and bottom at
        // any screen density.
        params.setMargins(4, 3, 4, 3);
        for (int i = 0; i < advDataList.size(); i++) {
            dot = new ImageView(getActivity());
            dot.setLayoutParams(params);
            dots[i] = dot;
            dots[i].setTag(i);
            dots[i].setOnClickListener(onClick);

            if (i == 0) {
                dots[i].setBackgroundResource(android.R.drawable.presence_online);
            } else {
                dots[i].setBackgroundResource(android.R.drawable.presence_invisible);
            }

            ll_dot_group.addView(dots[i]);
        }
    }

    /**
     * @Description: 设置当前的页面
     */
    private void setCurView(int position) {
        // Indexes outside the ad list are ignored; with 3 ads only 0, 1 and 2 move the pager.
        if (position < 0 || position >= advDataList.size()) {
            return;
        }
        adverVP.setCurrentItem(position);
        currentIndex = position;
    }

    /**
     * @Description: 设置当前的小圆点
     */
    private void setCurDot(int positon) {
        // Same bounds as setCurView, so an index past the end of dots is never read.
        if (positon < 0 || positon > advDataList.size() - 1) {
            return;
        }

        dots[positon].setBackgroundResource(android.R.drawable.presence_online);

        currentIndex = positon;
    }

    /**
     * @Description: 用原子类操作，线程安全
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * Runs on the rotation thread: it advances the page counter, wraps it, then blocks that thread
     * for 3 seconds. With 3 ads the counter goes 0, 1, 2, then 3 > 2 resets it to 0; with no ads
     * it is reset to 0 each time.
     */
    private void atomicOption() {
        atomicInteger.incrementAndGet();
        if (atomicInteger.get() > advDataList.size() - 1) {
            // wrap back to the first page
            atomicInteger.set(0);
        }
        try {
            // An interrupt only ends this wait early; the caller's loop goes on.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, so pager changes run there instead of on the rotation thread; msg.what carries the
     * page index.
     */
    @SuppressLint("HandlerLeak")
    private final Handler viewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            adverVP.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    private void requestAdvData() {
        HttpRequest request = new HttpRequest();
        // Both requests use the stored user's session id; the reply class passed here decides
        // which onSucess branch handles the result.
        RequestParams param = Params.get_Adver(UserManager.getInstance().getUserData(getActivity()).getSessionId());
        request.request(getActivity(), param, AdvDataEntity.class, this);
    }

    private void requestServiceData() {
        // The loading dialog opened here is closed in the list branch of onSucess or in onFailure.
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        RequestParams param = Params.get_User_Service_List(UserManager.getInstance().getUserData(getActivity()).getSessionId());
        request.request(getActivity(), param, ServiceDataEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject vo, String extra) {
        // Ad replies are used only with error code 0; list replies are shown whatever their code.
        if (vo.getErrorCode() == 0 && vo instanceof AdvDataEntity) {
            AdvDataEntity adver = (AdvDataEntity) vo;
            if (adver != null) {
                showAdvData(adver);
            }
        } else if (vo instanceof ServiceDataEntity) {
            closeLoadingDialog();
            ServiceDataEntity data = (ServiceDataEntity) vo;
            // Both branches show the list panel, since an empty reply still displays the myCar
            // entries.
            if (data.getResults().isEmpty()) {
                NoService.setVisibility(View.GONE);
                MyService.setVisibility(View.VISIBLE);
                showServiceListDataNull();
            } else {
                NoService.setVisibility(View.GONE);
                MyService.setVisibility(View.VISIBLE);
                showServiceListData(data);
            }
        } else if (vo instanceof ServiceDeleteEntity) {
            closeLoadingDialog();
            // deleteEntity was stored by deleteServer; removal needs it and a zero error code, and
            // it is cleared either way.
            if (deleteEntity != null && vo.getErrorCode() == 0) {
                serviceDataList.remove(deleteEntity);
                deleteEntity = null;
                sortService();
                // A fresh adapter is built on the re-sorted list, so the right-view callback has
                // to be registered on it again.
                serviceList.setAdapter(serviceAdapter = new MyServiceAdapter(getActivity(), serviceDataList));
                serviceAdapter.addRightViewClickedCallback(this);
                doToast(R.string.server_remove_sucess);
            } else {
                deleteEntity = null;
            }
            checkIsListEmtpy();
        }
    }

    /**
     * The empty panel shows only for a loaded but empty list; null, meaning no list yet, keeps the
     * list panel visible.
     */
    private void checkIsListEmtpy() {
        if (serviceDataList != null) {
            if (serviceDataList.isEmpty()) {
                NoService.setVisibility(View.VISIBLE);
                MyService.setVisibility(View.GONE);
            } else {
                NoService.setVisibility(View.GONE);
                MyService.setVisibility(View.VISIBLE);
            }
        } else {
            NoService.setVisibility(View.GONE);
            MyService.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    private void showAdvData(AdvDataEntity adv) {
        // Replaces the list whose size setCurView, setCurDot and atomicOption check indexes
        // against.
        advDataList = adv.getResults();
        List<View> advPics = new ArrayList<View>();

        for (AdvItemEntity ai : advDataList) {
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.server_ad_img, null);
            ImageView adImg = (ImageView) convertView.findViewById(R.id.ad_img);
            // The tag lets onClick open the ad that matches this page.
            adImg.setTag(ai);
            adImg.setOnClickListener(this);

            ImageLoader.getInstance().displayImage(ai.getUrl(), adImg, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            advPics.add(convertView);
        }

        adverVP.setAdapter(new ViewPagerAdapter(advPics));
        // Dots are built from the same advDataList as the pages, so dot i matches page i.
        initDot();
        adverVP.setOnPageChangeListener(this);

        // Starts the rotation thread: each pass posts the current counter to viewHandler, then
        // atomicOption advances it and waits 3 seconds, so with 3 ads the pages cycle 0, 1, 2, 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (autoScroll) {
                        viewHandler.sendEmptyMessage(atomicInteger.get());
                        atomicOption();
                    }
                }
            }
        }).start();
    }

    private void showServiceListData(ServiceDataEntity users) {
        // myCar entries go in front only after sorting and handing the list over, so they sit
        // ahead of every group in the display.
        serviceDataList = users.getResults();
        sortService();

        MyServerListMananger.getInstance().setServiceDataList(serviceDataList);

        serviceDataList.addAll(0, myCar);
        serviceAdapter.refreshData(serviceDataList);
    }

    private void showServiceListDataNull() {
        // With no server items the list is the myCar entries alone, sorted like a full list.
        serviceDataList = new ArrayList<ServiceItemEntity>();
        serviceDataList.addAll(myCar);
        sortService();

        MyServerListMananger.getInstance().setServiceDataList(serviceDataList);

        serviceAdapter.refreshData(serviceDataList);
    }

    private void sortService() {
        // Null or single-item lists are already in order.
        if (serviceDataList == null || serviceDataList.size() <= 1) {
            return;
        }

        List<ServiceItemEntity> currentClassify = new ArrayList<ServiceItemEntity>();
        List<ServiceItemEntity> insuranceClassify = new ArrayList<ServiceItemEntity>();
        List<ServiceItemEntity> otherClassify = new ArrayList<ServiceItemEntity>();

        // Groups: myCar, myCarLauncher and classify "1" items first, classify "2" next, everything
        // else last.
        for (ServiceItemEntity item : serviceDataList) {
            if (item.getAppType().equals("myCar")) {
                currentClassify.add(0, item);
            } else if (item.getAppType().equals("myCarLauncher")) {
                currentClassify.add(1, item);
            } else if ("1".equals(item.getClassifyId())) {
                currentClassify.add(item);
            } else if ("2".equals(item.getClassifyId())) {
                insuranceClassify.add(item);
            } else {
                otherClassify.add(item);
            }
        }

        // Each group is then ordered by appId, so the positions the first group's inserts used do
        // not carry over.
        Collections.sort(currentClassify, new SortComparator());
        Collections.sort(insuranceClassify, new SortComparator());
        Collections.sort(otherClassify, new SortComparator());

        // The list is refilled in place, so code holding this same list object sees the new order.
        serviceDataList.clear();
        serviceAdapter.notifyDataSetChanged();

        serviceDataList.addAll(currentClassify);
        serviceDataList.addAll(insuranceClassify);
        serviceDataList.addAll(otherClassify);
    }

    /**
     * Orders by numeric appId ascending; for appIds 5 and 12, 5 - 12 is negative, so 5 comes
     * first.
     */
    public class SortComparator implements Comparator<Object> {
        public int compare(Object arg0, Object arg1) {
            ServiceItemEntity item0 = (ServiceItemEntity) arg0;
            ServiceItemEntity item1 = (ServiceItemEntity) arg1;
            return Integer.valueOf(item0.getAppId()) - Integer.valueOf(item1.getAppId());
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        closeLoadingDialog();
        // This callback is shared by the ad, list and delete requests, so a failure resets the
        // list to the myCar entries alone only while no list has been loaded.
        if (serviceDataList == null) {
            showServiceListDataNull();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (com.branefen.didicarbaby.common.utils.Utils.isNetworkConnected(getActivity()) == false) {
            doToast(getActivity().getResources().getString(R.string.network_disconnect));
            return;
        }

        // position indexes serviceDataList directly, which matches the adapter because each
        // refresh passes this same list.
        if (serviceDataList.get(position).getAppType().equals("myCar") || serviceDataList.get(position).getAppType().equals("myCarLauncher")) {
            if (serviceDataList.get(position).getAppType().equals("myCarLauncher")) {
                // Both car entries need a bound OBD device before anything is launched.
                boolean hasBind = BrileRixManager.getInstance().checkHasBindOdb();
                if (!hasBind) {
                    doToast(R.string.car_bady_no_bind_tip_txt);
                } else {
                    intent.putExtra("serverItem", serviceDataList.get(position));
                    //110标记我的车  应用
                    intent.putExtra("from", 110);
                    intent.setClass(getActivity(), ServiceWebActivity.class);
                    startActivity(intent);
                }
            } else {
                boolean hasBind = BrileRixManager.getInstance().checkHasBindOdb();
                if (!hasBind) {
                    doToast(R.string.car_bady_no_bind_tip_txt);
                } else {
                    // A fresh Intent for the map, so no extras from the shared one go with it.
                    Intent intent = new Intent(getActivity(), ServiceMapActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            // Other services open in the web page with from set to 1.
            intent.putExtra("serverItem", serviceDataList.get(position));
            intent.putExtra("from", 1);
            intent.setClass(getActivity(), ServiceWebActivity.class);
            startActivity(intent);
        }


    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The view is cast to ImageView, so this callback expects image views only.
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadProgress(long total, long current) {

    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // After the loop exactly dot arg0 is lit: it is set lit on every pass and every other
        // index is dimmed.
        for (int i = 0; i < dots.length; i++) {
            dots[arg0].setBackgroundResource(android.R.drawable.presence_online);
            if (arg0 != i) {
                dots[i].setBackgroundResource(android.R.drawable.presence_invisible);
            }
        }
    }

    @Override
    public void rightViewClick(ServiceItemEntity item) {
        deleteServer(item);
    }

    /**
     * Set by deleteServer and read when the delete reply returns; only one pending delete is
     * tracked at a time.
     */
    private ServiceItemEntity deleteEntity;

    public void deleteServer(ServiceItemEntity item) {
        deleteEntity = item;

        // The two car entries cannot be removed: a toast says so and no request is sent.
        if (deleteEntity.getAppType().equals("myCar") || deleteEntity.getAppType().equals("myCarLauncher")) {
            doToast("此服务不能删除");
        } else {
            showLoadingDialog(null);
            HttpRequest request = new HttpRequest();
            // The chosen item's appId is sent with the session id; the reply reaches onSucess as a
            // ServiceDeleteEntity.
            request.request(getActivity(), Params.getDeleteServerParam(
                    UserManager.getInstance().getSessionId(),
                    item.getAppId(), 0), ServiceDeleteEntity.class, this);
        }
    }

    @Override
    public void add(ServiceItemEntity entity) {
        // Re-sorts before redrawing, since a new entry can belong in any group.
        sortService();
        serviceAdapter.refreshData(serviceDataList);
        doToast(R.string.server_add_sucess);
        checkIsListEmtpy();
    }

    @Override
    public void remove(ServiceItemEntity entity) {
        // No re-sort here: removing an item leaves the rest in order.
        serviceAdapter.refreshData(serviceDataList);
        doToast(R.string.server_remove_sucess);
        checkIsListEmtpy();
    }

}
