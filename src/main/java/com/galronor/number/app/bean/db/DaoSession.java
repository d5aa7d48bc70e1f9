/*
 * Connects the AimsBean and RunBean DAOs to one database. For each DAO the constructor clones the
 * config from the supplied map and sets up that clone's identity scope with the given type. It
 * then builds the DAO on the clone and registers it under its entity class. clear() empties both
 * identity scopes.
 */
package com.galronor.number.app.bean.db;

import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aimsBeanDaoConfig;
    private final DaoConfig runBeanDaoConfig;

    private final AimsBeanDao aimsBeanDao;
    private final RunBeanDao runBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for AimsBeanDao.class; cloning gives this session its own
        // identity scope instead of sharing the map's config.
        aimsBeanDaoConfig = daoConfigMap.get(AimsBeanDao.class).clone();
        aimsBeanDaoConfig.initIdentityScope(type);

        runBeanDaoConfig = daoConfigMap.get(RunBeanDao.class).clone();
        runBeanDaoConfig.initIdentityScope(type);

        aimsBeanDao = new AimsBeanDao(aimsBeanDaoConfig, this);
        runBeanDao = new RunBeanDao(runBeanDaoConfig, this);

        // Registering by entity class lets the session's generic methods find the right DAO for an
        // AimsBean or RunBean.
        registerDao(AimsBean.class, aimsBeanDao);
        registerDao(RunBean.class, runBeanDao);
    }
    
    /**
     * Empties the cached entities of both DAOs, so the next reads come from the database.
     */
    public void clear() {
        aimsBeanDaoConfig.clearIdentityScope();
        runBeanDaoConfig.clearIdentityScope();
    }

    public AimsBeanDao getAimsBeanDao() {
        return aimsBeanDao;
    }

    public RunBeanDao getRunBeanDao() {
        return runBeanDao;
    }

}
