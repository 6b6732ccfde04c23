/*
 * Lets the user pick an oil type and returns the choice to the screen that launched it. setUpViews
 * attaches an adapter over an empty list and requests the oil types; onSucess sorts the reply by
 * configuration code and hands it to the adapter. Tapping a row sends that row's code back as a
 * result and closes the screen.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.OilListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.OilDataType;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MineOilActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, RequestResultCallBack {

    private ListView mListView;
    private OilListAdapter mAdapter;
    private OilDataType mOilData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the base activity's manager before the layout is set.
        addToActivityManager();
        setContentView(R.layout.activity_oil_list);
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.titleView))
                .setText(getResources().getString(R.string.car_bady_oil_title_txt));
        mListView = (ListView) findViewById(R.id.lv_oil);
        findViewById(R.id.ll_return_view).setOnClickListener(this);

        // A placeholder entity with an empty result list, so the adapter has data before the
        // request returns.
        mOilData = new OilDataType();
        mOilData.setResult(new ArrayList<>());
        mAdapter = new OilListAdapter(this, mOilData.getResult());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        requestOilTypeData();
    }

    private final void requestOilTypeData() {
        showLoadingDialog(getString(R.string.dialog_requset_data_msg));
        RequestParams params = Params.getOBDOilTypeParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, OilDataType.class, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The adapter's items are cast to OilDataType, so every row must hold that type.
        OilDataType item = (OilDataType) mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("oil_type", item.getConfCode());
        // The caller gets the row's code under the "oil_type" extra, with
        // MineSettingCarActivity.RESULT_CODE as the result code.
        setResult(MineSettingCarActivity.RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onSucess(EntityObject entityObject, String tag) {
        closeLoadingDialog();

        // entityObject is dereferenced without a null check; a nonzero error code shows the
        // server's message in a toast.
        if (entityObject.getErrorCode() == 0) {
            if (entityObject instanceof OilDataType) {
                OilDataType mOilDataType = (OilDataType) entityObject;
                //按照油的等级排个序
                Collections.sort(mOilDataType.getResult(), new SortComparator());
                mAdapter.updata(mOilDataType.getResult());

            } else if (entityObject instanceof EntityObject) {
                RegistActivtiyManager.getInstance().destoryAll();
                Intent intent = new Intent();
                intent.setClass(this, MineSettingCarActivity.class);
                startActivity(intent);
            }

        } else {
            Toast.makeText(this, entityObject.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(int errorCode, String otherStr) {
        closeLoadingDialog();
        doToast(otherStr);
    }

    /**
     * 按油品编码升序比较
     */
    public class SortComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            OilDataType dataType1 = (OilDataType) lhs;
            OilDataType dataType2 = (OilDataType) rhs;

            return Integer.valueOf(dataType1.getConfCode())
                    - Integer.valueOf(dataType2.getConfCode());
        }

    }
}
