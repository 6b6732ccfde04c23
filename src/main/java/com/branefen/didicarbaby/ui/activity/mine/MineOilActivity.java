/*
 * Shows the OBD oil types as a pick list and returns the chosen one to the caller. initView
 * installs an empty adapter list, shows a loading message and requests the types. The success
 * callback sorts them by numeric confCode and swaps them into the adapter. Tapping a row sets
 * result code 20 with that row's confCode in the "oil_type" extra and finishes.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;
import com.branefen.libaccount.http.inface.carbay.GetOBDOilTypeCallBack;

import app.ui.adapter.OilTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MineOilActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, GetOBDOilTypeCallBack {

    public OilTypeAdapter oilAdapter;
    public ListView listView;
    /**
     * Holds the initial empty list; after loading, the adapter points at the response's list
     * instead.
     */
    public OilDataType oilTypes;

    /******************************************************************************************************************
     *
     * Over rided Methods
     *
     * ****************************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_oil);
        initView();
    }

    /******************************************************************************************************************
     *
     * Click Listener
     *
     * ****************************************************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter's own list, so the position matches the row as displayed after
        // sorting.
        OilDataType item = oilAdapter.oilTypes.get(position);

        Intent intent = new Intent();
        intent.putExtra("oil_type", item.getConfCode());
        // Callers must check for result code 20, not RESULT_OK, before reading the "oil_type"
        // extra.
        setResult(20, intent);

        finish();
    }
    /******************************************************************************************************************
     *
     * User Defined Methods
     *
     * ****************************************************************************************************************/

    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.mine_oil_title));
        listView = (ListView) findViewById(R.id.oil_list_view);
        findViewById(R.id.title_back).setOnClickListener(this);

        oilTypes = new OilDataType();
        // Starting with an empty list gives the adapter something to show before the response
        // arrives.
        oilTypes.setResult(new ArrayList<OilDataType>());
        oilAdapter = new OilTypeAdapter(this, oilTypes.getResult());
        listView.setAdapter(oilAdapter);
        listView.setOnItemClickListener(this);

        showLoading(getString(R.string.match_loading));
        BindDevicesManager.getInstance().getOBDOilType(this, this);
    }

    /******************************************************************************************************************
     *
     * HttpCallBack Methods
     *
     * ****************************************************************************************************************/
    @Override
    public void onGetOBDOilTypeSuccess(OilDataType oilDataType) {
        hideLoading();
        // Sorts the response list in place before handing it to the adapter.
        Collections.sort(oilDataType.getResult(), new OilTypeComparator());
        oilAdapter.oilTypes = oilDataType.getResult();
        oilAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOBDOilTypeFailure(int code, String msg) {
        hideLoading();
        // On failure the server message is shown and the list stays empty; nothing retries the
        // request.
        showToast(msg);
    }

    /******************************************************************************************************************
     *
     * Inner Classes
     *
     * ****************************************************************************************************************/
    public class OilTypeComparator implements Comparator<Object> {
        @Override
        public int compare(Object object1, Object object2) {
            OilDataType d1 = (OilDataType) object1;
            OilDataType d2 = (OilDataType) object2;
            return Integer.valueOf(d1.getConfCode()).intValue() - Integer.valueOf(d2.getConfCode()).intValue();
        }
    }
}
