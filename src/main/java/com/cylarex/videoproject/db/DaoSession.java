/*
 * Builds one greenDAO session over a database. For each of the four entity types, it clones the
 * shared config, gives the clone an identity scope of the requested type, creates the DAO with
 * this session, and registers it under its entity class. The getters then hand out those same DAO
 * instances for the session's lifetime.
 */
package com.cylarex.videoproject.db;

import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session made by DaoMaster.newSession: holds one DAO per entity, each with its own copy of the
 * config so that the identity scope belongs to this session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config clones. The identity scope set on each one caches loaded entities by key,
     * so within a SESSION scope one row maps to one object.
     */
    private final DaoConfig businessModelDaoConfig;
    private final DaoConfig contractModelDaoConfig;
    private final DaoConfig customerModelDaoConfig;
    private final DaoConfig autoVideoModelDaoConfig;

    private final BusinessModelDao businessModelDao;
    private final ContractModelDao contractModelDao;
    private final CustomerModelDao customerModelDao;
    private final AutoVideoModelDao autoVideoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for every DAO class used here. A missing entry returns null,
        // and the clone call then throws NullPointerException.
        businessModelDaoConfig = daoConfigMap.get(BusinessModelDao.class).clone();
        businessModelDaoConfig.initIdentityScope(type);

        contractModelDaoConfig = daoConfigMap.get(ContractModelDao.class).clone();
        contractModelDaoConfig.initIdentityScope(type);

        customerModelDaoConfig = daoConfigMap.get(CustomerModelDao.class).clone();
        customerModelDaoConfig.initIdentityScope(type);

        autoVideoModelDaoConfig = daoConfigMap.get(AutoVideoModelDao.class).clone();
        autoVideoModelDaoConfig.initIdentityScope(type);

        businessModelDao = new BusinessModelDao(businessModelDaoConfig, this);
        contractModelDao = new ContractModelDao(contractModelDaoConfig, this);
        customerModelDao = new CustomerModelDao(customerModelDaoConfig, this);
        autoVideoModelDao = new AutoVideoModelDao(autoVideoModelDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO for an object.
        registerDao(BusinessModel.class, businessModelDao);
        registerDao(ContractModel.class, contractModelDao);
        registerDao(CustomerModel.class, customerModelDao);
        registerDao(AutoVideoModel.class, autoVideoModelDao);
    }

    public BusinessModelDao getBusinessModelDao() {
        return businessModelDao;
    }

    public ContractModelDao getContractModelDao() {
        return contractModelDao;
    }

    public CustomerModelDao getCustomerModelDao() {
        return customerModelDao;
    }

    public AutoVideoModelDao getAutoVideoModelDao() {
        return autoVideoModelDao;
    }

}
