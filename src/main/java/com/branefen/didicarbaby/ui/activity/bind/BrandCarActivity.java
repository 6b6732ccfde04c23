/*
 * Lets the user pick a car brand from a list with an alphabet side bar. The "from" extra chooses
 * the mode. In loan mode the list uses CarBrandAdapter and requestLoanCarBrandList, and this class
 * sets no item click handler. Otherwise it uses BrandListAdapter and requestCarBrandList, and a
 * tap opens SeriesCarActivity with the chosen brand. A loading indicator stays up until either
 * request callback arrives. A CarBrandType event on EventBus closes the screen, and the letter
 * overlay added to the window is removed in onDestroy.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.SideBar;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandDataList;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandType;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;
import com.branefen.libaccount.http.inface.carbay.RequestCarBrandCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarBrandCallBack;

import shared.common.app.adapter.BrandListAdapter;
import app.ui.adapter.CarBrandAdapter;
import app.loan.car.LoanFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌车
 */

public class BrandCarActivity extends BaseActivity  implements  RequestLoanCarBrandCallBack , RequestCarBrandCallBack{

    public ListView listView ;
    public CarBrandAdapter loanBrandAdapter ;
    public BrandListAdapter brandAdapter ;

    public WindowManager windowManager ;
    public TextView       letterOverlay ;
    public SideBar        sideBar ;

    public String         fromSource; //  来源
    /**
     * Start out empty and are replaced with the list from the server when a success callback
     * arrives.
     */
    public List<CarBrandData> brandList = new ArrayList<>() ;
    public List<LoanCarBrandData> loanBrandList = new ArrayList<>() ;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_layout);

        initViews();
        EventBus.getDefault().register(this);
    }

    public void initViews() {
        
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.select_car_brand);
        
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.mListView) ;
        
        fromSource = getIntent().getStringExtra("from");

        if(LoanFragment.class.getSimpleName().equals(fromSource)){
            loanBrandAdapter = new CarBrandAdapter(BrandCarActivity.this,loanBrandList,this);
            listView.setAdapter(loanBrandAdapter);
        }else{
            brandAdapter = new BrandListAdapter(this,brandList) ;
            listView.setAdapter(brandAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the adapter's own list, so the position matches the row shown
                    // even after the field here is replaced.
                    CarBrandData carBrandData = brandAdapter.brandList.get(position);
                    // Forwards this screen's intent extras together with the chosen brand under
                    // "car_brand_data".
                    Intent intent = getIntent();
                    intent.setClass(BrandCarActivity.this, SeriesCarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car_brand_data", carBrandData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

       if(LoanFragment.class.getSimpleName().equals(fromSource)){
           BrileRixManager.getInstance().requestLoanCarBrandList(this,this);
       }else{
           BrileRixManager.getInstance().requestCarBrandList(this,this);
       }

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setListView(listView);

        // The letter overlay is added straight to the window as not touchable and not focusable,
        // so it shows the side-bar letter without taking touches from the list.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        windowManager.addView(letterOverlay, lp);
        sideBar.setTextView(letterOverlay);
        // Hidden again by whichever success or failure callback arrives.
        showLoading(null) ;
    }

    @Override
    public void onDestroy() {
        // The overlay belongs to the window manager rather than the layout, so it must be removed
        // explicitly before the activity is destroyed.
        windowManager.removeView(letterOverlay);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarBrandType mEvent) {
        finish();
    }

    @Override
    public void onRequestLoanCarBrandSuccess(List<LoanCarBrandData> carBrandList) {
        hideLoading();
        this.loanBrandList = carBrandList ;
        // An empty or null result does not reach the adapter, so the rows already shown stay in
        // place.
        if(loanBrandList != null && loanBrandList.size() > 0)
            loanBrandAdapter.setBrands(loanBrandList);
    }

    @Override
    public void onRequestLoanCarBrandFailure(int i, String s) {
        hideLoading();
        showToast(s);
    }

    @Override
    public void onRequestCarBrandSuccess(CarBrandDataList carBrandDataList) {
        hideLoading();
        // The results list is shown only when it is non-empty, the same as in the loan branch.
        this.brandList = carBrandDataList.getResults() ;
        if(brandList != null && brandList.size() > 0)
            brandAdapter.setBrandList(brandList) ;
    }

    @Override
    public void onRequestCarBrandFailure(int i, String s) {
        hideLoading();
        showToast(s);
    }
}
