/*
 * Maps TrafficSearchResultBean objects to rows of the TRAFFIC_SEARCH_RESULT_BEAN SQLite table for
 * greenDAO. createTable and dropTable manage the schema, bindValues writes an entity's seven
 * fields into a statement, and readEntity and readKey turn a cursor row back into an entity or its
 * key. All of them rely on one column order: id, name, district, city, latitude, longitude, uid.
 * The Properties ordinals, the CREATE TABLE text, the 1-based bind indices and the 0-based cursor
 * offsets all repeat that order, so a column change must be made in every place at once.
 */
package com.branefen.didicarbaby.db.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;

import app.net.util.AppUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TrafficSearchResultBeanDao extends AbstractDao<TrafficSearchResultBean, Long> {

    public static final String TABLENAME = "TRAFFIC_SEARCH_RESULT_BEAN";

    /**
     * The first Property argument is the column's position and must match both the CREATE TABLE
     * order and the cursor offsets in readEntity; only Id is flagged as the primary key, mapped to
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property District = new Property(2, String.class, "district", false, "DISTRICT");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
    };


    public TrafficSearchResultBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrafficSearchResultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an entity inserted with a null id gets a
        // row id from SQLite, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAFFIC_SEARCH_RESULT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DISTRICT\" TEXT," + // 2: district
                "\"CITY\" TEXT," + // 3: city
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"LONGITUDE\" REAL," + // 5: longitude
                "\"UID\" TEXT);"); // 6: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS, so dropping an absent table does
        // not fail.
        String sql = AppUtils.newBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"TRAFFIC_SEARCH_RESULT_BEAN\"").toString();
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TrafficSearchResultBean entity) {
        // The statement is reused, and null fields are left unbound below, so clearing first makes
        // them SQL NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        // Bind indices are 1-based in column order, id at 1 through uid at 7; a null id stays
        // unbound so the table assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, TrafficSearchResultBean entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is at offset + 0;
        // a NULL _id returns null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrafficSearchResultBean readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its position, e.g. with offset 0 latitude comes from
        // column 4 and uid from column 6; a NULL column gives a null field.
        TrafficSearchResultBean entity = new TrafficSearchResultBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // district
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrafficSearchResultBean entity, int offset) {
        // Overwrites every field of an existing entity from the same layout, setting null wherever
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TrafficSearchResultBean entity, long rowId) {
        // Writing the assigned row id into the entity links the object to its new row, so later
        // updates or deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TrafficSearchResultBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TrafficSearchResultBean entity) {
        // Unlike getKey this dereferences the entity, so it needs a non-null argument; an entity
        // with no id counts as keyless.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
