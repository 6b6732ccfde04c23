/*
 * Shows a list of oil types fetched from the server and returns the one the user taps to the
 * calling screen. setUpViews binds an empty list to the adapter and starts the request behind a
 * loading dialog. The success callback sorts the results by numeric code and hands them to the
 * adapter. Tapping a row puts its value and code into the result intent and finishes; the return
 * button finishes with RESULT_OK and no data.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.OilListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.OilDataType;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OilActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, RequestResultCallBack {
    private Button mBtnReturn;
    private ListView mListView;

    private OilListAdapter mAdapter;
    private OilDataType mOilData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_list);
    }

    @Override
    public void setUpViews() {
        mListView = (ListView) findViewById(R.id.lv_oil);
        mBtnReturn = (Button) findViewById(R.id.btn_return);
        // ListView Data
        mOilData = new OilDataType();
        // Starts with an empty list so the adapter has something to bind before the server
        // replies.
        mOilData.setResult(new ArrayList<OilDataType>());
        mAdapter = new OilListAdapter(this, mOilData.getResult());
        mListView.setAdapter(mAdapter);
        mBtnReturn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        requestOilTypeData();
    }


    private final void requestOilTypeData() {
        showLoadingDialog(getString(R.string.dialog_requset_data_msg));
        RequestParams param = Params.getOBDOilTypeParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, param, OilDataType.class, this);
    }


    /**
     * Orders oil types by their code read as an integer, so codes 10, 2 and 5 sort as 2, 5, 10
     * rather than the string order 10, 2, 5. Each element must be an OilDataType whose code parses
     * as an integer.
     */
    public class SortComparator implements Comparator<Object> {
        ///自定义比较方式
        @Override
        public int compare(Object lhs, Object rhs) {
            OilDataType left = (OilDataType) lhs;
            OilDataType right = (OilDataType) rhs;
            return Integer.valueOf(left.getConfCode()) - Integer.valueOf(right.getConfCode());
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 返回要执行的代码
        Intent data = getIntent();
        OilDataType oilData = (OilDataType) mAdapter.getItem(position);
        data.putExtra("conf_value", oilData.getConfValue());
        data.putExtra("conf_code", oilData.getConfCode());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                // No intent is attached, so the caller receives null data and SettingActivity
                // leaves its oil type unchanged.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // The list is refreshed only for a zero error code with an OilDataType result; any other
        // code shows the server message instead.
        if (result.getErrorCode() == 0) {
            if (result instanceof OilDataType) {
                OilDataType oilData = (OilDataType) result;
                Collections.sort(oilData.getResult(), new SortComparator());
                mAdapter.updata(oilData.getResult());
            }
        } else {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int flag, String responseString) {
        closeLoadingDialog();
        doToast(responseString);
    }

}
