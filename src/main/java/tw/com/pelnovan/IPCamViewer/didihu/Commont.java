/*
 * Holds app-wide static flags and helpers for three jobs: decoding a picture with a sample size
 * based on file size, storing and reading the car Wi-Fi SSID in the "car_wifi" preferences, and
 * keeping a list of file name and time pairs. The pairs are saved in the "save_file" preferences
 * as a count plus indexed keys. A caller loads them with getFileNameAndTimeList, updates the
 * in-memory list with isFlagSaveTime, and writes it back with saveFileNameAndTimeList.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 公共数据
 */
public class Commont {

	/**
	 * Public mutable flags shared across the app; nothing in this class reads or sets them.
	 */
	public static boolean isResetSystemTimeFlag = false;
	public static boolean isDestroyFlag = false;
	public static boolean isReflewVideoFileFlag = false;
	public static boolean isResettingFormatFlag = false;

	public static boolean isSettingWifiFlag = true;

	public static String mIp = "";

	public static Bitmap decodeSampledBitmapFromResource(String filePath) {
		if (filePath != null && filePath != "") {

			File mFile = new File(filePath);
			System.out.println("--->" + (mFile.length() / 1024));

			if (!mFile.exists()) {
				return null;
			}

			// Each extension must appear after the first character of the name, so a name that
			// starts with ".jpg" is rejected.
			if (!(mFile.getName().indexOf(".jpg") > 0 || mFile.getName().indexOf(".JPG") > 0
					|| mFile.getName().indexOf(".png") > 0 || mFile.getName().indexOf(".PNG") > 0
					|| mFile.getName().indexOf(".JPEG") > 0 || mFile.getName().indexOf(".jpeg") > 0)) {
				return null;
			}

			// Files under 500 KB are decoded at full resolution.
			if (mFile.length() / 1024 < 500) {

				return BitmapFactory.decodeFile(filePath);
			}

			// For example, a 1200 KB file gives 1200 / 200 = 6, so the decoder keeps about one
			// pixel in six per side. Because this point is reached only at 500 KB or more, S is at
			// least 2.
			int S = (int) (mFile.length() / 1024 / 200);// 根据图片大小计算压缩比例

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only reads the image bounds and allocates no pixels; the flag is
			// reset afterwards so the second call returns a real bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			options.inSampleSize = S;
			options.inJustDecodeBounds = false;

			return BitmapFactory.decodeFile(filePath, options);
		} else {
			return null;
		}
	}

	public static String getWifiSsid(Context context) {

		// A null context and a missing stored value both give the same default SSID.
		if (context == null) {
			return "DIDIHU_DVR";
		} else {
			SharedPreferences msharedPreferences = context.getSharedPreferences("car_wifi", Context.MODE_PRIVATE);
			return msharedPreferences.getString("wifi_ssid", "DIDIHU_DVR");
		}

	}

	public static void setWifiSsid(Context context, String ssid) {

		// Null or empty SSIDs are ignored, so the stored value stays as it was.
		if (context == null || ssid == null || "".equals(ssid)) {
			return;
		} else {

			SharedPreferences msharedPreferences = context.getSharedPreferences("car_wifi", Context.MODE_PRIVATE);
			Editor mEditor = msharedPreferences.edit();
			mEditor.putString("wifi_ssid", ssid);
			mEditor.commit();
		}

	}

	/**
	 * The context must be non-null. The SSID is returned as WifiInfo reports it, which may include
	 * surrounding quotes, and nothing is stripped here.
	 */
	public static String getConnectWifiSsid(Context context) {
		String wifiSSID = "";

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo.getSSID() == null) {
			wifiSSID = "";
		} else {
			wifiSSID = wifiInfo.getSSID();
		}

		return wifiSSID;

	}

	/**
	 * 保存最新文件名称与时间
	 */
	public static boolean saveFileNameAndTimeList(Context context, ArrayList<SaveFileTimeItem> fileList) {

		if (fileList == null) {
			return false;
		}

		SharedPreferences mFileStoreSharedPreferences = context.getSharedPreferences("save_file",
				Context.MODE_PRIVATE);
		Editor mFileEditor = mFileStoreSharedPreferences.edit();

		int logsize = fileList.size();

		// Readers stop at this count. After saving 2 items over an earlier 5, the keys file_name_2
		// to file_name_4 stay stored but are never read.
		mFileEditor.putInt("save_file_size", logsize);

		for (int i = 0; i < fileList.size(); i++) {
			mFileEditor.remove("file_name_" + i);
			mFileEditor.remove("file_time_" + i);

			mFileEditor.putString("file_name_" + i, fileList.get(i).getFileName());
			mFileEditor.putString("file_time_" + i, fileList.get(i).getFileTime());

		}
		// commit writes synchronously and returns whether the write succeeded.
		return mFileEditor.commit();
	}

	/**
	 * 获取最新文件名称与时间
	 */
	public static ArrayList<SaveFileTimeItem> getFileNameAndTimeList(Context context) {

		ArrayList<SaveFileTimeItem> mArrayList = new ArrayList<SaveFileTimeItem>();
		SharedPreferences mSharedPreferences = context.getSharedPreferences("save_file", Context.MODE_PRIVATE);
		// A missing count gives an empty list, and missing entries come back with empty strings.
		int fileCount = mSharedPreferences.getInt("save_file_size", 0);
		for (int i = 0; i < fileCount; i++) {
			SaveFileTimeItem item = new SaveFileTimeItem();
			item.setFileName(mSharedPreferences.getString("file_name_" + i, ""));
			item.setFileTime(mSharedPreferences.getString("file_time_" + i, ""));
			mArrayList.add(item);

		}

		return mArrayList;
	}

	/**
	 * Updates every item whose name matches, or appends a new item if none match. It changes and
	 * returns the same list, and returns null when any argument is null or empty. For example, for
	 * [a:1] with ("b", "2") it returns [a:1, b:2].
	 */
	public static ArrayList<SaveFileTimeItem> isFlagSaveTime(ArrayList<SaveFileTimeItem> items, String fileName,
			String fileTime) {
		boolean isFlag = false;
		if (items == null || fileName == null || "".equals(fileName) || fileTime == null || "".equals(fileTime)) {
			return null;
		}

		for (SaveFileTimeItem item : items) {
			if (fileName.equals(item.getFileName())) {
				item.setFileTime(fileTime);
				isFlag = true;
			}

		}
		if (!isFlag) {
			SaveFileTimeItem item = new SaveFileTimeItem();
			item.setFileName(fileName);
			item.setFileTime(fileTime);
			items.add(item);
		}

		return items;
	}

	/**
	 * The file name must be non-null, because equals is called on it for each item.
	 */
	public static boolean isFileTimeFlag(ArrayList<SaveFileTimeItem> items, String fileName) {
		boolean isFlag = false;

		if (items == null) {
			return isFlag;
		}
		for (SaveFileTimeItem item : items) {

			if (fileName.equals(item.getFileName())) {
				isFlag = true;
			}

		}

		return isFlag;
	}

	public static String getFileTime(ArrayList<SaveFileTimeItem> items, String fileName) {
		String fileTime = "";
		if (items == null) {
			return fileTime;
		}
		// The loop does not stop early, so the time of the last matching item is returned, or ""
		// when no item matches.
		for (SaveFileTimeItem item : items) {

			if (fileName.equals(item.getFileName())) {
				fileTime = item.getFileTime();
			}

		}

		return fileTime;
	}
}
