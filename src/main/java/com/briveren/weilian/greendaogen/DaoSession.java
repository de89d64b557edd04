/*
 * Builds the one DAO for NotificationBean against a given database and exposes it. The constructor
 * clones that DAO's entry from a shared config map, so the identity scope it sets up belongs to
 * this session alone. It then registers the DAO so the base session's generic calls route
 * NotificationBean to it.
 */
package com.briveren.weilian.greendaogen;

import com.briveren.weilian.generator.NotificationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notificationBeanDaoConfig;

    private final NotificationBeanDao notificationBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope and clear act on this session's copy only; a map
        // without a NotificationBeanDao entry throws here.
        notificationBeanDaoConfig = daoConfigMap.get(NotificationBeanDao.class).clone();
        notificationBeanDaoConfig.initIdentityScope(type);

        notificationBeanDao = new NotificationBeanDao(notificationBeanDaoConfig, this);

        registerDao(NotificationBean.class, notificationBeanDao);
    }

    public void clear() {
        notificationBeanDaoConfig.clearIdentityScope();
    }

    public NotificationBeanDao getNotificationBeanDao() {
        return notificationBeanDao;
    }
}
