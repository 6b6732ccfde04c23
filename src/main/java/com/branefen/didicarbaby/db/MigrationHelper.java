/*
 * Rebuilds greenDAO tables for a new schema without losing rows. For each DAO it renames the old
 * table to a temp name, creates the new table through the DAO's static createTable, copies the
 * columns both tables share, and drops the temp table. The tables are found by reflection on the
 * DAO's TABLENAME field and createTable method.
 */
package com.branefen.didicarbaby.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of greenDAO tables across a schema upgrade. Each DAO class names its table in
 * TABLENAME; a DAO with a createTable(Database, boolean) method gets its table in the new shape
 * with the rows of the columns both shapes have, a table without one is kept as it is.
 */
public class MigrationHelper {

    /** Creates the tables of the DAOs that do not exist yet. */
    public static void generateNewTablesIfNotExists(SQLiteDatabase db, Class<?>... daoClasses) {
        for (Class<?> dao : daoClasses) {
            // With ifNotExists true, tables that already exist are left as they are.
            createTable(db, dao, true);
        }
    }

    public static void migrate(SQLiteDatabase db, Class<?>... daoClasses) {
        for (Class<?> dao : daoClasses) {
            String table = tableName(dao);
            // A table that does not exist yet is simply created empty; there is nothing to copy.
            if (!exists(db, table)) {
                createTable(db, dao, true);
                continue;
            }
            // Without createTable the table could not be recreated after the rename, so it is left
            // as it is.
            if (createMethod(dao) == null) {
                continue;
            }
            String temp = table + "_TEMP";
            // A temp table left over from an interrupted run is dropped first, or the rename would
            // fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            // ifNotExists false is fine here: the rename has freed the name.
            createTable(db, dao, false);
            List<String> common = columns(db, temp);
            // retainAll keeps the old column order. Columns only in the old table are lost, and
            // columns only in the new table get their defaults.
            common.retainAll(columns(db, table));
            if (!common.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (String c : common) {
                    // Names are quoted the same way the table names are.
                    names.append(names.length() == 0 ? "" : ",").append('"').append(c).append('"');
                }
                db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static String tableName(Class<?> dao) {
        try {
            // TABLENAME is read as a static field, so get takes null.
            return (String) dao.getField("TABLENAME").get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException(dao.getName() + " names no TABLENAME", e);
        }
    }

    private static Method createMethod(Class<?> dao) {
        try {
            return dao.getMethod("createTable", Database.class, boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void createTable(SQLiteDatabase db, Class<?> dao, boolean ifNotExists) {
        Method create = createMethod(dao);
        if (create == null) {
            return;
        }
        try {
            // createTable takes greenDAO's Database, so the Android database is wrapped in
            // StandardDatabase.
            create.invoke(null, new StandardDatabase(db), ifNotExists);
        } catch (Exception e) {
            throw new IllegalStateException("creating the table of " + dao.getName(), e);
        }
    }

    private static boolean exists(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            // A row means the table exists; the cursor is closed whether or not the query finds
            // one.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        return names;
    }
}
