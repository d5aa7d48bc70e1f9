/*
 * Maps RunBean to the RUN_BEAN table for greenDAO. Columns 0 to 15 follow one fixed order, and
 * Properties, createTable, bindValues, both readEntity methods and RunBean's full constructor all
 * depend on it. bindValues uses 1-based statement indexes, one above each property ordinal. The
 * primary key is the nullable id: greenDAO reads it through getKey and hasKey and sets it through
 * updateKeyAfterInsert.
 */
package com.galronor.number.app.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galronor.number.app.bean.RunBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RUN_BEAN".
*/
public class RunBeanDao extends AbstractDao<RunBean, Long> {

    public static final String TABLENAME = "RUN_BEAN";

    /**
     * Properties of entity RunBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the readers. true marks _id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property StartAddress = new Property(2, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property EndAddress = new Property(3, String.class, "endAddress", false, "END_ADDRESS");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        /**
         * long.class marks a primitive field. Its column is NOT NULL and is read without a null
         * check.
         */
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property WalkNumber = new Property(8, int.class, "walkNumber", false, "WALK_NUMBER");
        public final static Property AllDistance = new Property(9, double.class, "allDistance", false, "ALL_DISTANCE");
        public final static Property AverageSpeed = new Property(10, double.class, "averageSpeed", false, "AVERAGE_SPEED");
        public final static Property Calories = new Property(11, long.class, "calories", false, "CALORIES");
        public final static Property Year = new Property(12, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(13, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(14, int.class, "day", false, "DAY");
        public final static Property AimsId = new Property(15, Long.class, "aimsId", false, "AIMS_ID");
    }


    public RunBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RunBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: passing true gives CREATE TABLE IF NOT EXISTS "RUN_BEAN" (…).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Reference and primitive
        // columns differ only in the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"START_ADDRESS\" TEXT," + // 2: startAddress
                "\"END_ADDRESS\" TEXT," + // 3: endAddress
                "\"PATH\" TEXT," + // 4: path
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"WALK_NUMBER\" INTEGER NOT NULL ," + // 8: walkNumber
                "\"ALL_DISTANCE\" REAL NOT NULL ," + // 9: allDistance
                "\"AVERAGE_SPEED\" REAL NOT NULL ," + // 10: averageSpeed
                "\"CALORIES\" INTEGER NOT NULL ," + // 11: calories
                "\"YEAR\" INTEGER NOT NULL ," + // 12: year
                "\"MONTH\" INTEGER NOT NULL ," + // 13: month
                "\"DAY\" INTEGER NOT NULL ," + // 14: day
                "\"AIMS_ID\" INTEGER);"); // 15: aimsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that doesn't exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunBean entity) {
        // Statements are reused between entities, so the old bindings are cleared first. A null
        // field then stays unbound and is written as SQL NULL, instead of carrying over the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, index 1 stays unbound and SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(3, startAddress);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(4, endAddress);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        // The primitive fields are always bound. int values are widened to long for bindLong.
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getWalkNumber());
        stmt.bindDouble(10, entity.getAllDistance());
        stmt.bindDouble(11, entity.getAverageSpeed());
        stmt.bindLong(12, entity.getCalories());
        stmt.bindLong(13, entity.getYear());
        stmt.bindLong(14, entity.getMonth());
        stmt.bindLong(15, entity.getDay());

        Long aimsId = entity.getAimsId();
        if (aimsId != null) {
            stmt.bindLong(16, aimsId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunBean entity) {
        // Wraps the raw Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read entities from a cursor whose columns start further along, as when
        // joined with other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RunBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which is the same as the column
        // order.
        return new RunBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getLong(offset + 5),
            cursor.getLong(offset + 6),
            cursor.getLong(offset + 7),
            cursor.getInt(offset + 8),
            cursor.getDouble(offset + 9),
            cursor.getDouble(offset + 10),
            cursor.getLong(offset + 11),
            cursor.getInt(offset + 12),
            cursor.getInt(offset + 13),
            cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15)
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, RunBean entity, int offset) {
        // Overwrites every field of an existing entity in place, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setWalkNumber(cursor.getInt(offset + 8));
        entity.setAllDistance(cursor.getDouble(offset + 9));
        entity.setAverageSpeed(cursor.getDouble(offset + 10));
        entity.setCalories(cursor.getLong(offset + 11));
        entity.setYear(cursor.getInt(offset + 12));
        entity.setMonth(cursor.getInt(offset + 13));
        entity.setDay(cursor.getInt(offset + 14));
        entity.setAimsId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RunBean entity, long rowId) {
        // The row id SQLite returns becomes the entity's key, so later saves of this bean update
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RunBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RunBean entity) {
        // Unlike getKey, this calls the entity directly, so a null entity throws
        // NullPointerException. A null id marks the bean as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh calls on RunBean rows.
        return true;
    }
    
}
