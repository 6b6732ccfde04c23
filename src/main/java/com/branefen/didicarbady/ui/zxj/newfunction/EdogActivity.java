/*
 * Shows five on/off toggles and two counters whose state lives on a server, and flips a toggle by
 * sending the opposite value. setUpViews wires the toggles and fires a count request and a
 * switch-state request. Every reply comes back through onSucess, which tells the three kinds apart
 * by entity class. The fetched switch list is the shared state: setSwitchData redraws all icons
 * from it, and requestSwitchChange reads it, so taps do nothing until it has loaded. A pending
 * change is held in step, temp and value until its reply arrives; then the list entry is updated
 * and the icons are redrawn.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EdogChangeSwitchEntity;
import com.branefen.didicarbaby.entity.EdogDataCountEntity;
import com.branefen.didicarbaby.entity.EdogTipsStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntityItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;

import java.util.List;

public class EdogActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack {
	private ImageView edogRed;
	private ImageView edogSpeed;
	private ImageView edogViolation;
	private ImageView edogWarn;
	private ImageView traffic;
	private TextView count;
	private TextView currentCount;
	private TextView title;
	/**
	 * Null until the switch-state reply arrives; requestSwitchChange returns at once while it is
	 * null.
	 */
	private List<EdogTipsStatusEntityItem> list =null;
	/**
	 * Index in list of the entry whose change is in flight; onSucess reads it back to write the
	 * updated entry.
	 */
	private int step = 0;
	/**
	 * The value sent with the pending change, the opposite of the entry's current value; it is
	 * copied into temp only when the server accepts it.
	 */
	private int value = 0;
	private EdogTipsStatusEntityItem temp;
	
	private ProgressDialog myDialog = null;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Created with the activity, so the view updates posted from onSucess run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edog);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleView);
		title.setText("电子狗");
		edogRed = (ImageView) findViewById(R.id.iv_edog_icon1);
		edogRed.setOnClickListener(this);
		edogSpeed = (ImageView) findViewById(R.id.iv_edog_icon2);
		edogSpeed.setOnClickListener(this);
		edogViolation = (ImageView) findViewById(R.id.iv_edog_icon3);
		edogViolation.setOnClickListener(this);
		edogWarn = (ImageView) findViewById(R.id.iv_edog_icon4);
		edogWarn.setOnClickListener(this);
		traffic = (ImageView) findViewById(R.id.iv_edog_icon5);
		traffic.setOnClickListener(this);
		
		count = (TextView) findViewById(R.id.edog_count);
		currentCount = (TextView) findViewById(R.id.edog_current_count);
		
		requestCountUpdate();
		requestSwitchData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.iv_edog_icon1:
			requestSwitchChange(1);
			break;
		case R.id.iv_edog_icon2:
			requestSwitchChange(2);
			break;
		case R.id.iv_edog_icon3:
			requestSwitchChange(3);
			break;
		case R.id.iv_edog_icon4:
			requestSwitchChange(4);
			break;
		case R.id.iv_edog_icon5:
			requestSwitchChange(5);
			break;
		}
	}
	/**
	 * Redraws every toggle from list: type 1 to 5 picks the icon, value 1 shows the open image and
	 * any other value the closed one. Entries with other types are skipped, and an icon with no
	 * matching entry keeps its current image.
	 */
	private void setSwitchData(){
		if(list!=null){
			for(int i=0;i<list.size();i++){
				EdogTipsStatusEntityItem item = list.get(i);
				if(item.getType() == 1){
					if(item.getValue() ==1){
						edogRed.setImageResource(R.drawable.btn_open);
					}else{
						edogRed.setImageResource(R.drawable.btn_close);
					}
				}else if(item.getType() == 2){
					if(item.getValue() ==1){
						edogSpeed.setImageResource(R.drawable.btn_open);
					}else{
						edogSpeed.setImageResource(R.drawable.btn_close);
					}
				}else if(item.getType() == 3){
					if(item.getValue() ==1){
						edogViolation.setImageResource(R.drawable.btn_open);
					}else{
						edogViolation.setImageResource(R.drawable.btn_close);
					}
				}else if(item.getType() == 4){
					if(item.getValue() ==1){
						edogWarn.setImageResource(R.drawable.btn_open);
					}else{
						edogWarn.setImageResource(R.drawable.btn_close);
					}
				}else if(item.getType() == 5){
					if(item.getValue() ==1){
						traffic.setImageResource(R.drawable.btn_open);
					}else{
						traffic.setImageResource(R.drawable.btn_close);
					}
				}
			}
		}
	}
	private void requestCountUpdate(){
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getEdogCountData(), EdogDataCountEntity.class,
				this);
	}
	private void requestSwitchData(){
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getEdogSwitchData(), EdogTipsStatusEntity.class,
				this);
	}
	/**
	 * Finds the first list entry with the given type and requests the flipped value for it.
	 * Example: tapping the third icon while the type-3 entry has value 1 sends (3, 0); on success
	 * the entry becomes 0 and the icon shows the closed image.
	 */
	private void requestSwitchChange(int type){
		if(list == null) return;
		for(int i=0;i<list.size();i++){
			EdogTipsStatusEntityItem item = list.get(i);
			if(item.getType() == type){
				step = i;
				temp = item;
				break;
			}
		}
		if(temp != null){
			if(temp.getValue()==1){
				value = 0;
			}else{
				value = 1;
			}
			// The progress dialog is shown only for change requests, but onSucess and onFailure
			// dismiss it for every reply.
			startProgressDialog();
			HttpRequest request = new HttpRequest();
			request.request(this, Params.getEdogSwitchChange(temp.getType(),value), EdogChangeSwitchEntity.class,
					this);
		}
	}

	@Override
	public void onSucess(EntityObject entity, String response) {
		// Dismissing does nothing when no dialog is open, as for the count and switch-state
		// replies.
		stopProgressDialog();
		// Error code 0 means success. Code 9 shows the server's message, and a null entity or any
		// other code shows the generic network-failure string.
		if ((entity != null) && (entity.getErrorCode() == 0)) {
			if(entity instanceof EdogTipsStatusEntity){
				list = ((EdogTipsStatusEntity)entity).getResults();
				handler.post(new Runnable() {

					@Override
					public void run() {
						setSwitchData();
					}
				});
				
			}else if(entity instanceof EdogChangeSwitchEntity){
				// The local list changes only after the server accepts the change, so the icon
				// never shows a value the server refused.
				temp.setValue(value);
				list.set(step, temp);
				handler.post(new Runnable() {

					@Override
					public void run() {
						setSwitchData();
					}
				});
			}else if(entity instanceof EdogDataCountEntity){
				final EdogDataCountEntity countEntity = (EdogDataCountEntity)entity;
				handler.post(new Runnable() {

					@Override
					public void run() {
						count.setText(String.valueOf(countEntity.getResults().getTotalItems()));
						currentCount.setText(String.valueOf(countEntity.getResults().getCurItems()));
					}
				});
			}
		} else if((entity != null) &&(entity.getErrorCode() == 9)){
			doToast(entity.getMsg());
		}else {
			doToast(getResources().getString(R.string.obd_network_fail));
		}
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {
		stopProgressDialog();
		doToast(getResources().getString(R.string.obd_network_fail));
	}
	private void showProgress() {
		myDialog = ProgressDialog.show(this, "",
				"通信中...", true);
		myDialog.setProgress(0);
		myDialog.setCancelable(false);
	}
	private void hideProgerss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}
	
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(EdogActivity.this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference makes the next startProgressDialog build a fresh dialog.
			progressDialog = null;
		}
	}
}
