/*
 * Inflates the browser settings form and fills the IP field with the gateway address of the
 * current Wi-Fi network, turned into text by MainActivity.intToIp. It also wires a click listener
 * to the connect button, which reads the three text fields.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tw.com.pelnovan.IPCamViewer.MainActivity;
import tw.com.pelnovan.IPCamViewer.R;

/**
 *  File Browser Setting Fragment Class
 *  文件浏览设置Fragment类
 */

public class BrowserSettingFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework and only uses the
        // container for layout parameters.
        View v = inflater.inflate(R.layout.browser_setting,container,false);

        // These are final because the anonymous click listener below reads them.
        final TextView ip = (TextView) v.findViewById(R.id.ip);
        final TextView path = (TextView) v.findViewById(R.id.url);
        final TextView directory = (TextView) v.findViewById(R.id.directory);
        Button connect = (Button) v.findViewById(R.id.connectButton);
        // 得到WifiManager
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo wifiinfo = wifiManager.getDhcpInfo();
        // Gateway 0 means DHCP reported no gateway, so the IP field keeps its layout text.
        if (wifiinfo != null && wifiinfo.gateway != 0) {
            ip.setText(MainActivity.intToIp(wifiinfo.gateway));
        }
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ip.getText().toString();
                path.getText().toString();
                directory.getText().toString();
            }
        });
        return v;
    }

}
