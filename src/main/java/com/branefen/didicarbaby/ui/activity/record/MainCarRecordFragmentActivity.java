/*
 * Builds the dashcam screen: a two-page pager of camera files and local files, a live-stream
 * player added on top once the camera answers, and a cached copy of the camera's Wi-Fi SSID.
 * onCreate sets up the global image loader and ContextHolder and creates the record directory. It
 * then starts two background requests to the camera's Config.cgi and wires the tabs, pager and
 * buttons. Each request's reply comes back on the UI thread in onPostExecute: StreamUrlTask picks
 * the stream URL from the Wi-Fi gateway address, and WifiConfigTask stores the SSID in shared
 * preferences. streamFragment stays null until StreamUrlTask finds a gateway, so code that uses it
 * must check for null.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.fragment.StreamPlayerFragment;
import com.branefen.didicarbaby.ui.wificardv.SimpleViewPagerIndicator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.core.context.ContextHolder;
import app.filebrowser.CameraCommand;
import app.filebrowser.RecordPageChangeListener;
import app.filebrowser.RecordPagerAdapter;
import app.filebrowser.fragment.FileBrowserFragment;
import app.filebrowser.fragment.RecorderFileFragment;
import player.util.VideoThumbnailProvider;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.SupportActivity;

import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * 行车记录仪主界面
 */
@SuppressLint("Registered")
public class MainCarRecordFragmentActivity extends SupportActivity {

    public String tag = MainCarRecordFragmentActivity.class.getSimpleName();

    /**
     * Assigned the external-storage path in onCreate, so getRecordDir gives the intended folder
     * only after onCreate has run.
     */
    public static String recordDir = "";
    /**
     * Builds a File for recordDir and, when it is missing, creates it with any missing parents;
     * the result of mkdirs is not checked.
     */
    public static File getRecordDir(){
        File file = new File(recordDir);
        if (!file.exists())
            file.mkdirs();

        return file;
    }

