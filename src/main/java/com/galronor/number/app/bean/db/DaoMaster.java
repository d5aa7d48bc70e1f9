/*
 * Ties the database schema to its DAOs. The constructor registers AimsBeanDao and RunBeanDao, each
 * newSession call hands that configuration to a DaoSession, and OpenHelper builds both tables the
 * first time the database file is created. SCHEMA_VERSION is passed both to the helper and to the
 * master.
 */
package com.galronor.number.app.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to each CREATE statement, so calling this on an existing
        // database doesn't fail.
        AimsBeanDao.createTable(db, ifNotExists);
        RunBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AimsBeanDao.class);
        registerDaoClass(RunBeanDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session gives back
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates both tables when the database file is first made.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is passed because onCreate only runs on a brand-new database file, where
            // neither table exists yet.
            createAllTables(db, false);
        }
    }
}
