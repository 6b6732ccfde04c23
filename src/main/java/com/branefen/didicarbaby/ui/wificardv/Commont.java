/*
 * Static helpers and shared state for the car-recorder screens: global flags and the camera IP,
 * bitmap loading with size-based downsampling, and SharedPreferences storage for the recorder's
 * Wi-Fi SSID and for a list of file names with times. The list helpers form a round trip.
 * getFileNameAndTimeList loads the stored list, isFlagSaveTime updates it in memory,
 * isFileTimeFlag and getFileTime query it, and saveFileNameAndTimeList writes it back.
 * updateNetWork compares getConnectWifiSsid with getWifiSsid and restarts the activity on a
 * mismatch.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.ArrayList;

import org.videolan.vlc.VLCApplication;

import tw.com.pelnovan.IPCamViewer.didihu.SaveFileTimeItem;

public class Commont {
    /** ip 地址  **/
    public static String mIp = "";
    /** 更新视频文件列表  **/
    public static boolean isReflewVideoFileFlag = false;
    /** 当前app 是否被销毁  **/
    public static boolean isDestroyFlag = false;
    /** 设置记录仪WiFi 标志  **/
    public static boolean isSettingWifiFlag = true;
    /** 是否在 格式化SD卡 标志 **/
    public static boolean isResettingFormatFlag = false;
    /** 是否在 修改系统时间  标志 **/
    public static boolean isResetSystemTimeFlag = false;

    public static Bitmap decodeSampledBitmapFromResource(String file) {
        if((file == null)||(file == "")) return null;
        File f = new File(file);
        System.out.println("--->"+(f.length()/1024));
        // An extension matches wherever it appears after the first character, so "a.jpg.bak"
        // passes, a name beginning with ".png" fails, and mixed case such as ".Jpg" fails.
        if((f.exists()) &&((f.getName().indexOf(".jpg") > 0)||(f.getName().indexOf(".JPG") > 0)||(f.getName().indexOf(".png") > 0)||(f.getName().indexOf(".PNG") > 0)||(f.getName().indexOf(".JPEG") > 0)||(f.getName().indexOf(".jpeg") > 0))){
            // Sizes are whole KB by integer division, so a 511,999-byte file (499 KB) is still
            // decoded at full resolution.
            if(f.length()/1024 <500) {
                return BitmapFactory.decodeFile(file);
            }else {
                //采样率，数值越高，图片像素越低
                int inSampleSize = (int) (f.length()/1024/200);
                // The sample size just computed is 1000/200 = 5 for a 1,000 KB file, and at least
                // 500/200 = 2 on this branch, so this path always downsamples.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the header into options and returns no bitmap; the
                // flag must be cleared before the second decode or that decode would return no
                // pixels either.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, options);
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(file, options);
            }
        }else {
            return null;
        }
    }

    /** 获取车载WiFi 名称信息 */
    public static String getWifiSsid(Context mContext){
        if(mContext == null) return "DIDIHU_DVR";
        SharedPreferences preferences = mContext.getSharedPreferences("car_wifi", 0);
        String wifi_ssid = preferences.getString("wifi_ssid", "DIDIHU_DVR");
        return wifi_ssid;
    }


    /** 记录WiFi设置信息 */
    public static void setWifiSsid(Context mContext,String wifi_ssid){
        // Null or empty names are ignored, so the stored SSID can never be cleared here; commit
        // writes synchronously and its result is discarded.
        if((mContext == null) ||(wifi_ssid == null) ||("".equals(wifi_ssid))) return;
        SharedPreferences preferences = mContext.getSharedPreferences("car_wifi", 0);
        SharedPreferences.Editor mEditor = preferences.edit();
        mEditor.putString("wifi_ssid", wifi_ssid);
        mEditor.commit();
    }

    /** 获取已连接的WiFi名称信息 */
    public static String getConnectWifiSsid(Context mContext){
        // WifiManager may report the SSID wrapped in double quotes, which is why updateNetWork
        // strips the first and last characters before comparing.
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo= wifiManager.getConnectionInfo();
        return wifiinfo.getSSID() == null?"":wifiinfo.getSSID();
    }

    /** 更新网络连接 */
    public static void updateNetWork(){
        //更新网络连接
        if((isDestroyFlag)||(VLCApplication.getAppContext() == null)) return;
        if(VLCApplication.getAppContext() instanceof MainCarRecordFragmentActivity) {
            //获取手机已连接的WiFi名称
            String connectWifiName = getConnectWifiSsid(VLCApplication.getAppContext());
            //获取车载互联WiFi名称
            String deviceWifiSsid = getWifiSsid(VLCApplication.getAppContext());
            // Example: the quoted "DIDIHU_DVR" becomes DIDIHU_DVR. Strings of two characters or
            // fewer are compared unchanged.
            if ((connectWifiName != null) && (connectWifiName.length() > 2))
                connectWifiName = connectWifiName.substring(1, connectWifiName.length() - 1);
            if(isSettingWifiFlag){
                if(!connectWifiName.equals(deviceWifiSsid)){
                    //连接手机上的WiFi车载设备
                    Intent i = new Intent();
                    i.setClass(VLCApplication.getAppContext(), MainCarRecordFragmentActivity.class);
                    VLCApplication.getAppContext().startActivity(i);
                    ((MainCarRecordFragmentActivity) VLCApplication.getAppContext()).finish();
                }
            }else {
                if(connectWifiName.equals(deviceWifiSsid)){
                    //连接手机上的WiFi
                    Intent i = new Intent();
                    i.setClass(VLCApplication.getAppContext(), MainCarRecordFragmentActivity.class);
                    VLCApplication.getAppContext().startActivity(i);
                    ((MainCarRecordFragmentActivity) VLCApplication.getAppContext()).finish();
                }
            }
        }
    }

    /** 保存文件名 和文件创建时间数据 */
    public static boolean saveFileNameAndTimeList(Context context,ArrayList<SaveFileTimeItem> dataList){
        // The count goes under save_file_size and each entry under file_name_i and file_time_i.
        // Keys left from a longer earlier list stay stored but are never read, because loading
        // stops at the count.
        if(dataList == null) return false;
        SharedPreferences preferences = context.getSharedPreferences("save_file", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("save_file_size", dataList.size());
        for(int i = 0 ;i < dataList.size();i++){
            edit.remove("file_name_"+i);
            edit.remove("file_time_"+i);
            edit.putString("file_name_"+i, dataList.get(i).getFileName());
            edit.putString("file_time_"+i, dataList.get(i).getFileTime());
        }
        return edit.commit();
    }

    /** 获取文件名 和文件创建时间数据  */
    public static ArrayList<SaveFileTimeItem> getFileNameAndTimeList(Context context){
        ArrayList<SaveFileTimeItem> dataList  = new ArrayList<SaveFileTimeItem>();
        SaveFileTimeItem item = null;
        SharedPreferences preferences = context.getSharedPreferences("save_file", 0);
        // A missing count reads as 0 and gives an empty list; absent entries below the count load
        // as empty strings.
        int size = preferences.getInt("save_file_size", 0);
        for(int i = 0;i < size;i++){
            item = new SaveFileTimeItem();
            item.setFileName(preferences.getString("file_name_"+i, ""));
            item.setFileTime(preferences.getString("file_time_"+i, ""));
            dataList.add(item);
        }
        return dataList;
    }

    /** 特定文件名的 创建时间数据  */
    public static ArrayList<SaveFileTimeItem> isFlagSaveTime(ArrayList<SaveFileTimeItem> dataList,String fileName,String timeStr){
        if((dataList == null) || (fileName == null) ||"".equals(fileName) || (timeStr == null) ||"".equals(timeStr)) return null;
        boolean isModifyFlag = true;
        // Every entry with a matching name gets the new time, and a new entry is appended only if
        // none matched. Example: [a:1, b:2] with (b, 5) gives [a:1, b:5], and with (c, 5) gives
        // [a:1, b:2, c:5].
        for(SaveFileTimeItem item : dataList){
            if(fileName.equals(item.getFileName())){
                item.setFileTime(timeStr);
                isModifyFlag = false;
            }
        }
        if(isModifyFlag){
            SaveFileTimeItem item = new SaveFileTimeItem();
            item.setFileName(fileName);
            item.setFileTime(timeStr);
            dataList.add(item);
        }
        return dataList;
    }

    /** 获取文件名 和文件创建时间数据是否存在  */
    public static boolean isFileTimeFlag(ArrayList<SaveFileTimeItem> dataList,String fileName){
        boolean isSaveTimeFlag = false;
        if(dataList == null) return false;
        for(SaveFileTimeItem item : dataList){
            if(fileName.equals(item.getFileName())){
                isSaveTimeFlag = true;
            }
        }
        return isSaveTimeFlag;
    }

    /** 获取文件保存的创建时间 */
    public static String getFileTime(ArrayList<SaveFileTimeItem> dataList,String fileName){
        if(dataList == null) return "";
        String timeStr  = "";
        // With duplicate names the last match wins; fileName must not be null.
        for(SaveFileTimeItem item : dataList){
            if(fileName.equals(item.getFileName())){
                timeStr = item.getFileTime();
            }
        }
        return timeStr;
    }
}
