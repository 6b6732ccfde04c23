/*
 * Open helper for the greenDAO database that logs table creation and replaces the generated
 * upgrade with per-table migration. onUpgrade first makes sure the TrafficSearchResultBean table
 * exists. It then migrates the SysMsgBean and PushContentBean tables when the version has gone up.
 */
package com.branefen.didicarbaby.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branefen.didicarbaby.db.database.DaoMaster;
import com.branefen.didicarbaby.db.database.PushContentBeanDao;
import com.branefen.didicarbaby.db.database.SysMsgBeanDao;
import com.branefen.didicarbaby.db.database.TrafficSearchResultBeanDao;

import com.branefen.didicarbaby.common.Logger;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        // Table creation is left to the generated DaoMaster code; this override only adds a log
        // line.
        super.onCreate(db);
        Logger.log("DbOpenHelper", "greenDAO onCreate()");
    }

    /**
     * super.onUpgrade is not called, so DevOpenHelper's drop-and-recreate upgrade does not run
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs before the version check, so this table is created even when no migration step
        // follows.
        MigrationHelper.generateNewTablesIfNotExists(db, TrafficSearchResultBeanDao.class);
        Logger.log("DbOpenHelper", "greenDAO oldVersion=" + oldVersion + "," + "newVersion=" + newVersion);
        if (oldVersion < newVersion) {
            // Each table is migrated on its own, so a failure is logged and does not skip the
            // other one; the upgrade still finishes.
            try {
                MigrationHelper.migrate(db, SysMsgBeanDao.class);
            } catch (Exception e) {
                Logger.log("DbOpenHelper", "greenDAO migration failed: " + e);
            }
            try {
                MigrationHelper.migrate(db, PushContentBeanDao.class);
            } catch (Exception e) {
                Logger.log("DbOpenHelper", "greenDAO migration failed: " + e);
            }
        }
    }

}
