/*
 * Settings screen where the user picks a camera stream and connects to it. It fills the host field
 * with the Wi-Fi gateway, lets the user choose MJPEG or H.264 and, for MJPEG, push or pull mode,
 * and keeps the path field in step with those choices. The pushMode field is shared by both radio
 * listeners, so switching back from H.264 brings back the MJPEG path the user last chose. On
 * connect, MJPEG opens an MjpegPlayerFragment whose arguments carry the full URL and the mode,
 * while H.264 only builds an RTSP URL into the url field.
 */
package tw.com.pelnovan.IPCamViewer.Viewer;

import android.app.Fragment;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import tw.com.pelnovan.IPCamViewer.MainActivity;
import tw.com.pelnovan.IPCamViewer.R;

public class ViewerSettingFragment extends Fragment {

    /**
     * This holds the URL built by the last Connect click, and is reset to empty on each click.
     */
    public String url = "";
    /**
     * It starts as true to match the push path set as the default text below.
     */
    public boolean pushMode = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.viewer_setting, container, false);

        final RadioGroup streamTypeGroup = (RadioGroup) view.findViewById(R.id.streamTypeGroup);
        final RadioButton radioMjpeg = (RadioButton) view.findViewById(R.id.radioMjpeg);
        final RadioButton radioH264 = (RadioButton) view.findViewById(R.id.radioH264);
        final RadioGroup mjpegMode = (RadioGroup) view.findViewById(R.id.mjpegMode);
        final RadioButton mjpegPush = (RadioButton) view.findViewById(R.id.mjpegPush);
        final RadioButton mjpegPull = (RadioButton) view.findViewById(R.id.mjpegPull);
        final TextView ip = (TextView) view.findViewById(R.id.ip);
        final TextView urlPane = (TextView) view.findViewById(R.id.url);
        final Button connectButton = (Button) view.findViewById(R.id.connectButton);

        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // A gateway of 0 means there is no DHCP information, and the host field then keeps its
        // layout text.
        if (dhcpInfo != null && dhcpInfo.gateway != 0) {
            String gateway = MainActivity.intToIp(dhcpInfo.gateway);
            ip.setText(gateway);
        }
        
        RadioGroup.OnCheckedChangeListener streamTypeGroupListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioMjpeg.getId()) {
                    if (pushMode) {
                        urlPane.setText("/cgi-bin/liveMJPEG");
                    } else {
                        urlPane.setText("/cgi-bin/staticMJPEG");
                    }
                    // Enabling a RadioGroup does not enable its child buttons, so each button is
                    // enabled or disabled as well.
                    mjpegMode.setEnabled(true);
                    mjpegPush.setEnabled(true);
                    mjpegPull.setEnabled(true);
                } else if (checkedId == radioH264.getId()) {
                    urlPane.setText("/liveRTSP/v1");
                    mjpegMode.setEnabled(false);
                    mjpegPush.setEnabled(false);
                    mjpegPull.setEnabled(false);
                }
            }
        };
        streamTypeGroup.setOnCheckedChangeListener(streamTypeGroupListener);

        RadioGroup.OnCheckedChangeListener mjpegModeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Because the mode buttons are disabled while H.264 is selected, the user can
                // change this only in MJPEG mode; it also records pushMode for the stream-type
                // listener.
                if (checkedId == mjpegPush.getId()) {
                    urlPane.setText("/cgi-bin/liveMJPEG");
                    pushMode = true;
                } else if (checkedId == mjpegPull.getId()) {
                    urlPane.setText("/cgi-bin/staticMJPEG");
                    pushMode = false;
                }
            }
        };
        mjpegMode.setOnCheckedChangeListener(mjpegModeListener);


        // Default 
        urlPane.setText("/cgi-bin/liveMJPEG");

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hostIp = ip.getText().toString();
                url = "";
                if (radioMjpeg.isChecked()) {
                    url = "http://" + hostIp + urlPane.getText().toString();
                    MjpegPlayerFragment mjpegPlayerFragment = new MjpegPlayerFragment();
                    Bundle arguments = new Bundle();
                    if (url != null) {
                        arguments.putString("mediaUrl", url);
                    }
                    // pushMode is passed next to the URL so the player knows which MJPEG mode the
                    // path refers to.
                    arguments.putBoolean("pushMode", pushMode);
                    mjpegPlayerFragment.setArguments(arguments);
                    // MainActivity.showFragment receives this fragment together with the new
                    // player fragment.
                    MainActivity.showFragment(ViewerSettingFragment.this, mjpegPlayerFragment);
                } else if (radioH264.isChecked()) {
                    // This reuses the same host text with the RTSP path; if neither type is
                    // checked, url stays empty.
                    url = "rtsp://" + hostIp + urlPane.getText().toString();
                }
            }
        });

        return view;
    }
}
