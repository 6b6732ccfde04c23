/*
 * Shows a paged list of recorded car trips and lets the user pull to refresh, load more by
 * scrolling, filter to one day through a pop-up calendar, open a trip's details, and delete a trip
 * by long press. Every request goes through HttpRequest with this activity as the callback, and
 * onSucess tells the replies apart by entity class while onFailure and error replies use
 * request_flag to know which request failed. Device type 1 uses the device serial and
 * CarTracksEntity; the other handled types use CarTracksEntity_2, whose items data_TypeConversion
 * maps to the shared list item type. Paging state (page, specified_date_page, fresh, tag, moretag)
 * is shared by the refresh, scroll, request and result code and must be changed together.
 */
package com.branefen.didicarbaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branefen.didicarbaby.adapter.CarTracksAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarTracksEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem_2;
import com.branefen.didicarbaby.entity.CarTracksEntity_2;
import com.branefen.didicarbaby.entity.DriveDiaryEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.DriveNotesActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarTrackActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "NewApi", "SimpleDateFormat", "ResourceAsColor" })
public class CarTracksActivity extends BaseActivity implements
        OnClickListener, RequestResultCallBack {

    private ImageView cartracks_calendar_img;
    private PopupWindow calendar_window;
    private LayoutInflater inflater;
    private View view_calendar;
    // Set when a request is sent, not when a reply arrives; the delete request does not change it.
    private int request_flag;// 请求标志符 1-车迹分页请求 2-日历月请求 3-车迹单日请求

    private ImageView drop_down_arrow_img;// 日历下拉菜单
    private RelativeLayout title_rel;// 车迹标题栏
    private RelativeLayout date_rel;// 显示时间
    private RelativeLayout del_rel;// 删除车迹对话框
    private Button cancle_del_cartracks_btn;// 取消删除车迹
    private Button del_cartracks_btn;// 确定删除车迹
    private String specified_date;// 特定的时间
    private TextView select_data;// 车迹所选择的时间
    private ImageView clear_date_img;// 取消单日时间查询
    private PtrClassicFrameLayout mPtrFrame;// 下拉刷新所用布局文件
    // 0 makes the next page replace the list, 1 makes it append to the list (see showShineData).
    private int fresh = 0;
    private String minId = "0";
    private int page = 1;
    // Page size for the full list; a page with fewer rows than this marks the last page.
    private final int SIZE = 30;
    // Page size for single-day queries, which are paged separately through specified_date_page.
    private final int SPECIFIED_DATE_PAGE_SIZE = 5;
    // False while a load-more request is in flight, so a second scroll to the bottom does not
    // start another one.
    private boolean tag = true;
    // True once there are no more pages or a list request failed; blocks scroll-triggered loading
    // until a refresh clears it.
    private boolean moretag = false;
    private int specified_date_page = 1;// 单日查询的页码

    // The last page received, not the whole list.
    private ArrayList<CarTracksEntityItem> dataList;
    // Every row shown so far; item clicks and long presses index into it, so it must match the
    // adapter's order.
    private ArrayList<CarTracksEntityItem> lists;
    private ListView mListView;
    private CarTracksAdapter postAdapter;
    private TextView no_data_tv;

    private GestureDetector gestureDetector = null;
    private CalendarAdapter calV = null;
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    // Kept between calendar openings, so the pop-up reopens on the month last viewed;
    // enterNextMonth and enterPrevMonth keep it between -2 and 0.
    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    // Never changed in this class, so the month handlers always insert the new grid at index 1.
    private int gvFlag = 0;// 每次添加gridview到viewflipper中时给的标记

    private DriveDiaryEntity entity;
    private TextView currentMonth;// 显示当前年月的textview
    private ImageView prevMonth;// 上月切换
    private ImageView nextMonth;// 下月切换

    private int deviceType;
    private String subDeviceType;
    
    private Handler handler=new Handler();

	//保存删除的对象
	private int mposition=-1;
	private int id=0;
    
    private OkOrNoDialog mOkOrNoDialog=null;

    // Reads the device type (default 0) and, for type 12134, the sub-type, then wires the views,
    // pull-to-refresh, list listeners and starts the first page request.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tracks);
        if(getIntent() != null){				//获取设备类型
        	deviceType = getIntent().getIntExtra("deviceType",0);
        	if(12134 == deviceType){
        		subDeviceType = getIntent().getStringExtra("subDeviceType");//子设备类型
        	}
        }
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        // The car-track settings button is shown only for device type 1.
        if(1 == deviceType){				//车宝设备
        	findViewById(R.id.btn_setcar).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.btn_setcar).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_setcar).setOnClickListener(this);

        cartracks_calendar_img = (ImageView) findViewById(R.id.cartracks_calendar_img);
        drop_down_arrow_img = (ImageView) findViewById(R.id.drop_down_arrow_img);
        drop_down_arrow_img.setOnClickListener(this);
        title_rel = (RelativeLayout) findViewById(R.id.title);
        date_rel = (RelativeLayout) findViewById(R.id.date_rel);
        del_rel = (RelativeLayout) findViewById(R.id.del_rel);
        cancle_del_cartracks_btn = (Button) findViewById(R.id.cancle_del_cartracks_btn);
        del_cartracks_btn = (Button) findViewById(R.id.del_cartracks_btn);
        cancle_del_cartracks_btn.setOnClickListener(this);
        del_cartracks_btn.setOnClickListener(this);
        select_data = (TextView) findViewById(R.id.select_data);
        clear_date_img = (ImageView) findViewById(R.id.clear_date_img);
        clear_date_img.setOnClickListener(this);

        cartracks_calendar_img.setOnClickListener(this);
        del_rel.setOnClickListener(this);
        
        ((TextView)findViewById(R.id.titleView)).setText(R.string.tip_car_track);

        no_data_tv = (TextView) findViewById(R.id.no_data_tv);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // False means refresh fires on release after pulling past 1.2 header heights, not while
        // still pulling.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            // Resets paging in whichever mode is active: mode 3 restarts the single-day query for
            // specified_date, any other mode restarts the full list at page 1.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fresh = 0;
                minId = "0";
                moretag = false;
                if (request_flag != 3) {
                    page = 1;
                    requestData();
                } else {
                    specified_date_page = 1;
                    requestSpecifiedData(specified_date);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                    View content, View header) {
                // Allows pulling only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });

        mListView = (ListView) findViewById(R.id.shine_new_ls);
        postAdapter = new CarTracksAdapter(this, null, deviceType);
        mListView.setAdapter(postAdapter);
        mListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last row visible, no
                // request pending and more pages expected.
                switch (scrollState) {
                // 当不滚动时
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // 滚动到底部时加载下一页
                    if ((mListView.getLastVisiblePosition() == view.getCount() - 1)
                            && tag && !moretag) {
                        tag = false;
                        // Marks the coming page to be appended rather than replacing the list.
                        fresh = 1;
                        requestData();
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Copies the tapped trip's fields into a DriverScoreDetailData that
                // DriveNotesActivity reads from the "obd_driver_score_detail" extra, passing the
                // device type along the same way onCreate received it.
                Intent intent = new Intent();
                if (lists != null) {
                    CarTracksEntityItem item = lists.get(position);
                    DriverScoreDetailData data = new DriverScoreDetailData();
                    data.setId(item.getId());
                    data.setBeginTime(item.getBeginTime());
                    data.setEndTime(item.getEndTime());
                    data.setDriveScore(item.getDriveScore());
                    data.setMileage(item.getMileage());
                    data.setRushSlowNO(item.getRushSlowNO());
                    data.setRushTurnNO(item.getRushTurnNO());
                    data.setRushUpNO(item.getRushUpNO());
                    data.setDriveGrade(item.getDriveGrade());
                    data.setAverageSpeed(item.getAverageSpeed());
                    data.setTotalTime(item.getTotalTime());
                    data.setDriveScore(item.getDriveScore());
                    data.setStartaddress(item.getStartAddress());
                    data.setEndaddress(item.getEndAddress());
                    intent.putExtra("obd_driver_score_detail", data);
                    intent.putExtra("deviceType",deviceType);
                    if(12134 == deviceType){
                    	intent.putExtra("subDeviceType",subDeviceType);
                    }
                    intent.setClass(CarTracksActivity.this,
                            DriveNotesActivity.class);
                    CarTracksActivity.this.startActivityForResult(intent, 0);
                    
                }
            }
        });

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id and position are saved only for a valid row, but the delete bar is shown
				// either way.
				if(lists!=null&&position<lists.size()){
					CarTracksActivity.this.id=lists.get(position).getId();
					mposition=position;
				}
				del_rel.setVisibility(View.VISIBLE);
				return true;
			}
		});

        requestData();
    }

    // Sets moretag, which stops scroll-triggered loading until a refresh resets it.
    private void laodMoreUIVisible() {
        moretag = true;
    }

    // Sends the current page and then increments page, so the next call asks for the following
    // page; an error reply in onSucess steps it back. E.g. page 1 is sent, page becomes 2; on
    // failure it returns to 1 so the same page is retried.
    private void requestData() {
    	showLoadingDialog(null);
    	if(1 == deviceType){
	        // Type 1 needs a non-empty serial from Config; without it only a toast is shown and
	        // page and request_flag stay unchanged.
	        if (Config.getOBDDevice() != null&&!Tools.isEmpty(Config.getOBDDevice().getSn())) {
	            RequestParams requestParams = Params.CarTrackParams(Config
	                    .getOBDDevice().getSn(), SIZE, page);
	            HttpRequest request = new HttpRequest();
	            request.request(this, requestParams, CarTracksEntity.class, this);
	            page++;
	            request_flag = 1;
	        } else {
	            doToast("SN号为空，无法请求");
	        }
    	}else{
    		//请求第三方设备
    		RequestParams requestParams = Params.CarTrackParams_2(
                    deviceType, SIZE, page);
            HttpRequest request = new HttpRequest();
            request.request(this, requestParams, CarTracksEntity_2.class, this);
            page++;
            request_flag = 1;
    	}
    }

    /**
     * 特定时间的车迹数据
     * 
     * @param date 特定日期 yyyy-MM-dd
     */
    private void requestSpecifiedData(String date) {
    	// Sends one page of trips for a single day, then advances specified_date_page for the next
    	// load.
    	showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        if(1 == deviceType){
        	RequestParams params = Params.obd_specified_date_CarTrackParams(
                    Config.getOBDDevice().getSn(), SPECIFIED_DATE_PAGE_SIZE,
                    specified_date_page, date);
            request.request(this, params, CarTracksEntity.class, this);
        }else if(12134 == deviceType || 2 == deviceType || 8 == deviceType){
        	RequestParams params = Params.other_specified_date_CarTrackParams(
        			deviceType, SPECIFIED_DATE_PAGE_SIZE,specified_date_page, date);
        	request.request(this, params, CarTracksEntity_2.class, this);
        }
        specified_date_page++;
        // Entering single-day mode from another mode drops the shown rows and sets fresh to 0 so
        // the first day page replaces the list; later pages in the same mode keep the list.
        if (3 != request_flag) {
            lists = null;
            request_flag = 3;
            fresh = 0;
        }
    }

    @Override
    public void setUpViews() {

    }

    // An empty reply hides the list only when nothing is shown and not in single-day mode; in that
    // mode the list stays visible and showShineData shows a toast instead. A non-empty reply
    // always shows the list.
    private void showTips(boolean isEmpty) {
        if (isEmpty) {
            if ((lists == null || lists.size() == 0) && 3 != request_flag) {
                mPtrFrame.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
            }
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            no_data_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucess(final EntityObject deivceEntity, String rawResult) {
        closeLoadingDialog();
        // Replies are told apart by their entity class. The plain EntityObject branch comes last
        // because it matches any entity that the earlier branches did not, so it only handles the
        // delete reply.
        if (0 == deivceEntity.getErrorCode() && deivceEntity != null) {
            if (deivceEntity instanceof CarTracksEntity) {
                mPtrFrame.setVisibility(View.VISIBLE);
                no_data_tv.setVisibility(View.GONE);
                mPtrFrame.refreshComplete();
                CarTracksEntity deviceDataEntity = (CarTracksEntity) deivceEntity;
                showTips(null == deviceDataEntity.getList()
                        || 0 == deviceDataEntity.getList().size());
                showShineData(deviceDataEntity.getList());
                tag = true;
            } else if (deivceEntity instanceof DriveDiaryEntity) {
                Logger.e("tag", rawResult);
                entity = (DriveDiaryEntity) deivceEntity;
                // A zero day in the month reply leaves the calendar without refresh.
                if (entity.getResults().getDay() != 0) {
                    calV.refresh(entity);
                }

            } else if(deivceEntity instanceof CarTracksEntity_2){
            	mPtrFrame.setVisibility(View.VISIBLE);
                no_data_tv.setVisibility(View.GONE);
                mPtrFrame.refreshComplete();
                // 第三方设备数据的处理
                CarTracksEntity_2 deviceEntity = (CarTracksEntity_2)deivceEntity;
                // 判断是否需要显示空布局
                showTips(deviceEntity.getResults() == null || deviceEntity.getResults().size() == 0);
                // 显示数据
                showShineData(data_TypeConversion(deviceEntity.getResults()));
                tag = true;
            }else if(deivceEntity instanceof EntityObject){
				del_rel.setVisibility(View.GONE);
				// Removes the deleted row by its saved position and redraws the whole list with
				// fresh 0; resetting mposition keeps a repeated reply from removing another row.
				if(-1!=mposition&&mposition<lists.size()){
					lists.remove(mposition);
					postAdapter.refreshData(lists,0);
	                doToast(R.string.delete_success);
	                mposition=-1;
				}
            }
        } else {
            // A failed list page undoes the page increment from requestData so a later load asks
            // for the same page again. Setting moretag stops further scroll loading until the next
            // refresh.
            if (1 == request_flag) {
                mPtrFrame.refreshComplete();
                if (page > 1) {
                    page--;
                }
                doToast(deivceEntity.getMsg());
                laodMoreUIVisible();
                tag = true;
                if (dataList == null || dataList.size() == 0) {
                    mPtrFrame.setVisibility(View.INVISIBLE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
            } else if (2 == request_flag) {
                doToast(deivceEntity.getMsg());
            } else if (3 == request_flag) {
                mPtrFrame.refreshComplete();
                if (specified_date_page > 1) {
                    specified_date_page--;
                }
                doToast(deivceEntity.getMsg());
                laodMoreUIVisible();
                tag = true;
                if (dataList == null || dataList.size() == 0) {
                    mPtrFrame.setVisibility(View.INVISIBLE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * 第三方设备车迹数据转换为车迹列表数据
     */
    private ArrayList<CarTracksEntityItem> data_TypeConversion(ArrayList<CarTracksEntityItem_2> dataList){
    	// Returns null for a null or empty input, which showShineData treats as an empty page.
    	if(dataList == null || dataList.size() == 0) return null;
    	ArrayList<CarTracksEntityItem> data = new ArrayList<CarTracksEntityItem>();
    	DecimalFormat format = new DecimalFormat("0.0");
    	for(int i = 0; i< dataList.size(); i++){
    		CarTracksEntityItem item = new CarTracksEntityItem();
    		// Average speed is mileage per second times 3600, shown with one decimal; e.g. a
    		// mileage of 12.0 over a total time of 1800 gives 12.0 / 1800 * 3600 = 24.0, shown as
    		// "24.0". A null or zero time gives "0.0" and avoids dividing by zero.
    		item.setAverageSpeed(dataList.get(i).getTotalTime() == null || dataList.get(i).getTotalTime() == 0 ? format.format(0) : format.format((dataList.get(i).getMileage() / dataList.get(i).getTotalTime() ) * 3600));	// 平均速度(公里/小时)
    		item.setBeginTime(dataList.get(i).getBeginDate());			// 开始时间
    		// This source carries no score or grade, so -1 is stored for both.
    		item.setDriveGrade(-1);										// 行程评级
    		item.setDriveScore(-1.0);									// 驾驶评分
    		item.setEndTime(dataList.get(i).getEndDate());				// 结束时间
    		item.setId(dataList.get(i).getId());						// 行程表id
    		item.setMileage(dataList.get(i).getMileage() + "");			// 行程里程(公里)
    		if(dataList.get(i).getOil() == null){
    			item.setOil(0.0);										// 油耗(升/百公里)
    		}else{
    			// intValue drops the fraction, so an oil value of 7.8 is stored as 7.
    			item.setOil(dataList.get(i).getOil().intValue());
    		}
    		if(dataList.get(i).getOverSpeedNO() == null){
    			item.setOverSpeedNO(0);									// 超速触发次数
    		}else{
    			item.setOverSpeedNO(dataList.get(i).getOverSpeedNO());
    		}
    		if(dataList.get(i).getRushSlowNO() == null){
    			item.setRushSlowNO(0);									// 急刹车触发次数
    		}else{
    			item.setRushSlowNO(dataList.get(i).getRushSlowNO());
    		}
    		if(dataList.get(i).getRushTurnNO() == null){
    			item.setRushTurnNO(0);									// 急转弯触发次数
    		}else{
    			item.setRushTurnNO(dataList.get(i).getRushTurnNO());
    		}
    		if(dataList.get(i).getRushUpNO() == null){
    			item.setRushUpNO(0);									// 急加速触发次数
    		}else{
    			item.setRushUpNO(dataList.get(i).getRushUpNO());
    		}
    		item.setSn(dataList.get(i).getSn());						// 设备sn号
    		if(dataList.get(i).getTotalTime() == null){
    			item.setTotalTime(0);									// 行驶总时间(秒数)
    		}else{
    			item.setTotalTime(dataList.get(i).getTotalTime());
    		}
    		
    		// Missing addresses become empty strings rather than null.
    		if(dataList.get(i).getBeginAddress() == null){
    			item.setStartAddress("");								// 行驶开始位置
    		}else{
    			item.setStartAddress(dataList.get(i).getBeginAddress());
    		}
    		
    		if(dataList.get(i).getEndAddress() == null){
    			item.setEndAddress("");									// 行驶结束位置
    		}else{
    			item.setEndAddress(dataList.get(i).getEndAddress());
    		}
    		
    		item.setTrackUrl(dataList.get(i).getPoiUrl());				// 轨迹地址
    		
    		data.add(item);
    	}
    	return data;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // List requests close the loading dialog, end the pull-to-refresh and stop load-more. A
        // calendar request only closes the loading dialog.
        if (1 == request_flag || 3 == request_flag) {
            closeLoadingDialog();
            mPtrFrame.refreshComplete();
            tag = true;
            laodMoreUIVisible();
        } else if (2 == request_flag) {
        	closeLoadingDialog();
        }
        doToast(R.string.request_was_aborted);
    }

    // With fresh 0 the page replaces lists, otherwise it is appended. A full page of 30 rows
    // leaves loading open; fewer, e.g. 12, sets moretag so no further page is asked for.
    private void showShineData(ArrayList<CarTracksEntityItem> dataList) {
        this.dataList = dataList;
        if (this.dataList != null && this.dataList.size() > 0) {
            if (fresh == 0) {
                lists = this.dataList;
            } else {
                lists.addAll(this.dataList);
            }
            if (this.dataList.size() < SIZE) {
                laodMoreUIVisible();
            } else {
                laodMoreUI();
            }
            // The adapter gets only the new page together with fresh, so it decides itself whether
            // to replace or append; posting runs the update on a later pass of the main-thread
            // message loop.
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    postAdapter.refreshData(CarTracksActivity.this.dataList, fresh);
                }
            });
        } else {
            // An empty or null page also ends paging; in single-day mode the user is told that the
            // day has no trips.
            laodMoreUIVisible();
            if (3 == request_flag) {
                doToast("这天没有行驶记录");
            }
        }
    }
    
    private void laodMoreUI() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_return_view:
            finish();
            break;
        case R.id.cartracks_calendar_img:
            showCalendarPop();
            break;
        case R.id.drop_down_arrow_img:
            showCalendarPop();
            break;
        case R.id.btn_setcar:
            startActivity(new Intent(CarTracksActivity.this,
                    CarTrackActivity.class));
            break;
        case R.id.clear_date_img:
            // Hides the date bar and reloads the full list from page 1; requestData sets
            // request_flag back to 1, which ends single-day mode.
            date_rel.setVisibility(View.GONE);
            page = 1;
            requestData();
            break;
        case R.id.cancle_del_cartracks_btn:
            del_rel.setVisibility(View.INVISIBLE);
            break;
        case R.id.del_cartracks_btn:
        	// Deleting needs a second confirmation; the request itself is sent from callBack.ok.
        	showDialog(getResources().getString(R.string.cancel_car_track));
            break;
        case R.id.prevMonth:
            enterPrevMonth(gvFlag);
            break;
        case R.id.nextMonth:
            enterNextMonth(gvFlag);
            break;
        }
    }

    /**
     * 显示车迹日历
     */
    private void showCalendarPop() {
        // Builds a new pop-up each time it opens: today's date is read first, then a calendar
        // adapter for the month at jumpMonth is placed as the only child of the flipper, and that
        // month's trip days are requested.
        initCalendarFormat();
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_calendar = inflater.inflate(R.layout.calendar_alone, null);
        // popupwindow
        calendar_window = new PopupWindow(view_calendar,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        calendar_window.setFocusable(true);
        // Color 0 gives the pop-up a transparent background.
        ColorDrawable cd = new ColorDrawable(0);
        calendar_window.setBackgroundDrawable(cd);
        calendar_window.setOutsideTouchable(false);
        calendar_window.setAnimationStyle(R.style.calendar_anim_style);

        currentMonth = (TextView) view_calendar.findViewById(R.id.currentMonth);
        prevMonth = (ImageView) view_calendar.findViewById(R.id.prevMonth);
        nextMonth = (ImageView) view_calendar.findViewById(R.id.nextMonth);

        // 设置监听器
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        currentMonth.setOnClickListener(this);

        gestureDetector = new GestureDetector(CarTracksActivity.this,
                new MyGestureListener());
        flipper = (ViewFlipper) view_calendar.findViewById(R.id.flipper);
        flipper.removeAllViews();
        calV = new CalendarAdapter(CarTracksActivity.this, getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c);
        addGridView();
        gridView.setAdapter(calV);
        flipper.addView(gridView, 0);
        addTextToTopTextView(currentMonth);
        requestCarTracksInfo();
        // Drops the pop-up below the title bar.
        calendar_window.showAsDropDown(title_rel);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 请求日历当前显示月份的车迹数据
     */
    public void requestCarTracksInfo() {
        // Without network no request is sent and request_flag keeps its last value.
        if (!Tools.checkNetworkEnable(CarTracksActivity.this)) {
            doToast("网络异常,请检查网络连接!");
            return;
        }
        showLoadingDialog(null);
        if(1 == deviceType){//车宝
            // Month is zero-padded before sending, e.g. "3" becomes "03".
            RequestParams requestParams = Params.getCarTracksDataObd(calV.getShowYear(),
                    formatMonth(calV.getShowMonth()),Config.getOBDDevice().getSn());
            HttpRequest request = new HttpRequest();
            request.request(CarTracksActivity.this, requestParams,
                    DriveDiaryEntity.class, CarTracksActivity.this);
        }else if(12134 == deviceType || 2 == deviceType || 8 == deviceType ){
        	RequestParams requestParams = Params.getCarTracksDataOther(calV.getShowYear(),
                    formatMonth(calV.getShowMonth()),Config.getDeviceUserId(this, deviceType),deviceType);
            HttpRequest request = new HttpRequest();
            request.request(CarTracksActivity.this, requestParams,
                    DriveDiaryEntity.class, CarTracksActivity.this);
        }
        // Marks the pending request as a calendar request so an error reply only shows a toast.
        request_flag = 2;
    }

    // Pads any one-character value with a leading zero, so "7" becomes "07" and "12" stays "12";
    // it is also used for days.
    private String formatMonth(String month) {
        if (month.trim().length() == 1) {
            return "0" + month;
        }
        return month;
    }

    private void initCalendarFormat() {
        Date date = new Date();
        // The unpadded pattern "yyyy-M-d" splits on "-" into exactly three numbers: year, month
        // and day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
        currentDate = simpleDateFormat.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    /**
     * 往 viewfilpper 中添加 gridview
     */
    private void addGridView() {

        // Each call creates a new grid and stores it in the gridView field, which callers then
        // give an adapter and add to the flipper.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView = new GridView(this);
        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        // Seven columns, one per weekday.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(5);
        gridView.setHorizontalSpacing(5);
        // 将 gridview中的触摸事件回传给 gestureDetector
        gridView.setOnTouchListener(new TouchListener());

        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                    int position, long id) {
                int startPositon = calV.getStartPositon();
                int endPosition = calV.getEndPosition();
                // Only cells that pass the adapter's start and end positions, both offset by one
                // 7-cell row, pick a date; other taps do nothing.
                if (startPositon <= position + 7
                        && position <= endPosition - 7) {

                    // The day is the part before the first "." of the adapter's cell text; with
                    // the padded month and day it forms the yyyy-MM-dd string that
                    // requestSpecifiedData expects.
                    String day = calV.getDateByClickItem(position).split("\\.")[0];
                    String showYear = calV.getShowYear();
                    String showMonth = calV.getShowMonth();
                    specified_date = showYear + "-"
                            + formatMonth(showMonth) + "-"
                            + formatMonth(day);
                    date_rel.setVisibility(View.VISIBLE);
                    select_data.setText(showYear
                            + getResources().getString(R.string.year)
                            + formatMonth(showMonth)
                            + getResources().getString(R.string.month)
                            + formatMonth(day)
                            + getResources().getString(R.string.day));
                    // Restarts single-day paging at page 1 before the request.
                    specified_date_page = 1;
                    requestSpecifiedData(specified_date);
                    // The pop-up is closed only after the query has started.
                    if (drop_down_arrow_img != null
                            && calendar_window != null) {
                        calendar_window.dismiss();
                    }
                }
            }
        });
        gridView.setLayoutParams(params);
    }

    private class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Passes grid touches to the fling detector so swiping across the grid changes the
            // month.
            return gestureDetector.onTouchEvent(event);
        }
    }

    // 当前月文本显示
    public void addTextToTopTextView(TextView view) {
        // Shows the adapter's year and month with the year and month characters and a trailing
        // tab.
        StringBuffer textDate = new StringBuffer();
        textDate.append(calV.getShowYear()).append("年")
                .append(calV.getShowMonth()).append("月").append("\t");
        view.setText(textDate);
    }

    private class MyGestureListener extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {

            // A swipe of more than 120 pixels to the left shows the next month, more than 120 to
            // the right the previous one; shorter swipes return false and are left to the grid.
            if (e1.getX() - e2.getX() > 120) {
                enterNextMonth(0);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                enterPrevMonth(0);
                return true;
            }
            return false;
        }
    }

    /**
     * 进入下个月
     */
    private void enterNextMonth(int gvFlag) {
        // Allows moving forward only while jumpMonth is below 0, so the calendar never goes past
        // the current month.
        if (!Tools.checkNetworkEnable(CarTracksActivity.this)) {
            doToast("网络异常,请检查网络连接!");
            return;
        }
        if (jumpMonth >= 0) {
            doToast(R.string.time_selection_tips);
            return;
        }
        // The new grid is built first and then given an adapter for the new jumpMonth.
        addGridView(); // 添加一个gridView
        jumpMonth++; // 下一个月

        calV = new CalendarAdapter(CarTracksActivity.this, getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c);

        gridView.setAdapter(calV);
        addTextToTopTextView(currentMonth);
        // gvFlag here is the parameter, so incrementing it leaves the field unchanged; with 0
        // passed in, the new grid goes to index 1 beside the old one at 0.
        gvFlag++;
        flipper.addView(gridView, gvFlag);
        flipper.setInAnimation(AnimationUtils.loadAnimation(
                CarTracksActivity.this, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(
                CarTracksActivity.this, R.anim.push_left_out));
        // Animates to the new grid and then removes the old one at index 0, so the flipper always
        // ends up holding one grid.
        flipper.showNext();
        flipper.removeViewAt(0);
        // Each month change asks for that month's trip days.
        requestCarTracksInfo();
    }

    /**
     * 进入上一个月
     */
    private void enterPrevMonth(int gvFlag) {
        if (!Tools.checkNetworkEnable(CarTracksActivity.this)) {
            doToast("网络异常,请检查网络连接!");
            return;
        }
        // Allows moving back only while jumpMonth is above -2, so the current month and the two
        // before it can be viewed: from 0, two steps reach -2 and a third is refused.
        if (jumpMonth <= -2) {
            doToast(R.string.time_selection_tips);
            return;
        }
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月

        calV = new CalendarAdapter(CarTracksActivity.this, getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c);

        gridView.setAdapter(calV);
        gvFlag++;
        addTextToTopTextView(currentMonth);
        // Like enterNextMonth, the new grid is added at index 1 and the old one at index 0 is
        // removed after the animation.
        flipper.addView(gridView, gvFlag);
        flipper.setInAnimation(AnimationUtils.loadAnimation(
                CarTracksActivity.this, R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(
                CarTracksActivity.this, R.anim.push_right_out));
        // Plays the right-side animations so the page appears to move in the opposite direction.
        flipper.showPrevious();
        flipper.removeViewAt(0);
        requestCarTracksInfo();
    }
    
    // 删除车迹回调接口
    UpdateClickCallback callBack = new UpdateClickCallback() {
        
        @Override
        public void ok() {
			RequestParams params=Params.qustDeleteStroke(id,deviceType);
            new HttpRequest().request(CarTracksActivity.this, params, EntityObject.class,CarTracksActivity.this);
        }
        
        @Override
        public void cancel() {
            del_rel.setVisibility(View.GONE);			
        }
    };
    
    // Creates the dialog once and reuses it, setting the message and callback again before each
    // show.
    private void showDialog(String string){
        if(mOkOrNoDialog==null){
            mOkOrNoDialog=OkOrNoDialog.createDialog(this);
        }
        mOkOrNoDialog.setMessage(string);
        mOkOrNoDialog.setBack(callBack);
        mOkOrNoDialog.show();
    }
    
}
