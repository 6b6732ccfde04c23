/*
 * Keeps the pending statistics batch as one Gson-serialised GSCSaveEntity in a private
 * SharedPreferences file, stored under a key with the same name as the file. setGSCData appends
 * one record per event to the entity's content, with records separated by a pipe, and getGSCDatas
 * hands the joined text to the uploader, which clears the file after a successful send. A tag of 1
 * marks the content as pending; any other tag makes the next record start a new batch. With a null
 * Context, the storage helpers return early or return null.
 */
package com.branefen.didicarbaby.gsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branefen.didicarbaby.gsc.entity.GSCSaveEntity;
import com.branefen.didicarbaby.gsc.entity.GSCSaveEntityItem;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogFileUtil {
	private Context context;
	private static String GSC_SAVE_PATH="GSC_SAVE_PATH";
	private static String GSC_SAVE_New_PATH="GSC_SAVE_NEW_PATH";
	public LogFileUtil(Context context) {
		this.context=context;
	}
    
	/*
	 * save GSC data
	 */
	public static void saveGSCData(Context context, GSCSaveEntity data){
		if(context==null)
		    return;
		SharedPreferences sp = context.getSharedPreferences(GSC_SAVE_New_PATH, Context.MODE_PRIVATE);
	    SharedPreferences.Editor et = sp.edit();
	    if(data!=null){
	    	Gson gson = new Gson();
	    	String gscListstr=gson.toJson(data);
	    	et.putString(GSC_SAVE_New_PATH, gscListstr);
	    }else{
	    	// A null entity is stored as an empty string, which getGSCData reads back as null.
	    	et.putString(GSC_SAVE_New_PATH, "");
	    }
		et.commit();
	}
	
	/*
	 * get GSC data
	 */
	public static GSCSaveEntity getGSCData(Context context){
		if(context==null)
			return null;
	    SharedPreferences sp = context.getSharedPreferences(GSC_SAVE_New_PATH, Context.MODE_PRIVATE);
	    String str= sp.getString(GSC_SAVE_New_PATH, "");
	    Gson gson = new Gson();
		// An empty or missing value means no batch is stored, so Gson is never asked to parse it.
		if(str!=null && str.equals("")){
			return null;
		}
	    GSCSaveEntity gscList=gson.fromJson(str, GSCSaveEntity.class);
		return gscList;
	}

    /*
	 * GSC Cleaning data
	 */
	public static void GSCCleaningData(Context context){
		if(context==null)
			return;
	    SharedPreferences sp = context.getSharedPreferences(GSC_SAVE_New_PATH, Context.MODE_PRIVATE);
	    SharedPreferences.Editor et = sp.edit();
	    et.clear().commit();
	}
	
	public static void GSCOldCleaningData(Context context){
		if(context==null)
			return;
	    SharedPreferences sp = context.getSharedPreferences(GSC_SAVE_PATH, Context.MODE_PRIVATE);
	    SharedPreferences.Editor et = sp.edit();
	    et.clear().commit();
	}
	
	/*
	 * set GSC data
	 */
	public static String setGSCData(Context context,String uri,int tag,String version){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		Date curDate = new Date(System.currentTimeMillis());
		String curTime = formatter.format(curDate);
		GSCSaveEntity data=getGSCData(context);
		StringBuffer sb = new StringBuffer();
		if(data!=null&&data.getTag()==1){
			    sb.append(data.getContent());
				sb.append("|ec="+tag);
				sb.append("&cp=client-mobile-android");
				// Dots in the version become hyphens, so 2.1.0 yields
				// stat-client-mobile-android-2-1-0.
				sb.append("&pp=stat-client-mobile-android-"+version.replace(".", "-"));
				sb.append("&e="+uri);
				sb.append("&t="+curTime);
				data.setContent(sb);
		}else{
		    // A stored entity whose tag is not 1 is reused, but its content is replaced, so the
		    // fresh batch has no leading pipe.
		    if(data==null)
		    	data=new GSCSaveEntity();
				sb.append("ec="+tag);
				sb.append("&cp=client-mobile-android"); 
				sb.append("&pp=stat-client-mobile-android-"+version.replace(".", "-"));
				sb.append("&e="+uri);
				sb.append("&t="+curTime);
				data.setTag(1);
				data.setContent(sb);
		}
		saveGSCData(context,data);
		return sb.toString();
	}
	
	/*
	 * get GSC String
	 */
	public static String getGSCDatas(Context context){
		GSCSaveEntity data=getGSCData(context);
		if(data!=null&&data.getTag()==1){
			return data.getContent().toString();
		}
		return null;	
	}
	
	/*
	 * get GSC String
	 */
	public static String getGSCDataSrtring(List<GSCSaveEntityItem> list){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			 sb.append(list.get(i).getContent().toString());
		}
		return sb.toString();	
	}
	
	/*
	 * change GSC upload state
	 */
	public static void setGSCUpdateOK(Context context){
		GSCSaveEntity data=getGSCData(context);
		if(data!=null&&data.getTag()==1){
			data.setTag(0);
		}
		saveGSCData(context, data);
	}
	
	
}
