/*
 * Builds one greenDAO session for the traffic search result table. The constructor copies the
 * shared DAO config, gives the copy its own identity scope, builds the DAO on it and registers the
 * DAO under the bean class. clear() then empties only that cache.
 */
package com.branefen.didicarbaby.db.database;

import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A greenDAO session on the schema of DaoMaster: the entity DAOs with their identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig trafficSearchResultBeanDaoConfig;

    private final TrafficSearchResultBeanDao trafficSearchResultBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line out of the shared config held in
        // the map.
        trafficSearchResultBeanDaoConfig = daoConfigMap.get(TrafficSearchResultBeanDao.class).clone();
        trafficSearchResultBeanDaoConfig.initIdentityScope(type);

        trafficSearchResultBeanDao = new TrafficSearchResultBeanDao(trafficSearchResultBeanDaoConfig, this);

        // Registering lets the base session's generic entity calls find this DAO by the bean
        // class.
        registerDao(TrafficSearchResultBean.class, trafficSearchResultBeanDao);
    }

    /**
     * Drops only cached entities; rows in the database stay as they are.
     */
    public void clear() {
        trafficSearchResultBeanDaoConfig.clearIdentityScope();
    }

    public TrafficSearchResultBeanDao getTrafficSearchResultBeanDao() {
        return trafficSearchResultBeanDao;
    }
}
