/*
 * Second step of the loan car picker: it loads the car types of the series named by the "seriesId"
 * extra and shows them through YearAdapter. When a row is tapped, it sends the choice out. The
 * choice is posted on the default EventBus as a LoanCarTypeSelectObject, so any subscriber to that
 * type receives it, and then this screen closes.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeSelectObject;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarTypeCallBack;

import app.loan.car.picker.YearAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 贷款选择车型
 */
public class LoanSelectCarTypeActivity extends BaseActivity implements RequestLoanCarTypeCallBack, YearAdapter.OnTypeClickListener {

    public ListView listView;

    public String seriesId;
    public String seriesName;

    public YearAdapter adapter;

    @Override
    public void onTypeSelected(String full_name, String series_name, String cartype_id, int year) {
        LoanCarTypeSelectObject loanSelectObject = new LoanCarTypeSelectObject();
        loanSelectObject.setCartypeId(cartype_id);
        loanSelectObject.setYear(year);
        loanSelectObject.setFullname(full_name);
        // The series_name argument is stored as the car type name, next to the full name, the type
        // id and the int year.
        loanSelectObject.setCartypename(series_name);
        // The event is posted first, and only then does the screen close, returning to whatever
        // launched it.
        EventBus.getDefault().post(loanSelectObject);
        finish();
    }

    public void initView() {
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("brandseriesname");

        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(R.string.txt_loan_choose_option);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = findViewById(R.id.lv_car_type);

        // The type list is requested once, from onCreate, by the series id taken from the intent.
        BrileRixManager.getInstance().requestLoanCarTypeList(seriesId, LoanSelectCarTypeActivity.this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_car_series);
        initView();
    }

    @Override
    public void onRequestLoanCarTypeSuccess(List<LoanCarTypeList> result) {

        // A null or empty result leaves the list empty. Otherwise the series name from the intent
        // is given to the adapter along with the rows.
        if (result != null && result.size() > 0) {
            adapter = new YearAdapter(this, result, seriesName, this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestLoanCarTypeFailure(int errorCode, String msg) {
        // A failure only shows the server message, and the list stays as it was.
        showToast(msg);
    }
}
