/*
 * Loads the car types of one series, lists them, and hands back the one the user picks. setUpViews
 * reads the series id and combined name, reuses the series screen's layout, and requests the types
 * by series id. onSucess fills the adapter and passes this activity, which implements the car-type
 * callback. selectCarType packs the chosen type into an event, posts it on the default EventBus
 * and closes the screen. The result therefore reaches bus subscribers instead of a returned
 * intent.
 */
package com.branefen.didicarbaby.ui.carfastloan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.LoanCarTypeListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoanCarTypeEntity;
import com.branefen.didicarbaby.entity.LoanCarTypeSelectObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.LoanCartypeActivityCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

/*
 * 贷款计算器汽车贷款选车型-选车款
 * */
public class LoanSelectCarTypeActivity extends BaseActivity implements RequestResultCallBack,LoanCartypeActivityCallBack{

    private LoanCarTypeListAdapter adapter;
    private ListView loanselectcartypelistview;
    private String seriesId;
    private String brandseriesname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the series screen's layout, which is why the list is looked up below by the
        // series list id.
        setContentView(R.layout.loanselectcarsystemactivity);
    }

    @Override
    public void setUpViews() {
        seriesId = this.getIntent().getStringExtra("seriesId");
        brandseriesname=this.getIntent().getStringExtra("brandseriesname");
        TextView titleView=(TextView)findViewById(R.id.titleView);
        titleView.setText(R.string.car_bady_setting_car_category_label_txt);
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loanselectcartypelistview=(ListView)findViewById(R.id.loanselectcarsystemlistview);
        requestcartype();
    }

    private void requestcartype(){
        RequestParams requestParams = Params.getLoanCartypeParam(seriesId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(LoanSelectCarTypeActivity.this, requestParams, LoanCarTypeEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject entityObject, String s) {
        // Unlike the series screen, a null reply here also shows the fixed retry message. A
        // non-empty list is still needed before an adapter is set.
        if(entityObject != null && entityObject.getErrorCode() == 0){
            if(entityObject instanceof LoanCarTypeEntity){
                LoanCarTypeEntity entity=(LoanCarTypeEntity) entityObject;
                if(entity.getResult() != null && entity.getResult().size() != 0){
                    adapter=new LoanCarTypeListAdapter(LoanSelectCarTypeActivity.this,entity.getResult(),brandseriesname,this);
                    loanselectcartypelistview.setAdapter(adapter);
                }
            }
        }else{
            doToast(entityObject != null ? entityObject.getMsg() : "数据请求失败，请重试！");
        }
    }

    @Override
    public void onFailure(int i, String s) {
        doToast("数据请求失败，请重试！");

    }

    @Override
    public void selectCarType(String fullname, String cartypename,String cartypeid,int year) {
        LoanCarTypeSelectObject object=new LoanCarTypeSelectObject();
        object.setCartypeId(cartypeid);
        object.setYear(year);
        object.setFullname(fullname);
        object.setCartypename(cartypename);
        EventBus.getDefault().post(object);
        finish();
    }
}
