/*
 * Sets up greenDAO for a database that holds one table, SAAS_CONFIG_BEAN. The static helpers
 * create or drop that table. The constructor registers its DAO so that each session built from
 * daoConfigMap can find it. DevOpenHelper calls the helpers when the file is first opened or when
 * its version changes.
 */
package greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** greenDAO master: schema version, table creation, sessions. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class; raising it makes DevOpenHelper drop and
     * recreate the table, so every stored row is lost.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SaasConfigBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SaasConfigBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This registration must come before newSession, since DaoSession reads this DAO's config
        // from daoConfigMap.
        registerDaoClass(SaasConfigBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; drops and recreates them on a schema upgrade. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // There is no migration: an upgrade from any old version discards every stored row,
            // then onCreate builds the table again, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
