/*
 * Builds one SaasConfigBeanDao per session from the config that DaoMaster registered, giving it
 * this session's identity scope type. It then registers the DAO so that the session's generic
 * entity calls on SaasConfigBean reach it.
 */
package greendao;

import com.eltevo.saaswebview.http.obj.SaasConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO session over the app's entities (SaasConfigBean). */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig saasConfigBeanDaoConfig;
    private final SaasConfigBeanDao saasConfigBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that setting this session's identity scope does not touch the config in the
        // shared map; if the DAO was never registered, get returns null and this line throws.
        saasConfigBeanDaoConfig = daoConfigMap.get(SaasConfigBeanDao.class).clone();
        saasConfigBeanDaoConfig.initIdentityScope(type);
        saasConfigBeanDao = new SaasConfigBeanDao(saasConfigBeanDaoConfig, this);
        registerDao(SaasConfigBean.class, saasConfigBeanDao);
    }

    public void clear() {
        // Drops only the cached entities; the rows in the table stay.
        saasConfigBeanDaoConfig.clearIdentityScope();
    }

    public SaasConfigBeanDao getSaasConfigBeanDao() {
        return saasConfigBeanDao;
    }
}
