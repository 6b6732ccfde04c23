/*
 * First step of the loan car picker: it loads the series of one brand and hands the chosen series
 * to LoanSelectCarTypeActivity. The brand id and name come from the "brandid" and "brandname"
 * extras. The id drives the series request, and the name goes to SeriesAdapter for display. The
 * adapter reports a tap back through onSeriesSelected.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarSeriesCallBack;

import app.loan.car.picker.SeriesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款选择车系
 */
public class LoanSelectCarSystemActivity extends BaseActivity implements RequestLoanCarSeriesCallBack, SeriesAdapter.OnSeriesClickListener {

    public ListView listView;

    public String brandId;
    public String brandName;

    public SeriesAdapter adapter;
    public List<LoanCarSystemList> carSystemList = new ArrayList<>();

    @Override
    public void onSeriesSelected(String series_id, String series_name) {

        Intent intent = new Intent(LoanSelectCarSystemActivity.this, LoanSelectCarTypeActivity.class);
        intent.putExtra("seriesId", series_id);
        intent.putExtra("brandseriesname", series_name);
        startActivity(intent);
        // Finishing here means that going back from the type screen skips this series list.
        finish();
    }

    public void initView() {
        brandId = getIntent().getStringExtra("brandid");
        brandName = getIntent().getStringExtra("brandname");

        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(R.string.txt_loan_choose_car_category);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = findViewById(R.id.lv_car_type);

        // The request is sent once, from onCreate, and its result arrives in one of the two
        // callbacks below.
        BrileRixManager.getInstance().requestLoanCarSeriesList(brandId, LoanSelectCarSystemActivity.this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_car_series);
        initView();
    }

    @Override
    public void onRequestLoanCarSeriesSuccess(List<LoanCarSystemList> result) {

        if (result != null && result.size() > 0) {
            // Results are appended to the existing list, so a second success would add to the
            // first. A null or empty result leaves the ListView without an adapter.
            carSystemList.addAll(result);
            adapter = new SeriesAdapter(this, carSystemList, brandName, this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestLoanCarSeriesFailure(int errorCode, String msg) {
        showToast(msg);
    }
}
