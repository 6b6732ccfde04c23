/*
 * Holds column-name constants for a table with id, title, lat, log and city columns, plus public
 * fields and string forms for one such row.
 */
package com.branefen.didicarbaby.db;

import android.provider.BaseColumns;

import app.net.util.AppUtils;

/**
 * News 表操作类
 */
public class DbNews {
    public DbNews() {
    }

    public static final class News implements BaseColumns {

        public News() {
        }

        /**
         * 用户表格字段
         */
        public static final String _ID = "id";
        /**
         * The _ID above hides BaseColumns._ID and names the column id.
         */
        public static final String TITLE = "fTitle";
        public static final String LAT = "lat";
        public static final String LOG = "log";
        public static final String CITY = "city";

        public long id;

        public String fTitle;

        public String lat;

        public String log;

        public String city;

        @Override
        public String toString() {
            // Joins name = value pairs with commas in column order, ending with city.
            StringBuilder s = AppUtils.newBuilder("id = ").append(id).append(",").append("fTitle")
                    .append(" = ").append(fTitle).append(",").append("lat").append(" = ").append(lat).append(",")
                    .append("log").append(" = ").append(log).append(",").append("city").append(" = ")
                    .append(city);
            return s.toString();
        }

        public String[] toStrings() {
            // Returns four strings; the last is built by AppUtils.appendAll from city and a line
            // break.
            return new String[]{fTitle, lat, log, AppUtils.appendAll(new StringBuilder(), city, "\n")};
        }

    }
}
