/*
 * Builds the fuel-saving analysis panel as a plain object that inflates its own view for a host.
 * getView inflates the layout, looks up the widgets, fills them with zeros and requests analysis
 * data for the bound device. The response fills today's amount, mileage and oil, and the affecting
 * factors: amount, average speed, rush count, idle count and trip report. Three of those values go
 * to the chart. An error code or a missing section resets everything to zeros. The info icon and
 * the three factor areas each open a shared detail dialog, and a progress dialog covers every
 * request until either callback closes it.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CostOilAnalyzeDataEntity;
import com.branefen.didicarbaby.entity.CostOilAnalyzeOilAffectItem;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeTadayItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.didicarbaby.ui.widget.CostAnalyzeDialog;
import com.branefen.didicarbaby.ui.widget.CostOilAnalyzeChartView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;

/**
 * 
 * @Description: 节油分析界面
 *
 */
@SuppressLint("NewApi")
public class Cost_Oil_Analyze_View implements RequestResultCallBack,View.OnClickListener{
	/**
	 * Used for inflating the layout, looking up strings, building dialogs and toasts, and sending
	 * the HTTP request.
	 */
	private Context context;
	
	/**
	 * Set by getView. getView must have run before updateData, because the response writes into
	 * widgets that intViews looks up from this view.
	 */
	private View view;

	// 今日时间
	private TextView todayDate;
	// 详情说明按钮
	private ImageView oilDetail;
	
	private AutofitTextView allSpeed;
	private AutofitTextView oilmileage;
	private AutofitTextView oilWear;

	private TextView oilChartDetail;

	private TextView oilchartSpeedHour;

	private TextView oilChartChangeSpeedSize;
	
	private TextView oilChartErrorSize;
	 
	private TextView oilAnalyzeDetail;
	
	private CostOilAnalyzeChartView mCostOilAnalyzeChartView;
	
	/**
	 * The last successful response, set back to null when the server returns an error code.
	 */
	private CostOilAnalyzeDataEntity mCostOilAnalyzeDataEntity;
	
	private LinearLayout avgSpeedLayout;
	private LinearLayout speedSizeLayout;
	private LinearLayout errorSizeLayout;
	
	/**
	 * Created on the first request and set to null when stopped, so each request builds a new
	 * dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	
	/**
	 * Created once and reused across openings; it is set back to null only when the back key
	 * closes it.
	 */
	private CostAnalyzeDialog mCostAnalyzeDialog = null;

	public Cost_Oil_Analyze_View(Context con) {
		context = con;
	}

	/**
	 * Each call inflates a new layout and starts a new request, so the host should keep the
	 * returned view rather than call this repeatedly.
	 */
	public View getView() {
		view = LayoutInflater.from(context).inflate(R.layout.cose_oil_analyze_view, null);
		intViews();
				
		return view;
	}
	

