/*
 * Backs a list of bound devices, one row per item, showing an icon picked by the item's type id,
 * its name, its user id, an expiry day and an optional tip. For type ids "12134", "2" and "9", the
 * row also shows a real-name status badge, a verify button and a data-left line. The constructor
 * fills the icon map once, upData swaps the list, and getView reuses rows through a holder kept in
 * the view tag, so a field set in one branch has to be reset in the others. Renew taps go either
 * to the MineDeviceBack callback or to a web page, depending on whether a renew URL exists for the
 * type.
 */
package com.branefen.didicarbaby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.iface.MineDeviceBack;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆适配器
 **/
public class MineDeviceListAdapter extends BaseAdapter {

    /**
     * Used both to load drawables in getView and to start activities from the click listeners.
     */
    private Context context;

    private LayoutInflater inflater;

    private List<CarDeviceBindInfoItem> list;

    /**
     * Maps a type id string to a drawable id. Type ids not in the map fall back to the "1" entry.
     */
    private HashMap<String, Integer> icons;

    /**
     * The icon map is filled here, so it is ready before the first getView call reads it.
     */
    public MineDeviceListAdapter(Context context, List<CarDeviceBindInfoItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
        getIconDisEnableData();
    }

    /**
     * Read only by the renew click when no renew URL exists for the type, so setBack must be
     * called before such a tap.
     */
    private MineDeviceBack mineDeviceBack; // 回调

    public void setBack(MineDeviceBack back) {
        this.mineDeviceBack = back;
    }

    /**
     * Keeps the passed list itself rather than a copy, then asks the list view to redraw every
     * row.
     */
    public void upData(List<CarDeviceBindInfoItem> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }


    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position >= getCount()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderCarServiceView hold = null;
        // 判断是否缓存
        if (convertView == null) {
            hold = new HolderCarServiceView();
            convertView = inflater.inflate(R.layout.mine_device_list_adapter,
                    null);
            hold.img = (ImageView) convertView.findViewById(R.id.mine_device_img);
            hold.img_is_certification = (TextView) convertView.findViewById(R.id.img_is_certification);
            hold.name = (TextView) convertView.findViewById(R.id.mine_device_name);
            hold.sn = (TextView) convertView.findViewById(R.id.mine_device_sn);
            hold.start = (TextView) convertView.findViewById(R.id.mine_device_starttime);
            hold.mydevicelist_tips = (TextView) convertView.findViewById(R.id.mydevicelist_tips);


            hold.end = (TextView) convertView.findViewById(R.id.mine_device_endtime);
            hold.renew_btn = (TextView) convertView.findViewById(R.id.renew_btn);
            hold.tv_certification = (TextView) convertView.findViewById(R.id.tv_certification);
            convertView.setTag(hold);
        } else {
            hold = (HolderCarServiceView) convertView.getTag();
        }

