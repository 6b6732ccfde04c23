/*
 * Loads the car's SOS settings (phone number, on/off status and a latency of 10, 20 or 30) from
 * the server and lets the user change them. onCreate builds the views, then requests the settings,
 * and the shared item field holds the result. Until item is set, every click is ignored. Info and
 * switch responses come back to this activity's own onSucess, while latency responses go to the
 * separate callback field, which applies the pending value kept in time. Changing the number opens
 * CarControlCenterPhoneActivity, and the number it returns is applied in onActivityResult.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.ControlCenterEntity;
import com.branefen.didicarbaby.entity.ControlCenterItemEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

@SuppressLint("ResourceAsColor")
public class CarControlCenterActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {

    private TextView title;

    private LinearLayout back;

    private View lay, lay1, lay2, lay3;

    private ImageView img, tag1, tag2, tag3;
    private TextView phone, title1, title2, title3;

    /**
     * Stays null until a successful info response; refreshUI, onClick and both success handlers
     * read it.
     */
    private ControlCenterItemEntity item;

    /**
     * 正在请求设置的时间
     */
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_control_center);
        initUI();
        // Runs after initUI because the response handler writes into phone, img and the tag views.
        getSOSInfo();
    }

    private void initUI() {
        back = (LinearLayout) findViewById(R.id.ll_return_view);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titleView);
        title.setText("控制中心");
        lay = (RelativeLayout) findViewById(R.id.control_to_phone_lay);
        lay.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.control_center_phone);
        img = (ImageView) findViewById(R.id.control_center_switch_img);
        img.setOnClickListener(this);
        lay1 = (LinearLayout) findViewById(R.id.control_10min_lay);
        tag1 = (ImageView) findViewById(R.id.control_10min_tag);
        title1 = (TextView) findViewById(R.id.control_10min_img);
        lay1.setOnClickListener(this);
        lay2 = (LinearLayout) findViewById(R.id.control_20min_lay);
        tag2 = (ImageView) findViewById(R.id.control_20min_tag);
        title2 = (TextView) findViewById(R.id.control_20min_img);
        lay2.setOnClickListener(this);
        lay3 = (LinearLayout) findViewById(R.id.control_30min_lay);
        tag3 = (ImageView) findViewById(R.id.control_30min_tag);
        title3 = (TextView) findViewById(R.id.control_30min_img);
        lay3.setOnClickListener(this);
    }

    /**
     * Does nothing while item is null; a status of 1 shows the open image and any other value
     * shows the closed one.
     */
    public void refreshUI() {
        if (item != null) {
            phone.setText(item.getMobile());
            if (item.getStatus() == 1) {
                img.setImageResource(R.drawable.btn_open);
            } else {
                img.setImageResource(R.drawable.btn_close);
            }
            timeControlUI();
        }
    }

    private void timeControlUI() {
        // A latency of 10, 20 or 30 highlights the matching option with blue text, its pressed
        // background and a visible tag, and resets the other two. Any other value resets all
        // three. For example, latency 20 shows tag2 and leaves options one and three grey.
        switch (item.getLatency()) {

            case 10:
                tag1.setVisibility(View.VISIBLE);
                title1.setTextColor(getResources().getColor(R.color.ser_blue));
                title1.setBackgroundResource(R.drawable.sos_one_press);
                tag2.setVisibility(View.INVISIBLE);
                title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title2.setBackgroundResource(R.drawable.sos_tow_normal);
                tag3.setVisibility(View.INVISIBLE);
                title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title3.setBackgroundResource(R.drawable.sos_three_noamal);
                break;
            case 20:
                tag2.setVisibility(View.VISIBLE);
                title2.setTextColor(getResources().getColor(R.color.ser_blue));
                title2.setBackgroundResource(R.drawable.sos_two_press);
                tag1.setVisibility(View.INVISIBLE);
                title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title1.setBackgroundResource(R.drawable.sos_one_normal);
                tag3.setVisibility(View.INVISIBLE);
                title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title3.setBackgroundResource(R.drawable.sos_three_noamal);
                break;
            case 30:
                tag3.setVisibility(View.VISIBLE);
                title3.setTextColor(getResources().getColor(R.color.ser_blue));
                title3.setBackgroundResource(R.drawable.sos_three_press);
                tag2.setVisibility(View.INVISIBLE);
                title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title2.setBackgroundResource(R.drawable.sos_tow_normal);
                tag1.setVisibility(View.INVISIBLE);
                title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title1.setBackgroundResource(R.drawable.sos_one_normal);
                break;
            default:
                tag3.setVisibility(View.INVISIBLE);
                title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title3.setBackgroundResource(R.drawable.sos_three_noamal);
                tag2.setVisibility(View.INVISIBLE);
                title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title2.setBackgroundResource(R.drawable.sos_tow_normal);
                tag1.setVisibility(View.INVISIBLE);
                title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
                title1.setBackgroundResource(R.drawable.sos_one_normal);
                break;
        }

    }

    @Override
    public void setUpViews() {

    }

    private void getSOSInfo() {
        showLoadingDialog("");
        // The response is parsed as ControlCenterEntity, and onSucess uses that class to tell it
        // apart from a switch response.
        new HttpRequest().request(this, Params.getSOSInfo(), ControlCenterEntity.class, this);
    }

    private void getSOSSwitch(final int flag) {
        showLoadingDialog("");
        // Parsed as a plain EntityObject, so onSucess takes its non-ControlCenterEntity branch and
        // flips the status locally instead of reloading it.
        new HttpRequest().request(this, Params.getSOSSwtich(flag), EntityObject.class,
                this);
    }

    private void getSOSTime(final int latency) {
        showLoadingDialog("");
        // Stored before the request so the callback can write it into item only once the server
        // confirms.
        time = latency;
        new HttpRequest().request(this, Params.getSOSTime(latency), EntityObject.class,
                callback);
    }

    /**
     * Kept apart from the activity's own onSucess, which would treat any non-ControlCenterEntity
     * response as a switch result and flip the status.
     */
    RequestResultCallBack callback = new RequestResultCallBack() {

        @Override
        public void onSucess(EntityObject base, String path) {
            closeLoadingDialog();
            if (base != null && base.getErrorCode() == 0) {
                // Example: latency is 10 and the user taps 20; time is 20, and on error code 0
                // item takes 20 and the second option is highlighted.
                item.setLatency(time);
                timeControlUI();
            } else if (base != null) {
                doToast(base.getMsg());
            }
        }

        @Override
        public void onFailure(int error_code, String error_msg) {
            // A failure here only closes the dialog, with no toast, unlike the activity's
            // onFailure.
            closeLoadingDialog();
        }
    };


    @Override
    public void onSucess(EntityObject base, String path) {
        closeLoadingDialog();
        if (base != null && base.getErrorCode() == 0) {
            if (base instanceof ControlCenterEntity) {
                item = ((ControlCenterEntity) base).getResutls();
                if (item != null) {
                    refreshUI();
                }
            } else {
                // The new status is computed locally: 0 becomes 1 and any other value becomes 0.
                // This is the same rule onClick uses to choose the flag it sends.
                if (item.getStatus() == 0) {
                    item.setStatus(1);
                } else {
                    item.setStatus(0);
                }
                Logger.e("", "" + item.getStatus());
                if (item.getStatus() == 1) {
                    img.setImageResource(R.drawable.btn_open);
                } else {
                    img.setImageResource(R.drawable.btn_close);
                }
            }
        } else if (base != null) {
            // A non-zero error code shows the server's message; a null response shows nothing.
            Toast.makeText(CarControlCenterActivity.this, base.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(int error_code, String error_msg) {
        closeLoadingDialog();
        Toast.makeText(CarControlCenterActivity.this, "连接失败，请稍后重试！", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onClick(final View v) {
        // While item is null every click, including the return row, is ignored.
        if (item == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.control_to_phone_lay:
                Intent intent = new Intent(CarControlCenterActivity.this,
                        CarControlCenterPhoneActivity.class);
                intent.putExtra("phone", item.getMobile());
                // onActivityResult checks only the result code, not this request code.
                startActivityForResult(intent, 100);
                break;
            case R.id.control_center_switch_img:
                if (item != null) {
                    if (item.getStatus() == 0) {
                        getSOSSwitch(1);
                    } else {
                        getSOSSwitch(0);
                    }
                }
                break;
            case R.id.control_10min_lay:
                // Tapping the option that is already selected sends no request; the same holds for
                // the 20 and 30 branches.
                if (item.getLatency() != 10) {
                    getSOSTime(10);
                }
                break;
            case R.id.control_20min_lay:
                if (item.getLatency() != 20) {
                    getSOSTime(20);
                }
                break;
            case R.id.control_30min_lay:
                if (item.getLatency() != 30) {
                    getSOSTime(30);
                }
                break;
            case R.id.ll_return_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and the phone screen sets it after the server accepts the
        // number, passing the number under "phone"; going back without saving leaves item
        // unchanged.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            final String phone = bundle.getString("phone");
            item.setMobile(phone);
            refreshUI();
        }
    }
}
