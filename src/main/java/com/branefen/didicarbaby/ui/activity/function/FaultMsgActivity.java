/*
 * Shows the details of one vehicle fault. onCreate inflates the layout, binds the text views and
 * the close button, then reads the serializable "Data" extra. If the extra is missing, the
 * activity finishes. Otherwise it asks BrileRixManager for the fault detail by code and name,
 * passing a FaultDetailCallback built on this activity. The handler's message 100 then copies
 * faultDetail into the views, so faultDetail must be assigned before that message is sent.
 */
package com.branefen.didicarbaby.ui.activity.function;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetail;

import app.carcheck.FaultDetailCallback;

public class FaultMsgActivity extends BaseActivity implements View.OnClickListener{

    public TextView categoryView;
    public TextView chNameView;
    public TextView typeView;
    public TextView remarksView;
    public TextView codeView;
    public TextView adviceView;

    public CheckCarEntity.ErroCar faultCar;
    public FaultDetail faultDetail;

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs on the UI thread. Message 100 reads faultDetail and the views, which needs initViews to
     * have run and faultDetail to be non-null. Other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    categoryView.setText(faultDetail.getCategoryName());
                    chNameView.setText(faultDetail.getChName());
                    chNameView.setTextColor(Color.RED);
                    codeView.setText(faultDetail.getCode());
                    typeView.setText(faultDetail.getType());
                    remarksView.setText(faultDetail.getRemarks());
                    adviceView.setText(faultDetail.getAdvice());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because findViewById searches the layout that call inflated.
     */
    public void initViews(){
        categoryView = (TextView) findViewById(R.id.tv_category_name_content);
        chNameView = (TextView) findViewById(R.id.tv_ch_name_content);
        codeView = (TextView) findViewById(R.id.tv_code_content);
        typeView = (TextView) findViewById(R.id.tv_type_content);
        remarksView = (TextView) findViewById(R.id.tv_remarks_content);
        adviceView = (TextView) findViewById(R.id.tv_advice_content);

        Button closeButton = (Button) findViewById(R.id.btn_fault_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fault_close:
                // Reports RESULT_OK to the starter before closing, so a caller that used
                // startActivityForResult sees the dismissal as successful.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fault_msg);
        initViews();

        faultCar = (CheckCarEntity.ErroCar) getIntent().getSerializableExtra("Data");
        // Without the fault extra there is nothing to request, so the activity closes before any
        // network call.
        if(faultCar == null) {
            finish();
        } else {
            BrileRixManager.getInstance().requestOBDFaultDetail(faultCar.getFaultCode(), faultCar.getFaultName(), new FaultDetailCallback(this), this);
        }
    }
}
