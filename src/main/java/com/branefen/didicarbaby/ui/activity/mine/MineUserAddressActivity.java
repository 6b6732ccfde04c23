/*
 * A form for adding a new delivery address or editing an existing one. readExtras must run before
 * initViews: an "info" extra equal to "yes" means edit mode, with a serialized item that prefills
 * the form, while any other value gives an empty add form. Province and city come back from
 * MineUserCityActivity as an activity result. Save checks the fields in order, then sends an add
 * or update request with this activity as callback; on success it broadcasts "com.branefen.addr"
 * so the list screen reloads, and then closes.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.AddressManager;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.libaccount.http.inface.address.MineUserAddrListCallback;
import com.branefen.didicarbaby.R;

import java.util.List;

public class MineUserAddressActivity extends BaseActivity implements View.OnClickListener, MineUserAddrListCallback{

    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText cityEdit;
    public EditText areaEdit;
    public EditText addressEdit;
    public EditText postCodeEdit;

    /**
     * Kept apart from the text in cityEdit because these two values, not the displayed text, are
     * what gets sent to the server.
     */
    public String province;
    public String city;

    public ImageView defaultImage;

    public View cityLayout;

    public Button saveButton;

    public MineUserAddrListEntityItem addressItem;

    public boolean isEdit = false;

    /**
     * Held as the string "0" or "1" and sent to the server unchanged.
     */
    public String isDefault = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.activity_mine_user_address);
        initViews();
    }

    public void readExtras(){
        // Requires extras holding an "info" string; the list screen passes "null" for a new
        // address.
        String info = getIntent().getExtras().getString("info");
        isEdit =false;
        if(info.equals("yes")){
            isEdit = true;
            addressItem = (MineUserAddrListEntityItem) getIntent().getSerializableExtra("item");
        } else {
            isEdit = false;
            addressItem = null;
        }
    }

    public void initViews(){
        findViewById(R.id.rl_left).setOnClickListener(this); // 顶部返回按钮
        if(!isEdit){
            ((TextView)findViewById(R.id.tv_title)).setText("新增收货地址"); //顶部标题
        } else {
            ((TextView)findViewById(R.id.tv_title)).setText("修改收货地址"); //顶部标题
        }
        nameEdit = (EditText)findViewById(R.id.name) ; //姓名框
        phoneEdit = (EditText)findViewById(R.id.phone) ; //联系方式框

        cityLayout = findViewById(R.id.city_layout); //城市选择
        cityLayout.setOnClickListener(this);
        cityEdit = (EditText)findViewById(R.id.city);

        areaEdit = (EditText)findViewById(R.id.area); //区县选择框
        addressEdit = (EditText)findViewById(R.id.street); // 街道选择框
        postCodeEdit = (EditText)findViewById(R.id.post_code); // 邮编

        defaultImage = (ImageView)findViewById(R.id.default_image); //默认选择框

        saveButton = (Button)findViewById(R.id.save_button); // 提交按钮
        saveButton.setOnClickListener(this);

        defaultImage.setOnClickListener(this);
        cityEdit.setOnClickListener(this);

        fillForm();
    }

    public void fillForm(){
        if(addressItem != null){
            nameEdit.setText(addressItem.getReceiveName());
            phoneEdit.setText(addressItem.getPhoneNumber());

            this.province = addressItem.getProvince();
            this.city = addressItem.getCity();

            cityEdit.setText(addressItem.getProvince() + addressItem.getCity());
            areaEdit.setText(addressItem.getArea());
            addressEdit.setText(addressItem.getAddress());
            postCodeEdit.setText(addressItem.getPostCode());

            isDefault = addressItem.getIsDefault();
            // The stored flag is parsed as an integer: 1 shows the selected icon and any other
            // number shows the unselected one.
            if(Integer.valueOf(addressItem.getIsDefault()) == 1){
                defaultImage.setImageResource(R.drawable.alter_icn_xuanze);
            } else {
                defaultImage.setImageResource(R.drawable.alter_icn_weixuanze);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are used; the province and city names are joined for display, for
        // example "A" and "B" give "AB".
        if(resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                province = bundle.getString("provincename");
                city = bundle.getString("cityname");
                cityEdit.setText(province + city);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // 顶部返回按钮
            case R.id.rl_left:
                finish();
                break;

            case R.id.save_button: //提交按钮
                String username = nameEdit.getText().toString() ;

                // The checks run in screen order and stop at the first empty field, with a toast
                // naming it.
                if (TextUtils.isEmpty(username)){
                    showContextToast(this, "请输入姓名!");
                    return;
                }

                String userPhone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(userPhone)){
                    showContextToast(this, "请输入联系方式!");
                    return;
                }

                String userCity = cityEdit.getText().toString();
                if (TextUtils.isEmpty(userCity)){
                    showContextToast(this, "请选择城市!");
                    return;
                }

                String userCounty = areaEdit.getText().toString();
                if (TextUtils.isEmpty(userCounty)){
                    showContextToast(this, "请输入区县!");
                    return;
                }

                String userStreet = addressEdit.getText().toString();
                if (TextUtils.isEmpty(userStreet)){
                    showContextToast(this, "请输入地址!");
                    return;
                }

                String userPost = postCodeEdit.getText().toString();
                if (TextUtils.isEmpty(userPost)){
                    showContextToast(this, "请输入邮编!");
                    return;
                }
                // Only the length is checked, so "12345" is rejected while any six characters
                // pass.
                if(userPost.length() != 6){
                    showContextToast(this, "邮编必须6位!");
                    return;
                }

                // The loading indicator is hidden in onFailed; on success the screen simply
                // finishes.
                showLoading("提交中...");
                if(!isEdit){
                    AddressManager.getInstance().getMineAddUserAddr(username, userPhone, province, city, userCounty,userStreet,userPost,isDefault, this, this);
                }else{
                    // Edit mode sends the original item's id as a string, so the server updates
                    // that address.
                    AddressManager.getInstance().updateUserAddr(String.valueOf(addressItem.getId()),username, userPhone, province, city, userCounty, userStreet, userPost,isDefault, this, this);
                }

                break;

            case R.id.default_image: //默认选择框
                // Tapping toggles between "1" and "0", and the icon is switched to match.
                if(isDefault.equals("1")){
                    isDefault = "0";
                    defaultImage.setImageResource(R.drawable.alter_icn_weixuanze);
                } else {
                    isDefault = "1";
                    defaultImage.setImageResource(R.drawable.alter_icn_xuanze);
                }
                break;

            case R.id.city_layout: // 点击城市选择框
            case R.id.city:
                //选择省级城市
                Intent changeAreaIntent = new Intent(this, MineUserCityActivity.class);
                // onActivityResult does not check this request code; it accepts any RESULT_OK
                // reply.
                startActivityForResult(changeAreaIntent, 100);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<MineUserAddrListEntityItem> list) {
        Intent intent = new Intent();
        intent.setAction("com.branefen.addr");
        sendBroadcast(intent);

        showToast("提交成功!");
        finish();
    }

    @Override
    public void onFailed(int errorCode, String describe) {
        // The server's describe text is not shown; a fixed network error message is displayed
        // instead.
        hideLoading();
        showToast("网络异常，请重试！");
    }
}
