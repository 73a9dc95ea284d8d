/*
 * Builds one DAO for each entity from the DaoMaster's shared configs: each config is cloned so
 * this session gets its own identity scope of the requested type, then the DAO is made and
 * registered under its entity class, so the generic session methods (insert, load and the like)
 * can find it. clear() empties both identity scopes, dropping cached entities without touching the
 * database.
 */
package com.belbenia.common.core.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.belbenia.common.dao.SearchDao;
import com.belbenia.common.dao.ShoppingDao;

import com.belbenia.common.core.db.SearchDaoDao;
import com.belbenia.common.core.db.ShoppingDaoDao;

// Written in the form greenDAO 3.3's generator gives for the entities of com.belbenia.common.dao;
// keep it in step with them (or regenerate) when they change.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchDaoDaoConfig;
    private final DaoConfig shoppingDaoDaoConfig;

    private final SearchDaoDao searchDaoDao;
    private final ShoppingDaoDao shoppingDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the master's config, which other
        // sessions clone too; get() gives null, and this line throws, if DaoMaster did not
        // register the DAO class.
        searchDaoDaoConfig = daoConfigMap.get(SearchDaoDao.class).clone();
        searchDaoDaoConfig.initIdentityScope(type);

        shoppingDaoDaoConfig = daoConfigMap.get(ShoppingDaoDao.class).clone();
        shoppingDaoDaoConfig.initIdentityScope(type);

        searchDaoDao = new SearchDaoDao(searchDaoDaoConfig, this);
        shoppingDaoDao = new ShoppingDaoDao(shoppingDaoDaoConfig, this);

        registerDao(SearchDao.class, searchDaoDao);
        registerDao(ShoppingDao.class, shoppingDaoDao);
    }
    
    public void clear() {
        searchDaoDaoConfig.clearIdentityScope();
        shoppingDaoDaoConfig.clearIdentityScope();
    }

    public SearchDaoDao getSearchDaoDao() {
        return searchDaoDao;
    }

    public ShoppingDaoDao getShoppingDaoDao() {
        return shoppingDaoDao;
    }

}
