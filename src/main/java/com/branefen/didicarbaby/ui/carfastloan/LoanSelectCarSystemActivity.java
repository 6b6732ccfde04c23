/*
 * Loads the car series of one brand and lists them. setUpViews reads the brand id and name from
 * the intent, sets the title and back button, and then requests the series by brand id. The reply
 * comes back through onSucess or onFailure, which this activity implements as the request
 * callback. On a good reply, the list adapter receives the series, the brand name and this
 * activity.
 */
package com.branefen.didicarbaby.ui.carfastloan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.LoanCarSystemListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoanCarSystemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

/*贷款计算器汽车贷款选车型-选车系
 * */
public class LoanSelectCarSystemActivity extends BaseActivity implements RequestResultCallBack {

    private LoanCarSystemListAdapter adapter;
    private ListView loanselectcarsystemlistview;
    private String brandid;
    private String brandname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loanselectcarsystemactivity);
    }

    @Override
    public void setUpViews(){
        // brandid feeds the request and brandname goes to the adapter. Both come from the caller's
        // intent unchecked.
        brandid=this.getIntent().getStringExtra("brandid");
        brandname=this.getIntent().getStringExtra("brandname");
        TextView titleView=(TextView)findViewById(R.id.titleView);
        titleView.setText(R.string.car_bady_car_series);
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loanselectcarsystemlistview=(ListView)findViewById(R.id.loanselectcarsystemlistview);
        requestcarsystem();
    }

    private void requestcarsystem(){
        RequestParams requestParams = Params.getLoanCarSystemParam(brandid);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(LoanSelectCarSystemActivity.this, requestParams, LoanCarSystemEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject entityObject, String s) {
        // Only error code 0 with a non-empty series list fills the list. An empty list leaves the
        // screen blank with no message, a non-zero code shows the server's message, and a null
        // entity shows nothing.
        if(entityObject != null && entityObject.getErrorCode() == 0){
            if(entityObject instanceof LoanCarSystemEntity){
                LoanCarSystemEntity entity =(LoanCarSystemEntity) entityObject;
                if(entity.getResult() != null && entity.getResult().size() != 0){
                    adapter=new LoanCarSystemListAdapter(LoanSelectCarSystemActivity.this,entity.getResult(),brandname,this);
                    loanselectcarsystemlistview.setAdapter(adapter);
                }
            }
        }else if(entityObject != null){
            doToast(entityObject.getMsg());
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // Request failures show a fixed retry message, whatever code and text are passed in.
        doToast("数据请求失败，请重试！");

    }
}
