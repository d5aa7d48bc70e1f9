/*
 * Maps AimsBean objects to rows of the AIMS_BEAN table for greenDAO. bindValues copies entity
 * fields into insert or update statements. readEntity builds or refreshes entities from cursor
 * rows. updateKeyAfterInsert writes the generated row id back into the entity. The column order
 * must stay the same in four places: the Properties ordinals 0 to 7, createTable, the 1-based bind
 * indexes and the cursor offsets. Instances are created by DaoSession with a cloned config.
 */
package com.galronor.number.app.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galronor.number.app.bean.AimsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AIMS_BEAN".
*/
public class AimsBeanDao extends AbstractDao<AimsBean, Long> {

    public static final String TABLENAME = "AIMS_BEAN";

    /**
     * Properties of entity AimsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A property's ordinal is its cursor offset in readEntity and is one less than its bind
         * index in bindValues; for example WeekDay is ordinal 5, offset 5 and bind index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Condition = new Property(3, String.class, "condition", false, "CONDITION");
        public final static Property Aims = new Property(4, double.class, "aims", false, "AIMS");
        public final static Property WeekDay = new Property(5, String.class, "weekDay", false, "WEEK_DAY");
        public final static Property Create_time = new Property(6, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Delete_time = new Property(7, Long.class, "delete_time", false, "DELETE_TIME");
    }


    public AimsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor so the DAO belongs to that session.
     */
    public AimsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AIMS is REAL NOT NULL because aims is a primitive double that is always bound. The other
        // columns accept NULL, and _id is autoincremented when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AIMS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"CONDITION\" TEXT," + // 3: condition
                "\"AIMS\" REAL NOT NULL ," + // 4: aims
                "\"WEEK_DAY\" TEXT," + // 5: weekDay
                "\"CREATE_TIME\" INTEGER," + // 6: create_time
                "\"DELETE_TIME\" INTEGER);"); // 7: delete_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIMS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AimsBean entity) {
        // Clearing first is needed because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value where this entity has null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the row is inserted with NULL for _id and SQLite assigns a
        // new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        // Bound without a null check because the field is a primitive.
        stmt.bindDouble(5, entity.getAims());
 
        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(6, weekDay);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(7, create_time);
        }
 
        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(8, delete_time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type; a
     * change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AimsBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        stmt.bindDouble(5, entity.getAims());
 
        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(6, weekDay);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(7, create_time);
        }
 
        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(8, delete_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the row's base offset, keeping SQL NULL as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AimsBean readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null instead of reading it as a number or text.
        // aims is read directly because its column is NOT NULL. progress and weekProgress are left
        // at their defaults.
        AimsBean entity = new AimsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // condition
            cursor.getDouble(offset + 4), // aims
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weekDay
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AimsBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping; progress and
        // weekProgress keep their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCondition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAims(cursor.getDouble(offset + 4));
        entity.setWeekDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AimsBean entity, long rowId) {
        // Example: inserting a new goal whose id is null, with SQLite returning row id 7, leaves
        // getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AimsBean entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AimsBean entity) {
        // True only after an insert has set the id or a caller has set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
