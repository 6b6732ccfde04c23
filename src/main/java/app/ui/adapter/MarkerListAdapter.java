/*
 * Lists map markers as title and content rows. On the one row the host marks as selected, it shows
 * an action area that sends a navigation destination to a device. The selection comes from the
 * public selectedIndex and selectionActive fields. The action handler does not use the tapped row:
 * it casts the listener to the map activity's MarkerActionHandler and reads that activity's marker
 * list, last request time and last search code to choose and send the destination, at most once
 * per minute.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.service.NavigationOrderMapAcitivity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.MarkerEntenry;
import com.branefen.pushsdk.R;

import java.util.ArrayList;

public class MarkerListAdapter  extends BaseAdapter {
    private MarkerActionListener listener = null;
    private Context context = null;
    /** 数据源 */
    public ArrayList<MarkerEntenry> markers = null;
    /** 设置LayoutInflater */
    private LayoutInflater inflater = null;
    /**
     * The row whose action area is shown; it applies only while selectionActive is true.
     */
    public int selectedIndex = 0;
    public boolean selectionActive = false;

    public MarkerListAdapter(Context context, ArrayList<MarkerEntenry> markers,
                             MarkerActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.markers = markers;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface MarkerActionListener {
        void onMarkerClick(int position);
    }

    @Override
    public int getCount() {
        int num = 0;
        if (null != markers && markers.size() > 0) {
            num = markers.size();
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // 查找布局文件用LayoutInflater.inflate
        MarkerHolder markerHolder = null;
        View v = null;
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row builds its holder afresh.
        v = inflater.inflate(com.branefen.didicarbaby.R.layout.marker_item, null);
        // 通过设置不同的ID，获取当前Item上的控件
        markerHolder = new MarkerHolder();
        markerHolder.titleView = (TextView) v
                .findViewById(R.id.title);
        markerHolder.contentView = (TextView) v
                .findViewById(R.id.content);
        markerHolder.actionLayout = (LinearLayout) v.findViewById(com.branefen.didicarbaby.R.id.action_ll);
        // 调用setTag()方法，将ViewHolder与Item布局绑定到一起
        v.setTag(markerHolder);

        markerHolder.titleView.setText(markers.get(position).getTitle());

        // Hidden by default, so only the selected row shows the action area.
        markerHolder.actionLayout.setVisibility(View.GONE);
        if(selectionActive && selectedIndex==position){
            markerHolder.actionLayout.setVisibility(View.VISIBLE);
        }

        markerHolder.contentView.setText(markers.get(position).getContent());


        markerHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be a NavigationOrderMapAcitivity.MarkerActionHandler, or this
                // cast throws ClassCastException on tap. When the activity has no markers, a toast
                // asks for one and nothing is sent.
                if (null == ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities || ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.
                        size() ==0)  {
                    ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.showToast("无位置点，请添加位置点！");
                    return;
                }

                // Allows one send per 60000 ms (one minute); a tap inside that window only shows a
                // toast. The timestamp is stored before sending, so the window starts whatever the
                // send itself does.
                if (System.currentTimeMillis() - ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastRequestTime < 60000) {
                    ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.showToast("1分钟内请勿频繁发送！");
                } else {
                    ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastRequestTime = System.currentTimeMillis();
                    // A last search code of 1000 sends the first marker. Any other value is used
                    // directly as the marker index, so 2 sends markerEntities.get(2), and the
                    // value must be within the list size.
                    if (((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastSearchCode == 1000) {
                        ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.sendNavigationToDevice(((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(0).getLongitude(),
                                ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(0).getLatitude(),
                                ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(0).getTitle());
                    } else {
                        ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.sendNavigationToDevice(((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastSearchCode).getLongitude(),
                                ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastSearchCode).getLatitude(),
                                ((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.markerEntities.get(((NavigationOrderMapAcitivity.MarkerActionHandler)listener).outerActivity.lastSearchCode).getTitle());

                    }

                }

            }
        });

        return v;
    }

    private static class MarkerHolder {
        private TextView titleView = null;
        private TextView contentView = null;
        private LinearLayout actionLayout = null;
    }

}