        // Only type ids "12134", "2" and "9" get the verification badge, the button and the data
        // line; any other type takes the branch that hides them.
        final CarDeviceBindInfoItem item = list.get(position);
        //是否实名认证
        if (String.valueOf(12134).equals(item.getTypeId()) || String.valueOf(2).equals(item.getTypeId()) || String.valueOf(9).equals(item.getTypeId())) {
            hold.img_is_certification.setVisibility(View.VISIBLE);
            hold.tv_certification.setVisibility(View.VISIBLE);
            // Made visible again because a recycled row from another type may have left it
            // INVISIBLE.
            hold.start.setVisibility(View.VISIBLE);
            // This is the default button text; only pass 2 replaces it with the re-verify text.
            hold.tv_certification.setText("去实名认证");
            if (item.getPass() != null) {
                // Pass 0, 1 and 3 hide the button, while pass 2 and any other value show it. A
                // null pass is handled before the switch, because switching on a null Integer
                // would throw.
                switch (item.getPass()) {
                    case 0:
                        hold.img_is_certification.setText("审核中");
                        hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg);
                        hold.tv_certification.setVisibility(View.GONE);
                        break;
                    case 1:
                        hold.img_is_certification.setText("已实名认证");
                        hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg);
                        hold.tv_certification.setVisibility(View.GONE);
                        break;
                    case 2:
                        hold.img_is_certification.setText("审核不通过");
                        hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg1);
                        hold.tv_certification.setText("重新认证");
                        hold.tv_certification.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        hold.img_is_certification.setText("重新审核中");
                        hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg);
                        hold.tv_certification.setVisibility(View.GONE);
                        break;
                    default:
                        hold.img_is_certification.setText("未实名认证");
                        hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg1);
                        hold.tv_certification.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                hold.img_is_certification.setText("未实名认证");
                hold.img_is_certification.setBackgroundResource(R.drawable.mine_deivce_shimingrengzhen_status_bg1);
                hold.tv_certification.setVisibility(View.VISIBLE);
            }

            // The card type runs after the pass switch and can override it. Type 0 hides the data
            // line, the button and the badge even when pass made them visible; type 3 shows
            // unlimited data; any other type shows the remaining amount, for example a remain of
            // 512 gives "…512M", and a null remain shows "0".
            if (item.getmCarFlowItem() != null && item.getmCarFlowItem().getCardType() != null) {
                if (item.getmCarFlowItem().getCardType() == 0) {
                    hold.start.setVisibility(View.INVISIBLE);
                    hold.tv_certification.setVisibility(View.GONE);
                    hold.img_is_certification.setVisibility(View.GONE);
                } else if (3 == item.getmCarFlowItem().getCardType()) {
                    hold.start.setText("套餐剩余流量：" + "不限流量");
                } else {
                    hold.start.setText("套餐剩余流量：" + (item.getmCarFlowItem().getRemain() == null ? "0" : item.getmCarFlowItem().getRemain()) + "M");
                }
            }

        } else {
            // INVISIBLE rather than GONE keeps the data line's space, so row heights stay the same
            // as for verified types.
            hold.img_is_certification.setVisibility(View.GONE);
            hold.tv_certification.setVisibility(View.GONE);
            hold.start.setVisibility(View.INVISIBLE);
        }
        //个人认证
        if (!Tools.isEmpty(item.getNoAuthenMsg())) {
            // The tip line shows only when the message is non-empty, and it is hidden otherwise so
            // a recycled row drops an earlier tip.
            hold.mydevicelist_tips.setVisibility(View.VISIBLE);
            hold.mydevicelist_tips.setText(item.getNoAuthenMsg());
        } else {
            hold.mydevicelist_tips.setVisibility(View.GONE);
        }

        int icon;
        // For example type id "7" gives mine_ddbox_min, while "5" or a null id (containsKey(null)
        // is false here) gives the "1" drawable, devince_1.
        if (icons.containsKey(item.getTypeId())) {
            icon = icons.get(item.getTypeId());

        } else {
            icon = icons.get("1");
        }

        // setBackground exists from API 16; older versions use the older setBackgroundDrawable
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            hold.img.setBackground(context.getResources().getDrawable(icon));
        else
            hold.img.setBackgroundDrawable(context.getResources().getDrawable(icon));
        hold.name.setText(item.getType());
        hold.sn.setText("嘀嘀号: " + item.getUserId());

        if (!Tools.isEmpty(item.getValidateEnd())) {
            hold.end.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space, so a value with a time part after a
            // space shows just its first part.
            hold.end.setText("到期时间: " + item.getValidateEnd().split(" ")[0]);
        } else {
            hold.end.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind so that it captures this row's item, not the item a
        // recycled view showed before.
        hold.renew_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no renew URL, the tap goes to the callback. Otherwise the URL gets source,
                // version, an optional userId and phone appended with "&", which expects the
                // returned URL to already carry a query part.
                if (Tools.isEmpty(PublicClass.getDeviceRenewUrl(item.getTypeId()))) {
                    mineDeviceBack.onRenewClick(item.getTypeId(), String.valueOf(item.getUserId()));
                } else {
                    StringBuffer sb = new StringBuffer(PublicClass.getDeviceRenewUrl(item.getTypeId()));
                    sb.append("&source=android&version=" + Config.getVersonCode(context));
                    if (item.getUserId() != null) {

                        sb.append("&userId=");
                        sb.append(item.getUserId());
                    }
                    sb.append("&phone=" + Config.getPhone());
                    Intent intent = new Intent();
                    intent.putExtra("url", sb.toString());
                    intent.putExtra("title", "嘀嘀虎商城");
                    intent.putExtra("loadFlag", false);
                    intent.setClass(context, HomePageWedActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Builds the verification page URL from Common.COUPON_URL plus a fixed path. userId is
        // added only when present, and the page opens in SayWebActivity with from set to 3 and
        // isNeedNavigate set to 1.
        hold.tv_certification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(Common.COUPON_URL + "/ddh-smartcar/authen/realNameAuth.do?accessFrom=app");
                if (item.getUserId() != null) {
                    sb.append("&userId=");
                    sb.append(item.getUserId());
                }

                Intent intent = new Intent();
                intent.putExtra("url", sb.toString());
                intent.putExtra("from", 3);
                intent.putExtra("isNeedNavigate", 1);
                intent.setClass(context, SayWebActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Called once from the constructor. Keys are type id strings that match item.getTypeId(), and
     * "1" must stay in the map because getView uses it as the fallback.
     */
    private void getIconDisEnableData() {
        icons = new HashMap<String, Integer>();
        icons.put("2", R.drawable.devince_4);
        icons.put("1", R.drawable.devince_1);
        icons.put("6", R.drawable.devince_3);
        icons.put("7", R.drawable.mine_ddbox_min);
        icons.put("12134", R.drawable.devince_2);
        icons.put("8", R.drawable.devince_5);
        icons.put("9", R.drawable.car_wifi_big_icon);
    }

    /**
     * Caches one row's child views so that recycled rows avoid repeated findViewById lookups.
     */
    class HolderCarServiceView {
        ImageView img;

        TextView name;

        TextView sn;

        TextView start;

        TextView end;

        TextView renew_btn;

        TextView mydevicelist_tips;
        TextView img_is_certification;
        TextView tv_certification;

    }
}
