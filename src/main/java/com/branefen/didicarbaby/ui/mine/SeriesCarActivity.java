/*
 * Shows the car series of one brand, received as the car_brand_data extra, in a list with a side
 * letter index. setUpViews wires the list, requests the series for the brand's id and shows a
 * loading dialog that either callback closes. onSucess drops repeated series names before handing
 * the list to the adapter. Tapping a series does one of two things: when the from extra names
 * MineCarType it sends an update of the user's car to the server, otherwise it forwards the same
 * intent with the chosen series to TypeCarActivity. The letter overlay is added to the
 * WindowManager during setup and removed in onDestroy.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.CarSeriesListAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.didicarbaby.entity.CarSeriesDataList;
import com.branefen.didicarbaby.entity.BrilerixODBEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.UpdataCarTypeDataList;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 车系列表
 */
public class SeriesCarActivity extends BaseActivity implements RequestResultCallBack {

    /**
     * Context for the anonymous update callback, where this would refer to the callback object
     * instead of the activity.
     */
    private Activity mActivity;
    private CarBrandData mCarBrandData;
    private CarSeriesListAdapter mAdapter;
    /**
     * Series tapped last; it is set before the update request is sent and read again when the
     * reply arrives, to write the series name into the cached user data and the bound-device data.
     */
    private CarSeriesData mCarSeriesData;
    /**
     * Starts empty so the adapter can be built before the request returns; it is later replaced by
     * the deduplicated result list.
     */
    private List<CarSeriesData> mList = new ArrayList<CarSeriesData>();
    // 用于显示字母的覆盖Dialog
    private TextView mDialogText;
    // 字母表
    private SideBar indexBar;
    // WindowsManager
    private WindowManager mWindowManager;