    public String[] tabTitles;
    /**
     * Page order matters: index 0 is the camera file list and index 1 the local file list,
     * matching tabTitles and the tab click handler.
     */
    public List<Fragment> fragments;
    public FileBrowserFragment localFragment;
    public RecorderFileFragment recordFragment;
    /**
     * Set only in StreamUrlTask.onPostExecute when a gateway exists; until then it is null.
     */
    public StreamPlayerFragment streamFragment;
    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;
    public SimpleViewPagerIndicator.ClickBack pageClickListener;
    public TextView titleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_record_main);

        //初始化照片加载
        initImageloader();
        // Done before any task or fragment starts; onResume runs init again if the holder's
        // context has been cleared.
        ContextHolder.init(this);
      	// 延迟初始化
        new Handler().postDelayed(()->{
            try {
                VideoThumbnailProvider.init();
            }catch (Exception e){e.printStackTrace();}

        },1000);

        // Fixed folder on shared external storage; it is created right away so later file pages
        // can list it.
        recordDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "ExampleCam";
        android.util.Log.v("Fragment Activity", recordDir);
        // 确保文件夹存在
        MainCarRecordFragmentActivity.getRecordDir();

        fragments = new ArrayList<>();

        tabTitles = new String[]{"记录仪", "本机"};
        // Tab click switches the pager and then refreshes that page: position 0 reloads the camera
        // file list and position 1 rescans local files. Any other position does nothing.
        pageClickListener = new SimpleViewPagerIndicator.ClickBack(){
            @SuppressLint("NewApi")
            @Override
            public void back(int position) {
                if(position == 0){
                    viewPager.setCurrentItem(position);
                }else if(position == 1){
                    viewPager.setCurrentItem(position);
                }

                if(position == 0){
                    recordFragment.refresh();
                }else if(position == 1){
                    localFragment.loadFiles();
                }

            }
        };

        indicator = findViewById(R.id.indicator);

        viewPager = findViewById(R.id.view_pager);

        titleView = (TextView)findViewById(R.id.titleText);
        titleView.setText("行车记录");

        View returnBtnView = findViewById(R.id.backbtn);
        returnBtnView.setOnClickListener((v)->{
            finish();
        });

        ImageView rightButton = (ImageView) this.findViewById(R.id.rightbtn);
        // When the stream player exists, recording is toggled through it before the settings
        // screen opens; without a stream the button only opens settings.
        rightButton.setOnClickListener((View v) -> {
            if (streamFragment != null) {

                streamFragment.toggleRecordingIfCamera();
            }

            Intent intent = new Intent();
            intent.setClass(MainCarRecordFragmentActivity.this, SettingFragmentActivity.class);
            startActivity(intent);
        });



        // Runs in parallel with the rest of onCreate; its result adds the stream fragment later,
        // so the pager is usable before the camera replies.
        StreamUrlTask streamUrlTask = new StreamUrlTask();
        streamUrlTask.execute(new URL[0]);




        indicator.setTitles(tabTitles);
        indicator.setmClickBack(pageClickListener);

        localFragment = new FileBrowserFragment();

        recordFragment = new RecorderFileFragment();
        // An empty arguments bundle is set so the fragment always has a non-null Bundle to read
        // from.
        recordFragment.setArguments(new Bundle());

        fragments.add(recordFragment);
        fragments.add(localFragment);

        RecordPagerAdapter adapter = new RecordPagerAdapter(MainCarRecordFragmentActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new RecordPageChangeListener(MainCarRecordFragmentActivity.this));

        // 获取当前Wifi SSID
        WifiConfigTask wifiConfigTask = new WifiConfigTask();
        // Second camera request, run independently of StreamUrlTask; the two replies can arrive in
        // either order.
        wifiConfigTask.execute(new URL[0]);

    }

    /**
     * Static, so every onCreate rebuilds it and replaces the value held by the class.
     */
    public static DisplayImageOptions displayOptions;
    //初始化照片展示option
    private void initImageloader(){
        //常规初始化
        //首先需要一个参数对象，建造者模式

        //缓存设置
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true); //开启内存的缓存
        builder.cacheOnDisc(true); //开启硬盘的缓存
        builder.considerExifParams(true); //开启图片方向的识别

        // A corner radius of 0 draws plain square images through the rounded displayer.
        builder.displayer(new RoundedBitmapDisplayer(0));
        displayOptions=builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.threadPoolSize(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.diskCacheSize(52428800); // 50 MB
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false, so the key is not reported as
        // handled.
        if(keyCode == KeyEvent.KEYCODE_BACK) {



           finish();
           return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 为空时重新初始化
        if(ContextHolder.context == null) {
            ContextHolder.init( this);
        }
    }


    /**
     * 连接断开
     */
    @SuppressLint("NewApi")
    public void showDisconnected() {
        // The title shows the disconnected state, and the pager jumps to the local files page
        // because camera files cannot be reached.
        titleView.setText("行车记录(未连接)");

        viewPager.setCurrentItem(1);

    }
    @SuppressLint("StaticFieldLeak")
    public class StreamUrlTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // Asks the camera which preview stream is active; if no URL can be built or the
            // request fails, the result is null.
            URL url = CameraCommand.buildCommandUrl("/cgi-bin/Config.cgi", "get",
                    CameraCommand.joinProperties(new String[] {
                            CameraCommand.propertyParam("Camera.Preview.RTSP.av")
                    }));
            String xmlText = null;

            if (url != null) {
                xmlText = CameraCommand.sendRequest(url);
            }

            return xmlText;
        }



        @SuppressLint("NewApi")
        @Override
        public void onPostExecute(Object result) {
            // The reply can arrive after the user has left, so no view or fragment work is done on
            // a finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) return;
            String xmlText = (String) result;
            int av_cn;

            String liveStreamUrl = null;
            WifiManager wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            // A zero gateway means the Wi-Fi has no DHCP gateway, so there is no camera host to
            // stream from and the dialog branch runs.
            if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                String gateway = MainActivity.intToIp(dhcpInfo.gateway);
                // MJPEG over HTTP is the fallback. It stays when the reply is null, unparsable or
                // outside 1–3.
                liveStreamUrl = "http://" + gateway + "/cgi-bin/liveMJPEG";
                if (xmlText != null) {
                    // Camera.Preview.RTSP.av=*
                    try {
                        String avString = xmlText.split("Camera.Preview.RTSP.av=")[1];
                        String[] avStrings = avString.split(Objects.requireNonNull(System.getProperty("line.separator")));
                        av_cn = Integer.valueOf(avStrings[0]);
                        // av_cn：1.av1  2.v1  3.av2
                        switch (av_cn) {
                            case 1 :
                                liveStreamUrl = "rtsp://" + gateway + "/liveRTSP/av1";
                                break;
                            case 2:
                                liveStreamUrl = "rtsp://" + gateway + "/liveRTSP/v1";
                                break;
                            case 3:
                                liveStreamUrl = "rtsp://" + gateway + "/liveRTSP/av2";
                                break;
                        }
                    } catch (Exception e) {}
                }

                Log.v(tag, "liveStreamUrl:"+liveStreamUrl);
                streamFragment = new StreamPlayerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mediaUrl", liveStreamUrl);
                streamFragment.setArguments(bundle);
                // Published statically so other classes can reach the running player.
                StreamPlayerFragment.instance = streamFragment;
                // Uses the platform FragmentManager, not the support one, and overlays the player
                // on the indicator/pager container. commitAllowingStateLoss lets the transaction
                // go through even if the activity state has already been saved.
                android.app.FragmentManager fragmentManager = getFragmentManager();
                android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.indicator_viewpager_layout,streamFragment);
                transaction.commitAllowingStateLoss();

                super.onPostExecute(result);

            }else{

                // Without a gateway only a dialog is shown; streamFragment stays null, so the
                // right button then only opens settings.
                AlertDialog dialog = new AlertDialog.Builder(MainCarRecordFragmentActivity.this).create();
                dialog.setTitle(getResources().getString(R.string.no_gateway_pls_set_wlan));
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.sure), (dialog1, which) -> {
                    dialog1.dismiss();
                });
                dialog.show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

    // 读取连接Wifi SSID 密码
    @SuppressLint("StaticFieldLeak")
    public class WifiConfigTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // Requests the camera's access-point SSID and CryptoKey in one call; the result is
            // null if the URL or the request fails.
            URL url = CameraCommand.buildCommandUrl("/cgi-bin/Config.cgi", "get",
                    CameraCommand.joinProperties(new String[] {
                            CameraCommand.propertyParam("Net.WIFI_AP.SSID"),
                            CameraCommand.propertyParam("Net.WIFI_AP.CryptoKey")
                    }));
            String xmlText = null;
            if (url != null) {
                xmlText = CameraCommand.sendRequest(url);
            }
            return xmlText;
        }

        @Override
        public void onPostExecute(Object result) {
            String cfgCmdResponse = (String) result;
            if (cfgCmdResponse != null) {

                // The reply is read in groups of three lines: a first line, a status line
                // containing "OK", then a key=value line. The bound lines.length-2 keeps i+2 in
                // range; with 7 lines, groups start at 0 and 3 and the last line is ignored.
                String[] lines = cfgCmdResponse.split(Objects.requireNonNull(System.getProperty("line.separator")));

                Context gContext = MainCarRecordFragmentActivity.this;
                for (int i=0; i < lines.length-2; i+=3) {
                    if (lines[i+1].contains("OK")) {
                        // A limit of 2 splits only at the first '=', so a value containing '='
                        // stays whole.
                        String[] parts = lines[i+2].split("=", 2);
                        if (parts.length == 2) {
                            if (parts[0].equalsIgnoreCase("Net.WIFI_AP.SSID")) {
                                String vssid = parts[1];

                                // Only a non-empty SSID is written, to the "car_wifi" file under
                                // "wifi_ssid"; commit writes synchronously on the UI thread.
                                if (gContext!= null && vssid != null && !"".equals(vssid)) {
                                    SharedPreferences sharedPref
                                            = gContext.getSharedPreferences(
                                            "car_wifi", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("wifi_ssid", vssid);
                                    editor.commit();
                                }
                            } else if (parts[0].equalsIgnoreCase("Net.WIFI_AP.CryptoKey")) {
                                // 密码不保存
                            }
                        }
                    }
                }

            }else{
                // A null reply means the request failed, and the user sees the commandExecFailed
                // message.
                Activity context = MainCarRecordFragmentActivity.this;
                Toast.makeText(context, context.getResources().getString(R.string.commandExecFailed), Toast.LENGTH_LONG).show();

            }


            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

}
