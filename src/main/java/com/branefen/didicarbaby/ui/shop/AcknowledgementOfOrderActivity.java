/*
 * Confirms a shop order and starts its payment. onCreate reads "from" from the intent: 1 brings
 * the goods item in the intent, and 2 repays an existing orderid, with the goods fetched by id.
 * setUpViews asks for the default address and shows or loads the product. Tapping WeChat, Alipay
 * or the exchange button either submits a new order through doBuy or requests repayment
 * parameters; replies store entity or wxEntity and then call pay or sendPayReq. Alipay results
 * return to mHandler from a worker thread, while WeChat success arrives as a WEIXIN_PAY_SUCCESS
 * broadcast that sets wxPayStatus, which onResume checks.
 */
package com.branefen.didicarbaby.ui.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.didicarbaby.R;
import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.didicarbaby.entity.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;
import com.branefen.didicarbaby.entity.ShopGoodsDetailEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.entity.ShopUserAddrListEntityItem;
import com.branefen.didicarbaby.entity.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.mine.MineUserAddrListActivity;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AcknowledgementOfOrderActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack {

	private TextView mName, mPhone, mAddress, nullAddress;
	private View lay, addrLay, view, payLay;
	private TextView proName, proPrice;
	/**
	 * Product being ordered: taken from the intent when from is 1, otherwise loaded from the goods
	 * detail reply; doBuy refuses to submit while it is null.
	 */
	private ShopGoodsItemEntity goodsItem;
	private AutofitTextView proKing;
	/**
	 * Goods id from the intent, used only by getData to request the product details.
	 */
	private int proid;
	private ImageView shopImg, wxImg, aliImg;
	private EditText tx;
	/**
	 * Set from the default-address reply or from the address list result; null shows the
	 * empty-address prompt and makes doBuy stop.
	 */
	private MineUserAddrListEntityItem item; // 选中的地址
	private Button scoreBtn;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Message.what codes for mHandler; SDK_PAY_FLAG carries the raw Alipay result string posted by
	 * the pay thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Alipay order reply; once it is set, tapping Alipay calls pay directly instead of submitting
	 * or requesting again.
	 */
	private ShopAlipayEntity entity;
	/**
	 * WeChat prepay parameters; once set, tapping WeChat resends them through sendPayReq instead
	 * of creating another order.
	 */
	private WeiXinPayItemEntity wxEntity;
	private String orderid;
	/**
	 * Chosen in onClick just before doBuy: 1 WeChat, 2 Alipay, 3 exchange; doBuy resets it to 0
	 * after dispatching.
	 */
	private int payid = 0;
	private IWXAPI api;
	/**
	 * Starts at 1; myReceiver sets it to 0 when the WeChat success broadcast arrives, and onResume
	 * treats 0 as paid.
	 */
	private int wxPayStatus = 1;
	private static final String ACTION = "WEIXIN_PAY_SUCCESS";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// When from is 2, the caller started this screen for a result, so it gets
					// pay=0 and the orderid back; other callers go to the purchase history
					// instead.
					if (from == 2) {
						Intent result = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("pay", 0);
						bundle.putString("orderid", orderid);
						result.putExtras(bundle);
						setResult(Activity.RESULT_OK, result);
						finish();
					} else
						finishPage();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(AcknowledgementOfOrderActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						doToast("支付失败!");

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(AcknowledgementOfOrderActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 0 when the extra is absent, 1 for a new purchase of a passed-in item, 2 for paying an
	 * existing order again.
	 */
	private int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getExtras().getInt("from");
		if (from == 1) {
			goodsItem = (ShopGoodsItemEntity) getIntent()
					.getSerializableExtra("item");
			proid = getIntent().getExtras().getInt("id");
		} else if (from == 2) {
			proid = getIntent().getExtras().getInt("id");
			orderid = getIntent().getExtras().getString("orderid");
		}

		setContentView(R.layout.activity_acknowledgement_of_order);
		addToActivityManager();

		// 微信支付
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// 将该app注册到微信
		boolean is = api.registerApp(APP_ID);
		if (is) {
			Logger.e("tag", "-----------注册重构-------------");
		}

		// Listens for WEIXIN_PAY_SUCCESS until onDestroy unregisters it; on Tiramisu and later the
		// flagged overload is used, and RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(myReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(myReceiver, intentFilter);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on return from the WeChat app; if the success broadcast arrived meanwhile, it takes
		// the same exit as an Alipay success in mHandler.
		if (wxPayStatus == 0) {
			if (from == 2) {
				Intent result = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("pay", 0);
				bundle.putString("orderid", orderid);
				result.putExtras(bundle);
				setResult(Activity.RESULT_OK, result);
				finish();
			} else
				finishPage();
		}
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText("订单确认");
		lay = findViewById(R.id.addr_lay);
		addrLay = findViewById(R.id.shop_addr_lay);
		view = findViewById(R.id.addr_left_view);
		mName = (TextView) findViewById(R.id.user_name_tx);
		mPhone = (TextView) findViewById(R.id.user_phone_tx);
		mAddress = (TextView) findViewById(R.id.addr_tx);
		nullAddress = (TextView) findViewById(R.id.default_addr_null);
		proName = (TextView) findViewById(R.id.textView2);
		proKing = (AutofitTextView) findViewById(R.id.goods_icon);
		proPrice = (TextView) findViewById(R.id.textView6);
		shopImg = (ImageView) findViewById(R.id.imageView1);
		tx = (EditText) findViewById(R.id.shop_liuy);
		payLay = findViewById(R.id.shop_pay_lay);
		wxImg = (ImageView) findViewById(R.id.imageView2);
		aliImg = (ImageView) findViewById(R.id.imageView3);
		scoreBtn = (Button) findViewById(R.id.user_add_addr_btn);
		scoreBtn.setOnClickListener(this);
		wxImg.setOnClickListener(this);
		aliImg.setOnClickListener(this);
		view.setOnClickListener(this);
		// The address is always requested; product data comes from the intent only for from 1, and
		// any other value fetches it by proid.
		requestDefaultAddr();
		if (from == 1) {
			initProductUI();
		} else
			getData();
	}

	/**
	 * Shows either the address block or the empty-address prompt, never both.
	 */
	private void initAddrUI() {
		if (item != null) {
			mName.setText("收货人:" + item.getReceiveName());
			mPhone.setText(item.getPhoneNumber());
			mAddress.setText("收货地址: " + item.getAddress());
			nullAddress.setVisibility(View.GONE);
			addrLay.setVisibility(View.VISIBLE);
		} else {
			addrLay.setVisibility(View.GONE);
			nullAddress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For payType 1 only the exchange button shows, while 2 and 3 show the payment choices; other
	 * values leave both as they were.
	 */
	private void initProductUI() {
		if (goodsItem != null) {
			lay.setVisibility(View.VISIBLE);
			ImageRequest request = new ImageRequest();
			request.getImgage(this, shopImg,
					goodsItem.getPictureUrl0(), new ImageRequestCallBack() {

						@Override
						public void onLoadProgress(long total, long current) {

						}

						@Override
						public void onLoadFailed(View v, String pictureUrl,
								Drawable failicon) {
							// On a failed load the view gets the loadfail drawable rather than
							// staying blank.
							ImageView imgView = (ImageView) v;
							imgView.setImageDrawable(getResources()
									.getDrawable(R.drawable.loadfail));
						}

						@Override
						public void onLoadCompleted(View v, String pictureUrl,
								Bitmap bitmap, BitmapDisplayConfig bitmapConfig,
								BitmapLoadFrom bitmapLoadFrom) {
							ImageView imgView = (ImageView) v;
							imgView.setImageBitmap(bitmap);
						}

					});
			proName.setText(goodsItem.getProdName());
			switch (goodsItem.getPayType()) {
			case 1:
				payLay.setVisibility(View.GONE);
				scoreBtn.setVisibility(View.VISIBLE);
				break;
			case 2:
				scoreBtn.setVisibility(View.GONE);
				payLay.setVisibility(View.VISIBLE);
				break;
			case 3:
				scoreBtn.setVisibility(View.GONE);
				payLay.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			proKing.setText(String.valueOf(goodsItem.getSalesJifen()));
			// Example: salesPrice 0 hides the price so only proKing's value shows, while 12.5
			// shows " +￥12.5".
			if (goodsItem.getSalesPrice() > 0) {
				proPrice.setVisibility(View.VISIBLE);
				proPrice.setText(" +￥"
						+ String.valueOf(goodsItem.getSalesPrice()));
			} else
				proPrice.setVisibility(View.GONE);
		}
	}

	/**
	 * The reply arrives as ShopUserAddrListEntityItem in onSucess, which stores the address and
	 * refreshes the address UI.
	 */
	private void requestDefaultAddr() {
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getDefaultAddr(),
				ShopUserAddrListEntityItem.class, this);
	}

	private void getData() {
		showLoadingDialog(null);
		httpRequest(Params.getGoodsDetailParam(proid),
				ShopGoodsDetailEntity.class, this);
	}

	/**
	 * Asks the server for Alipay parameters of the existing orderid; onSucess stores the
	 * ShopAlipayEntity and calls pay.
	 */
	private void requestRepay() {
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getMallorderRepay(orderid, "alipay"),
				ShopAlipayEntity.class, this);
	}

	/**
	 * Same as requestRepay but for WeChat; onSucess stores the results in wxEntity and calls
	 * sendPayReq.
	 */
	private void requestWeiXinRepay() {
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getMallorderRepay(orderid, "wxpay"),
				WeiXinPayEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.addr_left_view:// 地址管理
			Intent intent = new Intent(this, MineUserAddrListActivity.class);
			Bundle bundle = new Bundle();
			// Passes the current address id, or 0 when none is chosen; the reply is dispatched in
			// onActivityResult by result code, not by request code 100.
			if (item != null)
				bundle.putInt("addr", item.getId());
			else
				bundle.putInt("addr", 0);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);

			break;
		case R.id.user_add_addr_btn:// 积分兑换

			payid = 3;
			doBuy();

			break;
		case R.id.imageView2:// 微信支付
			// Reuses parameters already received; otherwise it creates an order (from 1) or
			// requests repayment (from 2), and from 0 does nothing.
			if (wxEntity != null) {
				sendPayReq();
			} else if (from == 1) {
				payid = 1;
				doBuy();
			} else if (from == 2) {
				requestWeiXinRepay();
			}
			break;
		case R.id.imageView3:// 支付宝支付
			if (entity != null) {
				pay();
			} else if (from == 1) {
				payid = 2;
				doBuy();
			} else if (from == 2) {
				requestRepay();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 101 reloads the default only when the deleted id is the one shown, 102 always
		// reloads it, and RESULT_OK takes the chosen "item" extra.
		switch (resultCode) {
		case 101:// 删除
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				if (item != null) {
					int delId = bundle.getInt("delAddress");
					if (delId == item.getId()) {
						requestDefaultAddr();
					}
				}

			}
			break;
		case 102:
			requestDefaultAddr();
			break;
		case RESULT_OK:
			Bundle itemBundle = data.getExtras();
			if (itemBundle != null) {
				item = (MineUserAddrListEntityItem) data
						.getSerializableExtra("item");
				initAddrUI();
			}

			break;
		}
	}

	@Override
	public void onSucess(EntityObject object, String info) {
		closeLoadingDialog();
		// Replies are told apart by their class and accepted only with errorCode 0; anything else
		// shows the server message.
		if (object != null && object.getErrorCode() == 0
				&& object instanceof ShopUserAddrListEntityItem) {
			item = ((ShopUserAddrListEntityItem) object).getResults();
			initAddrUI();
		} else if (object != null && object.getErrorCode() == 0
				&& object instanceof ShopGoodsDetailEntity) {
			// Takes the first result; an empty list leaves goodsItem null and the product area
			// untouched.
			goodsItem = ((ShopGoodsDetailEntity) object).getResults().isEmpty() ? null
					: ((ShopGoodsDetailEntity) object)
							.getResults().get(0);
			if (goodsItem != null)
				initProductUI();
		} else if (object != null && object.getErrorCode() == 0
				&& object instanceof ShopAlipayEntity) {
			// The entity is kept only when it has results; pay still runs and shows a toast if
			// nothing has been stored yet.
			if (((ShopAlipayEntity) object).getResults() != null)
				entity = (ShopAlipayEntity) object;
			pay();
		} else if (object != null && object.getErrorCode() == 0
				&& object instanceof WeiXinPayEntity) {
			wxEntity = ((WeiXinPayEntity) object).getResults();
			sendPayReq();
		} else
			doToast(object.getMsg());
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}

	/*************************************商城订单******************************/
	/**
	 * 初始化商城订单 购买/兑换提交
	 */
	public void doBuy() {
		if (item == null) {
			doToast("请选择收货地址!");
			return;
		}
		if (goodsItem == null) {
			doToast("商品不存在,无法购买！");
			return;
		}
		String payString;
		// The Alipay button is disabled while the order is created and re-enabled in either
		// callback of the Alipay request.
		if (payid == 1) {
			payString = "wxpay";
		} else if (payid == 2) {
			payString = "alipay";
			aliImg.setEnabled(false);
		} else {
			payString = "none";
		}
		// All three branches send the same order parameters with the note text; they differ only
		// in the reply class and the follow-up: WeChat pay, Alipay pay, or leaving for the history
		// after an exchange.
		if (payid == 1) {
			showLoadingDialog("正在生成订单,请等待...");
			httpRequest(
					Params.getSubmitGoodsParam(goodsItem.getId(),
							goodsItem.getProdCode(),
							String.valueOf(item.getId()), payString, tx
									.getText().toString()),
					WeiXinPayEntity.class, new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String info) {
							closeLoadingDialog();
							if (result != null && result.getErrorCode() == 0) {
								WeiXinPayEntity entity = (WeiXinPayEntity) result;
								if (entity != null
										&& entity.getResults() != null) {
									wxEntity = entity.getResults();
									sendPayReq();
								} else
									doToast("生成订单失败!");
							} else {
								doToast(result.getMsg());
							}
							aliImg.setEnabled(true);
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							doToast("网络异常，请重试!");
							aliImg.setEnabled(true);
							closeLoadingDialog();
						}
					});
		} else if (payid == 2) {
			showLoadingDialog("正在生成订单,请等待...");
			httpRequest(
					Params.getSubmitGoodsParam(goodsItem.getId(),
							goodsItem.getProdCode(),
							String.valueOf(item.getId()), payString, tx
									.getText().toString()),
					ShopAlipayEntity.class, new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String info) {
							closeLoadingDialog();
							if (result != null && result.getErrorCode() == 0) {
								if (((ShopAlipayEntity) result).getResults() != null) {
									entity = (ShopAlipayEntity) result;
									pay();
								} else
									doToast("生成订单失败!");
							} else {
								doToast(result.getMsg());
							}
							aliImg.setEnabled(true);
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							doToast("网络异常，请重试!");
							aliImg.setEnabled(true);
							closeLoadingDialog();
						}
					});
		} else if (payid == 3) {
			showLoadingDialog("正在兑换...");
			httpRequest(
					Params.getSubmitGoodsParam(goodsItem.getId(),
							goodsItem.getProdCode(),
							String.valueOf(item.getId()), payString, tx
									.getText().toString()), EntityObject.class,
					new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String info) {
							closeLoadingDialog();
							if (result != null && result.getErrorCode() == 0) {
								finishPage();
							} else {
								doToast(result.getMsg());
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							closeLoadingDialog();
						}
					});
		}

		// The requests run asynchronously and their callbacks do not read payid, so resetting it
		// here is harmless and forces the next tap to set it again.
		payid = 0;
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay() {
		// Both the reply and its results must exist before an order string can be built.
		if (entity == null) {
			doToast("订单为空!");
			return;
		}
		ShopAlipayEntityItem item = entity.getResults();
		if (item == null) {
			doToast("订单为空!");
			return;
		}
		// 订单
		String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item);
		Logger.e("tag 5", orderInfo);
		String sign = item.getSign();
		try {
			// If UTF-8 encoding throws, the unencoded sign is used as is.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&" + "sign=" + "\"" + sign + "\""
				+ "&" + getSignType();
		Logger.e("tag", payInfo);
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and posts
		// the result string to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(AcknowledgementOfOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Opens the purchase history, calls destoryAll on RegistActivtiyManager, then closes this
	 * screen.
	 */
	private void finishPage() {
		startActivity(ShopBuyHistoryListActivity.class);
		RegistActivtiyManager.getInstance().destoryAll();
		finish();
	}

	/**
	 * Copies the server's prepay fields into a PayReq, with the timestamp turned into a string,
	 * and hands it to the WeChat API; success comes back through myReceiver.
	 */
	private void sendPayReq() {
		// 从API接口获取参数
		if (wxEntity == null) {
			doToast("订单为空!");
			return;
		}
		PayReq req = new PayReq();
		req.appId = wxEntity.getAppid();
		req.partnerId = wxEntity.getPartnerid();
		req.prepayId = wxEntity.getPrepayid();
		req.nonceStr = wxEntity.getNoncestr();
		req.timeStamp = String.valueOf(wxEntity.getTimestamp());
		req.packageValue = wxEntity.getPackageStr();
		req.sign = wxEntity.getSign();
		api.sendReq(req);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION)) {
				// Only the flag is set here; the exit happens in onResume, once this activity is
				// in front again.
				wxPayStatus = 0;
			}
		}

	};

	@Override
	protected void onDestroy() {
		// Balances the registration made in onCreate.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
