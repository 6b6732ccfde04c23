/*
 * Form for creating a new delivery address or editing an existing one. pareseValue runs before
 * setContentView and reads the "info" extra: "yes" selects edit mode with a serialized item, and
 * any other value selects add mode. setUpViews binds the views, and in edit mode initValue fills
 * them from the item. Province and city come from MineUserCityActivity through request code 100. A
 * submit that passes the checks sends an add or update request, and success broadcasts
 * com.branefen.addr so the address list screen reloads before this screen closes.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineUserAddrListEntity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

public class MineUserAddressActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack{

    private EditText name;
    private EditText phone;
    private View toAddAddr;
    private EditText city;
    private EditText area;
    private EditText address;
    private EditText postCode;
    private Button addSubmit;
    private ImageView swit;
    /**
     * Default flag sent to the server as "1" or "0"; edit mode copies it from the item.
     */
    private String isdefalut="0";
    /**
     * Province and city are sent from these fields, not parsed from the city text box, which only
     * shows them joined together.
     */
    private String provinceName;
    private String cityName;
    private boolean isUpdateAddr = false;
    private MineUserAddrListEntityItem item;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pareseValue();
        setContentView(R.layout.activity_mine_user_address);
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        if( !isUpdateAddr ){
            ((TextView)findViewById(R.id.titleView)).setText("新增收货地址");
        }else {
            ((TextView)findViewById(R.id.titleView)).setText("修改收货地址");
        }
        
        name = (EditText)findViewById(R.id.user_name_edit);
        phone = (EditText)findViewById(R.id.user_phone_edit);
        toAddAddr = findViewById(R.id.user_to_addr);
        toAddAddr.setOnClickListener(this);
        city = (EditText)findViewById(R.id.user_city_select);
        area = (EditText)findViewById(R.id.user_area_edit);
        address = (EditText)findViewById(R.id.user_addrss_edit);
        postCode = (EditText)findViewById(R.id.user_postcode_edit);
        swit = (ImageView)findViewById(R.id.user_default_addr_img);
        addSubmit = (Button)findViewById(R.id.user_add_addr_btn);
        addSubmit.setOnClickListener(this);
        swit.setOnClickListener(this);
        city.setOnClickListener(this);
        
        initValue();
    }

    public void pareseValue(){
    	// Callers must supply extras with an "info" string, as the list screen does with "null".
    	String info = getIntent().getExtras().getString("info");
    	isUpdateAddr = false;
    	if(info.equals("yes")){
    		isUpdateAddr = true;
    		item = (MineUserAddrListEntityItem)getIntent().getSerializableExtra("item");
    	}else{
    		isUpdateAddr = false;
    		item = null;
    	}
    }
    
    public void initValue(){
    	if(item != null){
    		name.setText(item.getReceiveName());
    		phone.setText(item.getPhoneNumber());
    		provinceName = item.getProvince();
    		cityName = item.getCity();
    		city.setText(item.getProvince()+item.getCity());
    		area.setText(item.getArea());
    		address.setText(item.getAddress());
    		postCode.setText(item.getPostCode());
    		isdefalut = item.getIsDefault();
    		// The item's isDefault must be a numeric string; only 1 shows the switch as on.
    		if(Integer.valueOf(item.getIsDefault()).intValue() == 1){
    			swit.setImageResource(R.drawable.btn_open);
    		}else{
    			swit.setImageResource(R.drawable.btn_close);
    		}
    	}
    }
    /**
     * 校验并提交新增或修改的收货地址
     */
    private void requestUserAddrList() {
        // The fields are checked in order, and the first empty one shows its prompt and stops the
        // submit.
        String nameValue = name.getText().toString();
        if(Tools.isEmpty(nameValue)){
            doToast("请输入姓名!");
            return;
        }
        String phoneValue = phone.getText().toString();
        if(Tools.isEmpty(phoneValue)){
            doToast("请输入联系方式!");
            return;
        }
        if(Tools.isEmpty(city.getText().toString())){
            doToast("请选择城市!");
            return;
        }
        String areaValue = area.getText().toString();
        if(Tools.isEmpty(areaValue)){
            doToast("请输入区县!");
            return;
        }
        String addressValue = address.getText().toString();
        if(Tools.isEmpty(addressValue)){
            doToast("请输入地址!");
            return;
        }
        String postCodeValue = postCode.getText().toString();
        if(Tools.isEmpty(postCodeValue)){
            doToast("请输入邮编!");
            return;
        }else{
        	// Example: "10001" has 5 characters and is rejected; exactly 6 characters pass, and
        	// this check does not require them to be digits.
        	if(postCodeValue.length() != 6){
        		doToast("邮编必须6位!");
        		return;
        	}
        }
        showLoadingDialog("提交中...");
        HttpRequest request = new HttpRequest();
        // Edit mode sends the item's id with the update; both requests expect a
        // MineUserAddrListEntity reply.
        if(!isUpdateAddr){
        	request.request(this, Params.getMineAddUserAddr(nameValue, phoneValue, provinceName, cityName, areaValue, addressValue.toString(), postCodeValue, isdefalut.toString()), MineUserAddrListEntity.class, this);
        }else {
        	request.request(this, Params.updateUserAddr(String.valueOf(item.getId()), nameValue, phoneValue, provinceName, cityName, areaValue, addressValue.toString(), postCodeValue, isdefalut.toString()), MineUserAddrListEntity.class, this);
		}
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_add_addr_btn:
            requestUserAddrList();
            break;
        case R.id.ll_return_view:
            finish();
            break;
        case R.id.user_to_addr:
            startActivityForResult(new Intent(this,MineUserCityActivity.class), 100);
            break;
        case R.id.user_city_select:
            startActivityForResult(new Intent(this,MineUserCityActivity.class), 100);
            break;
        case R.id.user_default_addr_img:
            // The flag toggles between "1" and "0"; any other value taken from an item becomes
            // "1".
            if(isdefalut.equals("1")){
                isdefalut = "0";
                swit.setImageResource(R.drawable.btn_close);
            }else {
                isdefalut = "1";
                swit.setImageResource(R.drawable.btn_open);
            }
            break;
        }
    }

    @Override
    public void onSucess(EntityObject json_object, String orginal_json) {
        closeLoadingDialog();
        // Only an error code of 0 with the expected response class counts as success; everything
        // else shows the generic busy message and keeps the form open.
        if(json_object != null && json_object.getErrorCode() == 0 && json_object instanceof MineUserAddrListEntity){
            Intent intent = new Intent();      
            // This action string matches the receiver registered by MineUserAddrListActivity.
            intent.setAction(ACTION);
            sendBroadcast(intent);
            doToast("提交成功!");
            finish();
        }else {
            doToast("系统忙，请重试!");
        }
    }
    private static final String ACTION = "com.branefen.addr";
    @Override
    public void onFailure(int error_code, String error_msg) {
        closeLoadingDialog();
        doToast("网络异常，请重试！");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK result is read as a city pick, and
        // data is expected to be non-null then.
        if(resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                provinceName = bundle.getString("provincename");
                cityName = bundle.getString("cityname");
                city.setText(provinceName+cityName);
            }
        }
    }

}