    private ListView mLv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_list);
        mActivity = this;
        addToActivityManager();
    }

    @Override
    public void setUpViews() {

        ((TextView) findViewById(R.id.titleView)).setText(R.string.car_bady_car_series);
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must be present: getCarSercies reads its id straight away, and the update reply uses its
        // logo.
        mCarBrandData = (CarBrandData) getIntent().getSerializableExtra("car_brand_data");
        mLv = (ListView) findViewById(R.id.lv_car);
        mAdapter = new CarSeriesListAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCarSeriesData = (CarSeriesData) mAdapter.getItem(position);

                // The launching intent is reused, so its car_brand_data and from extras reach
                // TypeCarActivity unchanged, with only car_series_data added.
                Intent intent = getIntent();
                String from = intent.getStringExtra("from");
                if (MineCarType.class.getSimpleName().equals(from)) {
                    updataMineCar(mCarSeriesData);
                } else {
                    intent.setClass(SeriesCarActivity.this, TypeCarActivity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("car_series_data", mCarSeriesData);
                    intent.putExtras(data);
                    startActivity(intent);
                }
            }
        });

        // The reply arrives through this activity's onSucess or onFailure, and each of them closes
        // the loading dialog shown below.
        getCarSercies();
        setIndexForListView();

        showLoadingDialog(null);
    }

    private void getCarSercies() {
        RequestParams params = Params.getCarSeriesParam(mCarBrandData.getBid());
        HttpRequest request = new HttpRequest();
        request.request(this, params, CarSeriesDataList.class, this);
    }

    /**
     * Letters chosen on the SideBar are shown in a floating TextView that lives in its own window
     * rather than in the layout.
     */
    private final void setIndexForListView() {
        // 弹出的悬浮字母
        mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 满屏字母
        indexBar = (SideBar) findViewById(R.id.sideBar);
        // 设置SideBar所用的ListView
        indexBar.setListView(mLv);
        // 设置弹出字母TextView
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // The flags make the overlay neither touchable nor focusable, so it never takes touches or
        // key focus from the list and side bar beneath it; TRANSLUCENT lets it draw over them.
        WindowManager.LayoutParams par = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, par);
        // 字母表设置TextView
        indexBar.setTextView(mDialogText);
    }

    //修改车主信息接口
    protected void updataMineCar(CarSeriesData carInfo) {
        showLoadingDialog(null);
        // Sends the brand and series ids with an empty third value. The reply goes to the separate
        // callBack, so it is not handled by this activity's onSucess.
        RequestParams updateCarInfoParam = Params.getUpdateCarInfoParam(carInfo.getBrandId(), carInfo.getCsid(), "");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, updateCarInfoParam, UpdataCarTypeDataList.class, callBack);
    }


    /**
     * 数据请求回调
     *
     * @param result
     * @param actionId
     */
    @Override
    public void onSucess(EntityObject result, String actionId) {
        closeLoadingDialog();
        if (result == null) {
            Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the series list reply is handled here; update replies go to callBack.
        if (result instanceof CarSeriesDataList) {
            if (result.getErrorCode() == 0) {

                mList = ((CarSeriesDataList) result).getResults();
                if (mList != null && mList.size() > 0) {
                    List<CarSeriesData> list = new ArrayList<>();
                    // HashSet.add returns false for a name already seen, so only the first entry
                    // of each series name is kept, in its original order; for example, names A, B,
                    // A give A, B.
                    HashSet<String> hs = new HashSet<String>();
                    for (CarSeriesData carSeriesData : mList) {
                        if (hs.add(carSeriesData.getCarseries())) {
                            list.add(carSeriesData);
                        }
                    }
                    hs.clear();
                    mList = list;
                    mAdapter.updata(mList);
                }
            } else {
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the reply to updataMineCar. On success it writes the new series name and brand logo
     * into the cached user data and into the saved bound-device record, then saves that record. It
     * then opens MineDetailInfo and clears the activities that RegistActivtiyManager tracks.
     */
    private RequestResultCallBack callBack = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject result, String actionId) {
            closeLoadingDialog();
            if (result == null) {
                Toast.makeText(mActivity, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (result instanceof UpdataCarTypeDataList) {
                UpdataCarTypeDataList info = (UpdataCarTypeDataList) result;
                if (info != null && info.getErrorCode() == 0) {
                    Toast.makeText(mActivity, R.string.car_bady_common_update_success, Toast.LENGTH_SHORT).show();
                    MineMessageAllEntity user = UserManager.getInstance().getUserAllMsg();
                    // The cached user can be absent; in that case only the saved bound-device
                    // record is changed.
                    if (user != null) {
                        user.getUserCarInfo().setBrandLogo(mCarBrandData.getIdentifyingPhoto());
                        user.getUserCarInfo().setSeriesName(mCarSeriesData.getCarseries());
                    }

                    BrilerixODBEntity entity = Config.getODBBindMessage(mActivity);
                    if (entity != null && entity.getCarInfo() != null) {
                        entity.getCarInfo().setSeriesName(mCarSeriesData.getCarseries());
                        entity.getCarInfo().setBrandLogo(mCarBrandData.getIdentifyingPhoto());
                        Config.saveODBBindMessage(mActivity, entity);
                    }
                    // 同步修改 首页个人中心信息
                    // 同步修改 设则页面个人信息
                    startActivity(MineDetailInfo.class);
                    RegistActivtiyManager.getInstance().destoryAll();

                } else {
                    Toast.makeText(mActivity, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(int errorId, String msg) {
            closeLoadingDialog();
            Toast.makeText(mActivity, R.string.car_bady_common_update_failed, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 数据请求回调
     *
     * @param errorId
     * @param msg
     */
    @Override
    public void onFailure(int errorId, String msg) {
        // Any failure of the list request ends with the same generic toast, and the list stays as
        // it was.
        closeLoadingDialog();
        Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The overlay was added through WindowManager, not through the layout, so it has to be
        // removed here or its window would outlive the activity.
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }
}
