/*
 * Renders a list of CarDeviceBindInfoItem rows, using a view holder that is built once per
 * inflated row and reused through the view tag. Rows whose type id is "12134", "2" or "9" show a
 * status badge, an auth button and a card-remaining text, driven by the item's pass value and flow
 * card type. All other type ids hide those three views. Tapping the home button opens
 * HomePageWedActivity with CarDeviceManager's record URL for the type, or hands the type id and
 * user id to the PairCallback when that URL is empty. Tapping the auth button opens SayWebActivity
 * on a real-name auth page.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.util.Config;

import app.callback.PairCallback;
import app.manager.CarDeviceManager;
import app.net.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class DeviceBindAdapter extends BaseAdapter{
	/**
	 * The caller's list reference is kept, not copied. getView indexes it directly, so it must
	 * hold at least getCount() entries while the list view is showing it.
	 */
	public List<CarDeviceBindInfoItem> items ;

	public Context context;
	
	public LayoutInflater inflater;
	
	/**
	 * Maps a type id string to its row icon. Any type id without an entry falls back to the entry
	 * for "1".
	 */
	public HashMap<String, Integer> iconByType;
	
	/**
	 * Called with the type id and user id when a home-button tap finds no record URL. The
	 * constructor does not set it, so it must be assigned before such a tap.
	 */
	public PairCallback listener;
	
	public DeviceBindAdapter(Context context, List<CarDeviceBindInfoItem> items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.iconByType = new HashMap<String,Integer>();
		this.iconByType.put("2", R.drawable.arc_gateway);
		this.iconByType.put("1", R.drawable.icon_clt);
		this.iconByType.put("6", R.drawable.arc_camera);
		this.iconByType.put("7", R.drawable.icon_arc_probe);
		this.iconByType.put("12134", R.drawable.arc_slc);
		this.iconByType.put("8", R.drawable.arc_box);
		this.iconByType.put("9", R.drawable.unknown_dev);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return (null == items)? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		if (position > getCount())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_host_machine_item_arc, null);
			holder = new DeviceViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.deviceIcon);
			holder.statusButton = (TextView)convertView.findViewById(R.id.status);
			holder.typeLabel = (TextView)convertView.findViewById(R.id.deviceName);
			holder.userIdText = (TextView)convertView.findViewById(R.id.deviceId);
			holder.cardRemainText = (TextView)convertView.findViewById(R.id.cardRemain);
			holder.noAuthText = (TextView)convertView.findViewById(R.id.noAuthText);
			holder.validateEndText = (TextView)convertView.findViewById(R.id.dateFormatText);
			holder.homeButton = (TextView)convertView.findViewById(R.id.homeButton);
            holder.authButton = (TextView) convertView.findViewById(R.id.authButton);

            // Storing the holder on the row lets a recycled convertView skip all the findViewById
            // lookups above.
            convertView.setTag(holder);
		}
		else 
		{
			holder = (DeviceViewHolder)convertView.getTag();
		}
		final CarDeviceBindInfoItem item = items.get(position);

		// Type ids are compared as exact strings, so "2" matches but " 2" or "02" falls to the
		// else branch and hides the three views.
		if ((String.valueOf(12134).equals(item.getTypeId())) ||
		    (String.valueOf(2).equals(item.getTypeId())) ||
                (String.valueOf(9).equals(item.getTypeId()))) {
            // These views are first reset to visible because a recycled row may have had them
            // hidden by a previous item's pass value or card type.
            holder.statusButton.setVisibility(View.VISIBLE);
            // 默认先显示认证按钮
            holder.authButton.setVisibility(View.VISIBLE);
            holder.cardRemainText.setVisibility(View.VISIBLE);

            holder.authButton.setText("");
            // 认证状态
            if (null != item.getPass()) {
                // Pass values 0, 1 and 3 show the stop badge and hide the auth button. Pass 2, any
                // other value, and a null pass all show the normal badge and keep the auth button
                // visible.
                switch (item.getPass()) {
                    case 0:
                        holder.statusButton.setText("");
                        holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_stop);
                        holder.authButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.statusButton.setText("");
                        holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_stop);
                        holder.authButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.statusButton.setText("");
                        holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_normal);
                        holder.authButton.setText("");
                        holder.authButton.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        holder.statusButton.setText("");
                        holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_stop);
                        holder.authButton.setVisibility(View.GONE);
                        break;

                    default:
                        holder.statusButton.setText("");
                        holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_normal);
                        holder.authButton.setVisibility(View.VISIBLE);

                }
            } else {
                holder.statusButton.setText("");
                holder.statusButton.setBackgroundResource(R.drawable.arc_machine_status_normal);
                holder.authButton.setVisibility(View.VISIBLE);
            }

            // Card type is read only when both the flow item and its card type are non-null. Type
            // 0 hides the card text, the auth button and the status badge, which overrides the
            // pass-based choice above. Type 3 blanks the text, and any other type shows the
            // remaining amount.
            if ((item.getmCarFlowItem() != null) && (item.getmCarFlowItem().getCardType() != null)) {
                if (item.getmCarFlowItem().getCardType() == 0) {
                    holder.cardRemainText.setVisibility(View.INVISIBLE);
                    holder.authButton.setVisibility(View.GONE);
                    holder.statusButton.setVisibility(View.GONE);
                } else if (3 == item.getmCarFlowItem().getCardType()) {
                    holder.cardRemainText.setText("");
                } else {
                    //流量卡余量流量
                    AppUtils.appendAndSet(AppUtils.newBuilder(""), item.getmCarFlowItem().getRemain() == null ? "" : item.getmCarFlowItem().getRemain(), "", holder.cardRemainText);

                }
            }

		}
		else
		{
            holder.statusButton.setVisibility(View.GONE);
            holder.authButton.setVisibility(View.GONE);
            // 其它类型隐藏
            holder.cardRemainText.setVisibility(View.INVISIBLE);
		}

		// 各设备类型的，提示异常内容
        if (!TextUtils.isEmpty(item.getNoAuthenMsg())) {
            holder.noAuthText.setVisibility(View.VISIBLE);
            holder.noAuthText.setText(item.getNoAuthenMsg());
        } else {
            holder.noAuthText.setVisibility(View.GONE);
        }

		int defaultResourceId;
		// For example, type id "6" gets its own drawable, while "5" or a null type id misses the
		// map and gets the icon for "1".
		if (iconByType.containsKey(item.getTypeId()))
			defaultResourceId = iconByType.get(item.getTypeId());
		else defaultResourceId = iconByType.get("1");
		// View.setBackground only exists from API 16 (JELLY_BEAN), so older devices use
		// setBackgroundDrawable. The NewApi suppression on getView covers this branch.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			holder.icon.setBackgroundDrawable((context.getResources().getDrawable(defaultResourceId)));
		}else{
			holder.icon.setBackground(context.getResources().getDrawable(defaultResourceId));
		}
		
		holder.typeLabel.setText(item.getType());
		holder.userIdText.setText(AppUtils.newBuilder("").append(item.getUserId()).toString());
		
		holder.validateEndText.setVisibility(View.VISIBLE);
		// Only the text before the first space is shown: a value "A B" displays "A". An empty
		// value makes the view INVISIBLE, so the row keeps its layout space.
		if (!TextUtils.isEmpty(item.getValidateEnd()))
            holder.validateEndText.setText(AppUtils.newBuilder("").append(item.getValidateEnd().split(" ")[0]).toString());
		else holder.validateEndText.setVisibility(View.INVISIBLE);
		// A new listener is attached on every bind. Each one captures this position's item, so a
		// recycled row never acts on the previous item.
		holder.homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty record URL means pairing is delegated to the listener. Otherwise
				// source, version and phone are always appended, and userId only when it is
				// non-null.
				String url = CarDeviceManager.getInstance().getRecordUrl(item.getTypeId());
                if (TextUtils.isEmpty(url)) {
                    listener.onPair(item.getTypeId(), String.valueOf(item.getUserId()));
                } else {

					StringBuilder builder = new StringBuilder(url);
					builder.append("&source=android");
                    builder.append("&version=").append(Config.getVersonCode(context));
					if (item.getUserId() != null)
						builder.append("&userId=").append(item.getUserId());
					builder.append("&phone=").append(AccountManager.getInstance().getAccountMobile());
					String urlString = builder.toString();
					Intent simpleIntent = new Intent();
					simpleIntent.putExtra("url",urlString);
					simpleIntent.putExtra("title","");
					simpleIntent.putExtra("loadFlag", false);
					simpleIntent.setClass(context, HomePageWedActivity.class);
					context.startActivity(simpleIntent);
				}

			}
		});

		holder.authButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StringBuffer builder = new StringBuffer();
				// The auth page address is HttpConst.COUPON_URL plus a fixed path with
				// accessFrom=app. The userId parameter is added only when the item has one.
				builder.append(HttpConst.COUPON_URL + "/ddh-smartcar/authen/realNameAuth.do?accessFrom=app");
				if (item.getUserId() != null)
					builder.append("&userId=").append(item.getUserId());

				Intent intent = new Intent();
				intent.putExtra("url", builder.toString());
				intent.putExtra("from", 3);
				intent.putExtra("isNeedNavigate", 1);
				intent.setClass(context, SayWebActivity.class);
				context.startActivity(intent);
			}
		});



		return convertView;
	}
	
	/**
	 * Caches the row's child views, so rebinding a recycled row only updates content and
	 * listeners.
	 */
	public class DeviceViewHolder {
		public ImageView icon;
		public TextView statusButton;
		public TextView typeLabel;
		public TextView noAuthText;
		public TextView userIdText;
		public TextView validateEndText;
		public TextView cardRemainText;
		public TextView homeButton;

		public TextView authButton;
	}

}
