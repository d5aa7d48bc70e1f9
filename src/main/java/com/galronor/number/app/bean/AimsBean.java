/*
 * Describes one goal entry: a type, title and condition text, a numeric target, a comma-separated
 * list of weekdays and creation/deletion timestamps. AimsBeanDao stores the first eight fields as
 * table columns. weekProgress and progress are not columns and are held only in memory. The
 * Parcelable code carries progress and the eight stored fields but not weekProgress. writeToParcel
 * and the Parcel constructor must read and write the same fields in the same order.
 */
package com.galronor.number.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 目标任务设置
 */
public class AimsBean implements Parcelable {
    /**
     * Null until the entity is inserted; AimsBeanDao.updateKeyAfterInsert then sets it to the
     * generated row id.
     */
    private Long id;
    private String type;
    private String title;
    private String condition;
    private double aims;
    /**
     * Day numbers joined by commas; the three-argument constructor fills "1,2,3,4,5,6,7".
     */
    private String weekDay;
    private Long create_time;//创建时间
    private Long delete_time;//删除时间

    /**
     * Neither parceled nor stored, so it is null after unparceling and after a database load.
     */
    private List<WeekSelectBean> weekProgress;//周进度

    /**
     * Parceled but not stored, so an entity loaded from the database starts at 0.
     */
    private float progress;//进度

    /**
     * Argument order matches the column order, which AimsBeanDao.readEntity relies on when it
     * builds an entity from a cursor row.
     */
    public AimsBean(Long id, String type, String title, String condition,
            double aims, String weekDay, Long create_time, Long delete_time) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.condition = condition;
        this.aims = aims;
        this.weekDay = weekDay;
        this.create_time = create_time;
        this.delete_time = delete_time;
    }

    public AimsBean() {
    }

    /**
     * For new goals: stamps create_time with the current epoch milliseconds, selects every weekday
     * and leaves id null so an insert assigns the key.
     */
    public AimsBean(String type, String title, String condition, double aims) {
        this.type = type;
        this.title = title;
        this.condition = condition;
        this.aims = aims;
        this.create_time = System.currentTimeMillis();
        this.weekDay = "1,2,3,4,5,6,7";
    }



    /**
     * Each nullable Long is preceded by a flag byte, 0 for null and 1 for a value, matching what
     * writeToParcel emits.
     */
    protected AimsBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        type = in.readString();
        title = in.readString();
        condition = in.readString();
        aims = in.readDouble();
        weekDay = in.readString();
        if (in.readByte() == 0) {
            create_time = null;
        } else {
            create_time = in.readLong();
        }
        if (in.readByte() == 0) {
            delete_time = null;
        } else {
            delete_time = in.readLong();
        }
        progress = in.readFloat();
    }

    public static final Parcelable.Creator<AimsBean> CREATOR = new Parcelable.Creator<AimsBean>() {
        @Override
        public AimsBean createFromParcel(Parcel in) {
            return new AimsBean(in);
        }

        @Override
        public AimsBean[] newArray(int size) {
            return new AimsBean[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public double getAims() {
        return aims;
    }

    public void setAims(double aims) {
        this.aims = aims;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public List<WeekSelectBean> getWeekProgress() {
        return weekProgress;
    }

    public void setWeekProgress(List<WeekSelectBean> weekProgress) {
        this.weekProgress = weekProgress;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is id flag and value, type, title, condition, aims, weekDay, the two timestamp
     * flags and values, then progress. For example id null and create_time 5 give byte 0, the
     * strings and double, byte 1, long 5, and so on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(condition);
        dest.writeDouble(aims);
        dest.writeString(weekDay);
        if (create_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(create_time);
        }
        if (delete_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(delete_time);
        }
        dest.writeFloat(progress);
    }
}
