/*
 * Shows a paged list of mirror photos fetched through BindDevicesManager, for the device from
 * getSpecialTypeItem or, when the intent's type is 10, for the preferred device's user, and opens
 * VoicePhotographShowPhotoActivity for a chosen set. The type extra is read in initViews and again
 * in onNewIntent. It picks the title, which list to load, and whether one record is fetched by id
 * instead. pageIndex is shared by every load and callback: load-more raises it, failed or empty
 * later pages lower it, and resumes and child results reset it to 1.
 */
package com.branefen.didicarbaby.ui.activity.msg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationByidEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import com.branefen.libaccount.http.entity.message.MirrorPhotoListEntity;
import com.branefen.libaccount.http.inface.message.GetMirrorPhotoInfoByIdCallBack;
import com.branefen.libaccount.http.inface.message.GetMirrorPhotolistCallBack;

import app.ui.adapter.ImagePagerAdapter;
import app.ui.adapter.MirrorPhotoListAdapter;
import app.callback.GuideDismissListener;
import app.callback.PhotoListCallback;
import app.manager.CarDeviceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoicePhotographActivity extends BaseActivity implements GetMirrorPhotolistCallBack, View.OnClickListener,
        GuideDismissListener, PhotoListCallback, GetMirrorPhotoInfoByIdCallBack {

    public TextView titleView;

    public TextView firstTabButton;
    public TextView secondTabButton;

    public ViewPager guidePager;
    private Handler handler = new Handler();

    public ListView photoListView;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public TextView loadMoreView;

    /**
     * Page number sent with each list request, starting at 1. Load-more raises it before the
     * request, and an answer that fails or brings nothing moves it back.
     */
    public int pageIndex = 1;

    /**
     * Taken from the intent extra "type". 10 selects the user list and anything else the device
     * list. Type 1, and type 2 when it arrives through onNewIntent, also fetches one record by the
     * "value" id.
     */
    public int type = 0;

    /**
     * Rows gathered across pages. It is set on the first non-empty answer, then cleared on page 1
     * or appended to, and is handed to the adapter after each change.
     */
    public List<MirrorPhotoList> photoLists;
    public MirrorPhotoListAdapter adapter;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.voice_photograph_first_tab_button:
                // Both tab buttons only reopen the same two-image guide pager. Hiding it again
                // goes through onGuideDismiss.
                guidePager.setAdapter(new ImagePagerAdapter(this, this, new int[] {
                        R.drawable.user_voice_photograph_guide1, R.drawable.user_voice_photograph_guide2}));
                guidePager.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_photograph_second_tab_button:
                guidePager.setAdapter(new ImagePagerAdapter(this, this, new int[] {
                        R.drawable.user_voice_photograph_guide1, R.drawable.user_voice_photograph_guide2}));
                guidePager.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_photograph_load_more_view:
                // The page is raised before the request, so the second page of six is asked for
                // after the first six rows. A failed or empty answer lowers it again.
                pageIndex++;
                if (type == 10) {
                    loadUserPhotos();
                } else {
                    loadDevicePhotos();
                }
                // Stays hidden until the scroll listener finds the last row visible again, or
                // until a failed request shows it.
                loadMoreView.setVisibility(View.GONE);

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_photograph);
        getLayoutInflater();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused with a new intent, so type is read again and the screen is
        // set up again. Type 0 does nothing here, and onResume, which runs after this, reloads the
        // device list for 0, 1 and 2.
        type = intent.getIntExtra("type", 0);
        if (type == 1 || type == 2) {
            titleView.setText(R.string.voice_photograph_photo_voice);
            firstTabButton.setVisibility(View.VISIBLE);
            loadPhotoInfoById(intent.getStringExtra("value"));
        } else if (type == 10) {
            titleView.setText(R.string.voice_photograph_user_photo);
            firstTabButton.setVisibility(View.GONE);
            loadUserPhotos();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including first start right after the load issued by initViews.
        // pageIndex is reset, so page 1 is requested again and replaces the list.
        if (type == 0 || type == 1 || type == 2) {
            pageIndex = 1;
            loadDevicePhotos();
        }
        super.onResume();
    }

    @Override
    public void onGuideDismiss() {
        guidePager.setVisibility(View.GONE);
        // Records that the guide has been seen, so initViews stops showing it on later starts with
        // type 0.
        SharedPreferences prefs = getSharedPreferences("voice_photo_first_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first", false);
        editor.apply();
    }

    public void loadUserPhotos() {
        showLoading("");
        // Without a preferred device or its user id there is nothing to request, so the loading
        // indicator is closed before returning.
        if (CarDeviceManager.getInstance().getPreferredItem() == null
                || CarDeviceManager.getInstance().getPreferredItem().getUserId() == null) {
            hideLoading();
            showToast("未绑定相关设备");
            return;
        }
        // The first argument is 3 here and 6 in loadDevicePhotos. Both pass the current page and a
        // page size of 6, with this activity as context and callback.
        BindDevicesManager.getInstance().getMirrorPhotolist(3, CarDeviceManager.getInstance().getPreferredItem().getUserId(),
                pageIndex, 6, this, this);
    }

    public void loadDevicePhotos() {
        showLoading("");
        // Uses getSpecialTypeItem's user id. The answer arrives in onGetMirrorPhotolistSuccess or
        // onGetMirrorPhotolistFailure, like the user list.
        BindDevicesManager.getInstance().getMirrorPhotolist(6, CarDeviceManager.getInstance().getSpecialTypeItem().getUserId(),
                pageIndex, 6, this, this);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void initViews() {
        type = getIntent().getIntExtra("type", 0);
        titleView = (TextView) findViewById(R.id.title_view);
        findViewById(R.id.back_button).setOnClickListener(this);

        emptyLayout = (RelativeLayout) findViewById(R.id.voice_photo_empty_layout);
        emptyText = (TextView) findViewById(R.id.voice_photo_empty_text);

        firstTabButton = (TextView) findViewById(R.id.voice_photograph_first_tab_button);
        secondTabButton = (TextView) findViewById(R.id.voice_photograph_second_tab_button);
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);

        loadMoreView = (TextView) findViewById(R.id.voice_photograph_load_more_view);
        loadMoreView.setOnClickListener(this);

        guidePager = (ViewPager) findViewById(R.id.voice_photograph_guide_view);
        // The first-run guide is considered only for type 0. A missing preference counts as a
        // first run, so a new install shows the guide.
        if (type == 0) {
            SharedPreferences prefs = getSharedPreferences("voice_photo_first_time", Context.MODE_PRIVATE);
            boolean first = prefs.getBoolean("first", true);
            if (first) {
                guidePager.setAdapter(new ImagePagerAdapter(this, this, new int[] {
                        R.drawable.user_voice_photograph_guide1, R.drawable.user_voice_photograph_guide2}));
                guidePager.setVisibility(View.VISIBLE);
            } else {
                guidePager.setVisibility(View.GONE);
            }
        }

        photoListView = (ListView) findViewById(R.id.voice_photograph_photo_list_view);
        adapter = new MirrorPhotoListAdapter(this, this);
        photoListView.setAdapter(adapter);
        // The scroll listener only shows or hides the load-more view. The next page is requested
        // only when that view is clicked.
        photoListView.setOnScrollListener(new LoadMoreScrollListener());

        // Type 2 takes the device-list branch here, while onNewIntent treats it like 1.
        if (type == 1) {
            titleView.setText(R.string.voice_photograph_photo_voice);
            firstTabButton.setVisibility(View.VISIBLE);
            loadPhotoInfoById(getIntent().getStringExtra("value"));
        } else if (type == 10) {
            titleView.setText(R.string.voice_photograph_user_photo);
            firstTabButton.setVisibility(View.GONE);
            loadUserPhotos();
        } else {
            titleView.setText(R.string.voice_photograph_photo_voice);
            firstTabButton.setVisibility(View.VISIBLE);
            loadDevicePhotos();
        }
    }

    public void loadPhotoInfoById(String id) {
        // The answer goes to onGetMirrorPhotoInfoByIdSuccess, which opens the viewer directly
        // instead of filling the list.
        BindDevicesManager.getInstance().getCarMirrorPhotoInformationById(id, this, this);
    }

    @Override
    public void onPhotosLoaded(List<MirrorPhotoList> photoLists, int position) {
        Intent intent = new Intent();
        intent.setClass(this, VoicePhotographShowPhotoActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the object passed in must be serializable at run
        // time or the cast throws.
        bundle.putSerializable("data", (Serializable) photoLists);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        if (type == 10) {
            intent.putExtra("from", 2);
            startActivityForResult(intent, 2);
        } else {
            intent.putExtra("from", 1);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, chooses the reload: 1 restarts the device list at
        // page 1 and 2 restarts the user list. Any other code changes nothing.
        if (resultCode == 1) {
            pageIndex = 1;
            loadDevicePhotos();
        } else if (resultCode == 2) {
            pageIndex = 1;
            loadUserPhotos();
        }
    }

    @Override
    public void onGetMirrorPhotolistFailure(int failedCode, String failMessage) {
        hideLoading();
        showToast(failMessage);

        // Undoes the step made for this request, so pageIndex 3 goes back to 2 and load-more is
        // offered again. The guard stops it from going below 1.
        if (pageIndex > 1) {
            pageIndex--;
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetMirrorPhotolistSuccess(MirrorPhotoListEntity entity) {
        hideLoading();
        // A null result is handled the same as an empty one.
        if (entity.getResults() != null && entity.getResults().size() != 0) {
            // 照片数量 > 0
            emptyLayout.setVisibility(View.GONE);
            if (photoLists == null) {
                // The first answer's list object itself becomes photoLists, so later clear and
                // addAll calls act on that same list.
                photoLists = entity.getResults();
            } else {
                // Page 1 replaces what was shown, so a reload from onResume or onActivityResult
                // does not duplicate rows. Later pages append, so two full pages of six give
                // twelve rows.
                if (pageIndex == 1) {
                    photoLists.clear();
                }
                photoLists.addAll(entity.getResults());
            }
            adapter.photoList = photoLists;
            adapter.notifyDataSetChanged();
        } else {
            // An empty page 1 means there are no photos at all. An empty later page only marks the
            // end, so the counter goes back one and the shown rows stay.
            if (pageIndex == 1) {
                // 照片数量 == 0
                loadMoreView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // The user list hides the second tab button in its empty state, while the device
                // list shows it.
                if (type == 10) {
                    emptyText.setText(R.string.voice_photograph_empty_photo2);
                    secondTabButton.setVisibility(View.GONE);
                } else {
                    emptyText.setText(R.string.voice_photograph_empty_photo);
                    secondTabButton.setVisibility(View.VISIBLE);
                }
            } else {
                pageIndex--;
                showToast("没有更多的照片了");
            }
        }
    }

    @Override
    public void onGetMirrorPhotoInfoByIdFailure(int failedCode, String failMessage) {
        hideLoading();
        showToast(failMessage);

        if (pageIndex > 1) {
            pageIndex--;
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetMirrorPhotoInfoByIdSuccess(CarMirrorPhotoInformationByidEntity entity) {
        hideLoading();
        // The record's items are wrapped in one MirrorPhotoList so the viewer gets the same shape
        // as from the list. It opens at position 0 with "from" and a request code of 1.
        List<CarMirrorPhotoInformationItem> infoItems = entity.getResults();
        MirrorPhotoList photoList = new MirrorPhotoList();
        photoList.setList(infoItems);
        List<MirrorPhotoList> photoLists = new ArrayList<MirrorPhotoList>();
        photoLists.add(photoList);
        Intent intent = new Intent();
        intent.setClass(VoicePhotographActivity.this, VoicePhotographShowPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) photoLists);
        intent.putExtras(bundle);
        intent.putExtra("position", 0);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1);
    }

    public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only when scrolling stops. With 12 rows, load-more appears when position 11
            // is the last visible one.
            if (scrollState == SCROLL_STATE_IDLE) {
                // 滚动到最后一项时显示“加载更多”
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}
