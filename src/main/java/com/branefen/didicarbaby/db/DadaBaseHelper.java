/*
 * Stores a search history of place titles with coordinates and city in a local SQLite table. The
 * constructor opens a writable database through SearchHistoryOpenHelper, which creates the table
 * on first use and drops and recreates it on a version change. The query, insert and delete
 * methods all use that one db handle. They must therefore not be called after cleanup has set db
 * to null.
 */
package com.branefen.didicarbaby.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branefen.libaccount.http.entity.address.SearchHistoryItem;

import app.net.util.AppUtils;

import java.util.ArrayList;

public class DadaBaseHelper {
	/**
	 * 数据库具体操作类
	 */
	public SearchHistoryOpenHelper dbOpenHelper = null;

	/**
	 * 数据库操作Java对象
	 */
	public SQLiteDatabase db = null;

	/**
	 * 初始化数据库
	 * @param context ...
	 */
	public DadaBaseHelper(Context context) {
		dbOpenHelper = new SearchHistoryOpenHelper(context);
		establishDb();
	}

	/**
	 * 建立数据库
	 */
	private void establishDb() {

		if (db == null) {
			// The first getWritableDatabase call creates the file and runs onCreate; the null
			// check keeps repeat calls from opening another handle.
			db = dbOpenHelper.getWritableDatabase();
		}
	}

	/**
	 * 执行关闭数据库
	 */
	public void cleanup() {

		if (db != null) {
			db.close();
			db = null;
		}

	}

	public boolean delete() {
		// A null where clause removes every row; the result is true only when at least one row
		// went, so an empty table gives false.
		return db.delete(SearchHistoryOpenHelper.getTableName(), null, null) != 0;
	}

	public ArrayList<SearchHistoryItem> getSearchHistoryList(int pageNo, int pageSize) {

		// Pages start at 1: pageNo 3 with pageSize 10 gives offset 20, so rows 21 to 30 in
		// newest-first order.
		int offset = (pageNo - 1) * pageSize;
		String sql =AppUtils.newBuilder("select * from ")
					.append(SearchHistoryOpenHelper.getTableName()) // select * from T_Search_history
					.append("  order by id desc limit ") // select * from T_Search_history  order by id desc limit
					.append(pageSize) // select * from T_Search_history  order by id desc limit 10
					.append(" offset ") // select * from T_Search_history  order by id desc limit 10 offset
					.append(offset) // select * from T_Search_history  order by id desc limit 10 offset 10
					.toString();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			ArrayList<SearchHistoryItem> items = new ArrayList<>();
			while (cursor.moveToNext()) {
				String fTitle = cursor.getString(cursor.getColumnIndex("fTitle"));
				double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
				double log = cursor.getDouble(cursor.getColumnIndex("log"));
				String city = cursor.getString(cursor.getColumnIndex("city"));
				SearchHistoryItem item = new SearchHistoryItem();
				item.setName(fTitle);
				item.setLat(lat);
				item.setLog(log);
				item.setCity(city);
				items.add(item);
			}
			cursor.close();

			// An empty table gives an empty list; null comes back only when rawQuery returns no
			// cursor.
			return items;
		}
		return null;
	}

	public void insertSearchHistory(String fTitle, double lat, double log,String city) {
		// The delete and the insert share one transaction, so if the insert throws, endTransaction
		// rolls the deletion back as well.
		db.beginTransaction();
		try {
			//delete first don't care about the delete result
			db.delete(SearchHistoryOpenHelper.getTableName(), "fTitle = ?", new String[]{fTitle});

			ContentValues values = new ContentValues();
			values.put("fTitle", fTitle);
			values.put("lat", lat);
			values.put("log", log);
			values.put("city", city);
			// The re-inserted title gets a new id, so a repeated search moves it to the top of the
			// id-descending list.
			db.insert(SearchHistoryOpenHelper.getTableName(), null, values);
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	public static class SearchHistoryOpenHelper extends SQLiteOpenHelper {

		public static String tableName = "T_Search_history";

		/**
		 * SQL 建表语句
		 */
		public static final String createTableSql;

		public static final String dropTableSql;

		static {
			StringBuilder builder = AppUtils.newBuilder("create table " + tableName + " (")
					.append("id" + " integer primary key,")
					.append("fTitle" + " text, ")
					.append("lat" + " text, ")
					.append("log" + " text, ")
					.append("city" + " text)");

			createTableSql = builder.toString();
			dropTableSql = AppUtils.newBuilder("drop table if exists ").append(tableName).toString();
		}

		/**
		 * 实例化方法
		 * @param context
		 */
		public SearchHistoryOpenHelper(Context context) {

			// Raising this version number makes onUpgrade drop the table, erasing all stored
			// history.
			super(context, "jiabao", null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			try {
				db.execSQL(createTableSql);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			try {
				db.execSQL(dropTableSql);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			onCreate(db);
		}

		public static String getTableName() {
			// Returns its own literal rather than tableName, so the two must be kept equal.
			return "T_Search_history";
		}

	}

}
