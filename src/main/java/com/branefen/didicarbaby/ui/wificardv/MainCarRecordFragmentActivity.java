/*
 * Builds the driving-recorder screen. onCreate sets up the shared image-loader options, schedules
 * the VLC library load and makes sure the external media directory exists. It then wires the
 * views, the two-page pager and the page-scroll events, in that order. Two background tasks query
 * the camera. GetRTPS_AV1, started from initViews, uses the camera's reply and the Wi-Fi gateway
 * address to choose a live-stream URL and mounts a StreamPlayerFragment. GetWifiInfo parses the
 * camera's Wi-Fi properties and saves the SSID; the indicator and ViewPager follow each other
 * through ClickBack and the page-change listener.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.Util;
import org.videolan.vlc.VLCApplication;

import tw.com.pelnovan.IPCamViewer.MainActivity;

public class MainCarRecordFragmentActivity extends FragmentActivity {

    private SimpleViewPagerIndicator mIndicator;
    private FileBrowserFragment mFileBrowserFragment;
    private LocalFileBrowserFragment mLocalFileBrowserFragment;
    private String TAG = "MainCarRecordFragmentActivity";
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private StreamPlayerFragment mStreamPlayerFragment;
    private ImageView settingLayout;
    private TextView mTitle;
    /**
     * 名称
     */
    public static String appName = "嘀嘀虎";
    /**
     * 路径
     */
    public static String sAppDir = "";
    /**
     * Tab labels handed to the indicator; their order must match mFragments, with index 0 the
     * FileBrowserFragment page and index 1 the LocalFileBrowserFragment page.
     */
    private String[] mTitles = new String[] {"记录仪","本机"};
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Shared display options built in onCreate: memory and disk caching, EXIF orientation honoured
     * and a 0 ms fade-in; other code can read them only after this activity has been created.
     */
    public static DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.didihu_main_car_record);
        Commont.isDestroyFlag = false;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        //初始化图片加载框架
        MainCarRecordFragmentActivity.initImageLoader(MainCarRecordFragmentActivity.this);

        // VLC code reaches the app context through this static holder, so it is set before the
        // delayed library load below.
        VLCApplication.setAppContext(this);
        Handler handler = new Handler();
        // The LibVLC instance is created on the main thread one second later; a failure is only
        // printed and the screen continues without it.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    Util.getLibVlcInstance();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }, 1000);


        // 图片保存目录
        sAppDir = Environment.getExternalStorageDirectory().getPath()+File.separator + appName;
        Log.v("Fragment Activity", sAppDir);

        // The media directory under external storage is created if absent; the result of mkdirs is
        // not checked.
        File dir = new File(sAppDir);
        if(!dir.exists()){
            dir.mkdirs();
        }

        // Order matters: initViews finds mIndicator and mViewPager, which initDatas and initEvents
        // then use; initViews also starts the stream-URL query.
        initViews();
        initDatas();
        initEvents();
        Commont.isSettingWifiFlag = true;
        // Camera Wi-Fi properties are fetched off the main thread; the reply is handled in
        // GetWifiInfo.onPostExecute.
        new GetWifiInfo().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the VLC context if it was cleared while the activity was in the background.
        if(VLCApplication.getAppContext()==null){
            VLCApplication.setAppContext(this);
        }
    }

    /**
     * Initialises the global ImageLoader singleton: 50 MB disk cache with MD5-hashed file names,
     * lowered thread priority, one cached size per image in memory, and LIFO order so the most
     * recently requested images load first. It must run before any ImageLoader display call.
     */
    public static void initImageLoader(Context mContext){
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();//开始构建
        ImageLoader.getInstance().init(config);
    }

    @SuppressLint("NewApi")
    private void initEvents() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // setPosition must come before scroll, because scroll rebuilds the tab labels and
                // colours them by the stored position; while dragging from page 0 to 1, position
                // stays 0 and offset runs from 0 to 1.
                mIndicator.setPosition(position);
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @SuppressLint("NewApi")
    private void initDatas() {

        mIndicator.setTitles(mTitles);
        mIndicator.setmClickBack(mClickBack);
        // The adapter serves these two prebuilt instances by index, so getCount is 2 and page 0 is
        // the camera file browser.
        mFileBrowserFragment = FileBrowserFragment.newInstance(null,null,null);
        mLocalFileBrowserFragment = new LocalFileBrowserFragment();
        mFragments.add(mFileBrowserFragment);
        mFragments.add(mLocalFileBrowserFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Called with the tapped tab index: 0 or 1 moves the pager to that page and asks its fragment
     * to refresh its file list; any other index does nothing.
     */
    private SimpleViewPagerIndicator.ClickBack mClickBack = new SimpleViewPagerIndicator.ClickBack() {
        @SuppressLint("NewApi")
        @Override
        public void back(int position) {
            if(position==0){
                mViewPager.setCurrentItem(position);
            }else if(position==1){
                mViewPager.setCurrentItem(position);
            }
            if(position==0){
                mFileBrowserFragment.refreshFile();
            }else if(position==1){
                mLocalFileBrowserFragment.refreshFile();
            }

        }
    };

    private void initViews() {
        mIndicator= (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator1);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager1);

        settingLayout = (ImageView) findViewById(R.id.setting_layout);
        mTitle = (TextView) findViewById(R.id.titleView);

        mTitle.setText("行车记录");


        // The return view and the back key in onKeyDown both set Commont.isDestroyFlag to true and
        // finish the activity.
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainCarRecordFragmentActivity.this.finish();
                Commont.isDestroyFlag = true;
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mStreamPlayerFragment is null until GetRTPS_AV1 has mounted it and stays null if
                // no gateway was found, so playback is stopped only when a player exists.
                if(mStreamPlayerFragment!=null){
                    mStreamPlayerFragment.stopVideo();
                }
                Intent intent = new Intent();
                intent.setClass(MainCarRecordFragmentActivity.this, SettingFragmentAcitivity.class);
                startActivity(intent);
            }
        });

        initSureface();
    }

    private void initSureface(){
        new GetRTPS_AV1().execute();
    }

    private class GetRTPS_AV1 extends AsyncTask<URL, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            // Runs on a worker thread and returns the camera's raw reply, or null when no query
            // URL is available.
            URL url = CameraCommand.commandQueryAV1Url();
            if (url != null) {
                return CameraCommand.sendRequest(url);
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            // The reply may arrive after the user has left, so dialogs and fragments are not
            // touched on a finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) return;
            WifiManager mWifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
            DhcpInfo di = mWifiManager.getDhcpInfo();

            String ip = null;
            // The camera address is taken as the Wi-Fi DHCP gateway; with no gateway (0) an error
            // dialog is shown and no player fragment is created.
            if (di != null && di.gateway != 0) {
                ip = MainActivity.intToIp(di.gateway);
            }else{
                AlertDialog.Builder myBuilder  = new AlertDialog.Builder(MainCarRecordFragmentActivity.this);
                AlertDialog dialog1 = myBuilder.create();
                dialog1.setTitle(getResources().getString(R.string.dialog_DHCP_error));
                dialog1.setButton(DialogInterface.BUTTON_NEUTRAL,
                        getResources().getString(R.string.label_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog1.show();
                return;
            }


            // MJPEG over HTTP is the fallback; an RTSP URL replaces it only when the reply carries
            // a recognised mode.
            String MJPEGStreamUrl = "http://"+ ip +"/cgi-bin/liveMJPEG";
            String liveStreamUrl = MJPEGStreamUrl;
            if (result != null) {
                try {
                    String[] lines = result.split("Camera.Preview.RTSP.av=");
                    int rtspMode = Integer.valueOf(lines[1].split(System.getProperty("line.separator"))[0]);

                    switch (rtspMode){
                        case 1:
                            liveStreamUrl = "rtsp://"+ ip +"/liveRTSP/av1";
                            break;
                        case 2:
                            liveStreamUrl = "rtsp://"+ ip +"/liveRTSP/v1";
                            break;
                        case 3:
                            liveStreamUrl = "rtsp://"+ ip +"/liveRTSP/av2";
                            break;
                    }

                } catch (Exception e) {
                }
            }

            Log.v(TAG,"liveStreamUrl:"+liveStreamUrl);
            mStreamPlayerFragment = StreamPlayerFragment.newInstance(liveStreamUrl);
            // The player goes into the top container through the platform FragmentManager, not the
            // support manager used by the pager.
            final FragmentManager fragmentManager = MainCarRecordFragmentActivity.this.getFragmentManager();
            final FragmentTransaction transaction3 = fragmentManager.beginTransaction();
            transaction3.add(R.id.id_stickynavlayout_topview1, mStreamPlayerFragment);
            // commitAllowingStateLoss lets the commit go through even if the activity state was
            // already saved when the task finished; the added fragment may then be lost when state
            // is restored.
            transaction3.commitAllowingStateLoss();
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the media directory, recreating it if it was deleted; sAppDir is only set in
     * onCreate.
     */
    public static File getAppDir() {
        File dir = new File(sAppDir);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    @SuppressLint("NewApi")
    public void setTitle(){
        // Switches the screen to its disconnected state: clears Commont.isSettingWifiFlag,
        // replaces the title text and shows the local page at index 1.
        Commont.isSettingWifiFlag = false;
        mTitle.setText("行车记录(未连接)");
        mViewPager.setCurrentItem(1);
    }

    private class GetWifiInfo extends AsyncTask<URL, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            URL url = CameraCommand.commandWifiInfoUrl();
            if (url != null) {
                return CameraCommand.sendRequest(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                String[] lines = result.split(System.getProperty("line.separator"));
                for (int i = 0; i+2 < lines.length; i+=3) {
                    if (lines[i + 1].contains("OK") != true)
                        continue;

                    // Splitting at the first '=' only keeps a value that itself contains '='
                    // whole: k=a=b gives k and a=b.
                    String key_value[] = lines[i+2].split("=", 2);
                    if (key_value.length == 2) {
                        // Keys are matched against CameraCommand.PROPERTY_SSID ignoring case, and
                        // the value is saved through Commont.setWifiSsid.
                        if (key_value[0].equalsIgnoreCase(CameraCommand.PROPERTY_SSID))
                        {
                            Commont.setWifiSsid(MainCarRecordFragmentActivity.this,key_value[1]);
                        }

                        if (key_value[0].equalsIgnoreCase(CameraCommand.PROPERTY_ENCRYPTION_KEY))
                        {
                        }
                    }
                }
            } else {
                // A null reply means there was no query URL or no response, and the user gets a
                // long toast.
                final Resources resources = MainCarRecordFragmentActivity.this.getResources();
                if (resources != null) {
                    Toast toastController = Toast.makeText(MainCarRecordFragmentActivity.this, resources.getString(R.string.message_fail_get_info), Toast.LENGTH_LONG);
                    toastController.show();
                }
            }

            super.onPostExecute(result);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled here instead of by the default handling: the flag is set before
            // finish, as with the return view.
            case KeyEvent.KEYCODE_BACK:
                Commont.isDestroyFlag = true;
                finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
