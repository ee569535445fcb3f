package com.quamenia.ad;

import com.syvevan.dao.AccountDao;
import com.syvevan.dao.KeyDao;
import com.syvevan.dao.OrderGoodsDao;
import com.syvevan.entity.Account;
import com.syvevan.entity.Key;
import com.syvevan.entity.OrderGoods;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the app's database, handing out its DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig keyDaoConfig;
    private final DaoConfig orderGoodsDaoConfig;

    private final AccountDao accountDao;
    private final KeyDao keyDao;
    private final OrderGoodsDao orderGoodsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);
        keyDaoConfig = daoConfigMap.get(KeyDao.class).clone();
        keyDaoConfig.initIdentityScope(type);
        orderGoodsDaoConfig = daoConfigMap.get(OrderGoodsDao.class).clone();
        orderGoodsDaoConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountDaoConfig, this);
        keyDao = new KeyDao(keyDaoConfig, this);
        orderGoodsDao = new OrderGoodsDao(orderGoodsDaoConfig, this);

        registerDao(Account.class, accountDao);
        registerDao(Key.class, keyDao);
        registerDao(OrderGoods.class, orderGoodsDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public KeyDao getKeyDao() {
        return keyDao;
    }

    public OrderGoodsDao getOrderGoodsDao() {
        return orderGoodsDao;
    }
}