	@SuppressLint("CutPasteId")
	private void intViews() {
		todayDate=(TextView) view.findViewById(R.id.today_date);
		oilDetail=(ImageView) view.findViewById(R.id.cost_oil_analyze_information);
		
		allSpeed=(AutofitTextView) view.findViewById(R.id.cost_oil_analyze_all_speed);
		oilmileage=(AutofitTextView) view.findViewById(R.id.cost_oil_analyze_migeage);
		oilWear=(AutofitTextView) view.findViewById(R.id.cost_oil_analyze_oil_wear);
		
		oilChartDetail=(TextView) view.findViewById(R.id.cost_oil_analyze_spend_1);
		
		oilchartSpeedHour=(TextView) view.findViewById(R.id.cost_oil_analyze_speed_hour);
		
		oilChartChangeSpeedSize=(TextView) view.findViewById(R.id.cost_oil_analyze_change_speed_size);
		
		oilChartErrorSize=(TextView) view.findViewById(R.id.cost_oil_analyze_error_size);
		
		oilAnalyzeDetail=(TextView) view.findViewById(R.id.cost_oil_analyze_title_detail);
		
		mCostOilAnalyzeChartView=(CostOilAnalyzeChartView) view.findViewById(R.id.myview);
		avgSpeedLayout=(LinearLayout) view.findViewById(R.id.avg_speed_layout);
		speedSizeLayout=(LinearLayout) view.findViewById(R.id.speed_layout);
		errorSizeLayout=(LinearLayout) view.findViewById(R.id.error_layout);
		
		avgSpeedLayout.setOnClickListener(this);
		speedSizeLayout.setOnClickListener(this);
		errorSizeLayout.setOnClickListener(this);
		

		
		
		// The zero state is applied first, so the widgets show values while the request is pending
		// or if it fails.
		setCleanDataUI();
		oilDetail.setOnClickListener(this);
		
		getOilAnalyzeData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cost_oil_analyze_information:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_detail_title), context.getResources().getString(R.string.cost_oil_analyze_detail_title_detail));
			break;
		case R.id.avg_speed_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_speed_hour), context.getResources().getString(R.string.cost_oil_analyze_speed_detail));
			break;
		case R.id.speed_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_change_speed_size), context.getResources().getString(R.string.cost_oil_analyze_change_speed_detail));
			break;
		case R.id.error_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_error_size), context.getResources().getString(R.string.cost_oil_analyze_error_size_detail));
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onSucess(EntityObject result, String method) {
		stopProgressDialog();
		// The error code is checked before the type. A non-zero code resets the widgets and shows
		// a toast saying there are no spending records.
		if (result.getErrorCode() == 0) {
			// A zero-code response of any other entity type changes nothing on screen.
			if (result instanceof CostOilAnalyzeDataEntity) {
			mCostOilAnalyzeDataEntity = (CostOilAnalyzeDataEntity) result;
			setUIData(mCostOilAnalyzeDataEntity);
	
			}
		} else {
			mCostOilAnalyzeDataEntity = null;
			doToast("没有消费记录");
			setCleanDataUI();
		}
	}

	private void setUIData(CostOilAnalyzeDataEntity mCostOilAnalyzeDataEntity) {
		CostOilAnalyzeTadayItem mDayStatistic =mCostOilAnalyzeDataEntity.getDayStatistic();
		CostOilAnalyzeOilAffectItem mCostOilAnalyzeOilAffectItem=mCostOilAnalyzeDataEntity.getOilAffectVo();
		// Both sections are required. If either is missing, every field is reset rather than left
		// as a mix of old and new values.
		if(mDayStatistic==null){
			setCleanDataUI();
			return;
		}
		if(mCostOilAnalyzeOilAffectItem==null){
			setCleanDataUI();
			return;
		}
		
		if(mDayStatistic!=null){
			
			// A missing or empty day falls back to the current date and weekday from Tools.
			if(mDayStatistic.getDay()==null||mDayStatistic.getDay().equals("")){
				todayDate.setText(Tools.getToDayDateAndWeek());
			}else{
				// The day string is expected in yyyyMMdd form and is shown as MM-dd followed by
				// its weekday in brackets.
				todayDate.setText(setDateText(mDayStatistic.getDay())+"（星期"+Tools.getWeek(mDayStatistic.getDay())+"）");	
			}
			// Each total is shown with two decimals, so 3.456 displays as "3.46".
			allSpeed.setText(""+String.format("%.2f", mDayStatistic.getAmount()));
			oilmileage.setText(""+String.format("%.2f", mDayStatistic.getMileage()));
			oilWear.setText(""+String.format("%.2f", mDayStatistic.getOil()));
		}
		
		if(mCostOilAnalyzeOilAffectItem!=null){
			oilChartDetail.setText(String.format("%.2f", mCostOilAnalyzeOilAffectItem.getAmount())+"元");
			oilchartSpeedHour.setText(String.format("%.2f", mCostOilAnalyzeOilAffectItem.getAverageSpeed())+"Km/h");
			// Counts are shown as whole numbers followed by the character for "times".
			oilChartChangeSpeedSize.setText(mCostOilAnalyzeOilAffectItem.getRushNo()+"次");
			oilChartErrorSize.setText(mCostOilAnalyzeOilAffectItem.getIdleCount()+"次");
			
			
			// The chart takes the rush count, idle count and average speed in that order;
			// setCleanDataUI passes zeros in the same order.
			mCostOilAnalyzeChartView.addData(mCostOilAnalyzeOilAffectItem.getRushNo(), mCostOilAnalyzeOilAffectItem.getIdleCount(), mCostOilAnalyzeOilAffectItem.getAverageSpeed());
			
			oilAnalyzeDetail.setText(mCostOilAnalyzeOilAffectItem.getTripReport());
		}
		
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// A failed request only closes the dialog, so the widgets keep their previous values,
		// which are zeros the first time.
		stopProgressDialog();
		
	}
	
	/**
	 * Takes characters 4–5 as the month and 6–7 as the day and returns them as MM-dd. A string
	 * shorter than 8 characters throws StringIndexOutOfBoundsException.
	 */
	private String setDateText(String date){
		String year=date.substring(0, 4);
		String month=date.substring(4,6);
		String day=date.substring(6,8);
		
		return month+"-"+day;
	}
	
	/**
	 * Resets every figure to "0", the date to today, the chart to zeros and the report to empty.
	 */
	private void setCleanDataUI(){
		todayDate.setText(Tools.getToDayDateAndWeek());
		allSpeed.setText("0");
		oilmileage.setText("0");
		oilWear.setText("0");
		
		oilChartDetail.setText("0");
		
		oilchartSpeedHour.setText("0");
		
		oilChartChangeSpeedSize.setText("0");
		
		oilChartErrorSize.setText("0");
		
		mCostOilAnalyzeChartView.addData(0, 0, 0);
		oilAnalyzeDetail.setText("");
	}
	
	
	/**
	 * Lets the host refresh the data with the same request, without inflating the view again.
	 */
	public void updateData(){ 
		getOilAnalyzeData();
	}
	
	private void getOilAnalyzeData(){
		// A request is sent only when an OBD device with a serial number is bound. Otherwise a
		// toast is shown, and no request or dialog follows.
		if (Config.getOBDDevice() != null && Config.getOBDDevice().getSn() != null) {
			startProgressDialog();
			new HttpRequest().request(context, Params.getOilAnalyzeDataParam(), CostOilAnalyzeDataEntity.class, this);
			
		} else {
			doToast("无法获取SN！");
		}
	}
	
	/**
	 * The dialog cannot be cancelled by the user, so only the request callbacks dismiss it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
	
	public void doToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Same as the text overload, but resolves the message from a string resource id.
	 */
	public void doToast(int msgId) {
		Toast.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Each opening replaces the title and message on the shared dialog and attaches the key
	 * listener again.
	 */
	private void startDetailDialog(String title, String mesg) {
		if (mCostAnalyzeDialog == null) {
			mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(context);
			mCostAnalyzeDialog.setCancelable(false);
		}
		mCostAnalyzeDialog.setMessage(title, mesg);
		mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
		mCostAnalyzeDialog.show();
	}

	private void stopDetailDialog() {
		if (mCostAnalyzeDialog != null) {
			mCostAnalyzeDialog.dismiss();
			mCostAnalyzeDialog = null;
		}

	}
	
	/**
	 * Closes the detail dialog when the back key goes down. Because the dialog is created
	 * non-cancelable, this listener is what makes back close it. Both branches return false,
	 * leaving the event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键时关闭对话框
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					 stopDetailDialog();
				}

				return false;
			} else {
				return false;
			}

		}
	};
}
