/*
 * Builds one instance of each DAO per session, each with its own copy of the master's config and
 * an identity scope of the requested type. It registers them by entity class so the session's
 * generic calls reach the right DAO.
 */
package com.vallaria.ad.gen;

import com.vallaria.ad.bean.AdInterceptBean;
import com.vallaria.ad.bean.AdStatisticsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final AdStatisticsBeanDao adStatisticsBeanDao;
    private final AdInterceptBeanDao adInterceptBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope and leaves the master's config
        // untouched.
        DaoConfig adStatisticsBeanDaoConfig = daoConfigMap.get(AdStatisticsBeanDao.class).clone();
        adStatisticsBeanDaoConfig.initIdentityScope(type);
        DaoConfig adInterceptBeanDaoConfig = daoConfigMap.get(AdInterceptBeanDao.class).clone();
        adInterceptBeanDaoConfig.initIdentityScope(type);

        adStatisticsBeanDao = new AdStatisticsBeanDao(adStatisticsBeanDaoConfig, this);
        adInterceptBeanDao = new AdInterceptBeanDao(adInterceptBeanDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // methods.
        registerDao(AdStatisticsBean.class, adStatisticsBeanDao);
        registerDao(AdInterceptBean.class, adInterceptBeanDao);
    }

    /**
     * The same DAO instance is returned for the whole life of the session.
     */
    public AdStatisticsBeanDao getAdStatisticsBeanDao() {
        return adStatisticsBeanDao;
    }

    public AdInterceptBeanDao getAdInterceptBeanDao() {
        return adInterceptBeanDao;
    }
}
