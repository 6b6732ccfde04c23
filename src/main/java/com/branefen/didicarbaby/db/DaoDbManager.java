/*
 * Lazily created singleton that owns one greenDAO session over the sysmsg_dao.db file. It uses
 * that session to save, page through, list and clear TrafficSearchResultBean rows. initGreenDao
 * must run before any other method, because daoSession stays null until then.
 */
package com.branefen.didicarbaby.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;
import com.branefen.didicarbaby.db.database.DaoMaster;
import com.branefen.didicarbaby.db.database.DaoSession;
import com.branefen.didicarbaby.db.database.TrafficSearchResultBeanDao;
import com.branefen.libaccount.LibAccountApp;

import java.util.List;

/**
 * Dao库管理器
 */
public class DaoDbManager {

    public String TAG = "DaoDbManager";
    public Context mContext;
    public DaoSession daoSession;
    public final String SYS_MSG_DBNAME = "sysmsg_dao.db";


    public static class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and class
         * initialisation runs once, so one instance exists even with concurrent callers.
         */
        public static final DaoDbManager instance = new DaoDbManager();
    }

    static public DaoDbManager getInstance() {
        return InstanceHolder.instance;
    }

    private DaoDbManager() {

    }

    public void initGreenDao() {
        // Opens the database through DbOpenHelper, with the account library's application instance
        // as context, so that helper's upgrade handling applies.
        mContext = LibAccountApp.getInstance();
        DbOpenHelper devOpenHelper = new DbOpenHelper(mContext, SYS_MSG_DBNAME);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 插入搜索记录
     * @param bean
     */
    public void insertTrafficSearchRecord(TrafficSearchResultBean bean) {
        try {
            // A null bean is skipped, and any exception from the insert is printed and not
            // rethrown.
            if (null != bean) {
                daoSession.insert(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页查询搜索记录(分页查询与limit查询差不多，可参考limit)
     * @param page      页号
     * @param pageSize  每页条数
     * @return List<TrafficSearchResultBean>
     */
    public List<TrafficSearchResultBean> queryTrafficSearchRecordList(int page, int pageSize) {
        //动态查询： 根据主键降序排列，分页
        return daoSession.queryBuilder(TrafficSearchResultBean.class).orderDesc(TrafficSearchResultBeanDao.Properties.Id).limit(pageSize).offset((page - 1) * pageSize).list();
    }

    /**
     * 查询所有搜索记录*/

    public List<TrafficSearchResultBean> queryTrafficSearchRecordAllList() {
        //动态查询： 根据主键降序排列
        return daoSession.queryBuilder(TrafficSearchResultBean.class).orderDesc(TrafficSearchResultBeanDao.Properties.Id).list();
    }

    public boolean clearTrafficSearchRecord() {
        // Always reports true; a failure inside deleteAll surfaces as an exception instead.
        daoSession.getTrafficSearchResultBeanDao().deleteAll();
        return true;
    }

}
