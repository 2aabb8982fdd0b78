/*
 * Maps SaasConfigBean to the SAAS_CONFIG_BEAN table for greenDAO, as three text columns with
 * configUrl as the primary key. Writes go through the two bindValues methods, which fill statement
 * slots 1 to 3 in column order. Reads go through readKey and readEntity, which take the columns at
 * offset, offset + 1 and offset + 2 in the same order. The key is the URL string itself and never
 * comes from the SQLite row id.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eltevo.saaswebview.http.obj.SaasConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAAS_CONFIG_BEAN" (entity SaasConfigBean, key configUrl), in greenDAO's
 * generated form.
 */
public class SaasConfigBeanDao extends AbstractDao<SaasConfigBean, String> {

    public static final String TABLENAME = "SAAS_CONFIG_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the offsets used when
         * reading; true marks this property as the primary key.
         */
        public final static Property ConfigUrl = new Property(0, String.class, "configUrl", true, "CONFIG_URL");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Config = new Property(2, String.class, "config", false, "CONFIG");
    }

    public SaasConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAAS_CONFIG_BEAN\" (" +
                "\"CONFIG_URL\" TEXT PRIMARY KEY NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"CONFIG\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAAS_CONFIG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaasConfigBean entity) {
        // Clearing first matters because a null field skips its bind, so its slot has to be empty
        // rather than keep a value bound earlier.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getConfigUrl());
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getConfig());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaasConfigBean entity) {
        stmt.clearBindings();
        // Slot i + 1 because SQLite bindings are 1-based; values[0] is CONFIG_URL and goes to slot
        // 1.
        String[] values = {entity.getConfigUrl(), entity.getName(), entity.getConfig()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column sits at offset itself, the first of the three columns.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public SaasConfigBean readEntity(Cursor cursor, int offset) {
        SaasConfigBean entity = new SaasConfigBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SaasConfigBean entity, int offset) {
        entity.setConfigUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfig(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SaasConfigBean entity, long rowId) {
        // The rowId is not used: an inserted entity keeps its configUrl as its key.
        return entity.getConfigUrl();
    }

    @Override
    public String getKey(SaasConfigBean entity) {
        return entity != null ? entity.getConfigUrl() : null;
    }

    @Override
    public boolean hasKey(SaasConfigBean entity) {
        // A bean without a configUrl counts as having no key; unlike getKey, this throws on a null
        // entity.
        return entity.getConfigUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
