package com.galronor.number.app.bean.db.base;

import android.content.Context;

import com.galronor.number.app.base.BaseApplication;
import com.galronor.number.app.bean.db.DaoMaster;
import com.galronor.number.app.bean.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Base of the local DAO wrappers: one DaoSession over the app's database file, shared by all of
 * them, and the single-row and all-rows reads and writes.
 */
public abstract class CommonCacheImpl<T, D extends AbstractDao<T, Long>> {

    public static final String DB_NAME = "number.db";

    private static DaoSession mDaoSession;
    /**
     * Compared by identity, so a new application instance opens a new session on the same database
     * file, while the old session is dropped.
     */
    private static Context mSessionContext;

    /**
     * The session is made again only when the application instance changes.
     */
    protected static synchronized DaoSession getWDaoSession() {
        Context context = BaseApplication.getContext();
        if (mDaoSession == null || mSessionContext != context) {
            mDaoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
            mSessionContext = context;
        }
        return mDaoSession;
    }

    /**
     * Every subclass's DAO should come from getWDaoSession(), so that all wrappers share one
     * session.
     */
    protected abstract D getDao();

    /**
     * Inserts a new row and returns its row id.
     */
    public long saveSingleData(T data) {
        // A row whose key already exists makes the insert fail; use insertOrReplace to overwrite
        // it.
        return getDao().insert(data);
    }

    /**
     * Writes the row over the one with the same id, or inserts it, and returns its row id.
     */
    public long insertOrReplace(T data) {
        return getDao().insertOrReplace(data);
    }

    public T getSingleDataFromCache(Long id) {
        // Null when no row has this id.
        return getDao().load(id);
    }

    public List<T> getMultiDataFromCache() {
        return getDao().loadAll();
    }
}
