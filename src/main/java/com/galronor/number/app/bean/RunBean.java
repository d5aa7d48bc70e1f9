/*
 * Holds one workout as a Parcelable that greenDAO can store. RunBeanDao fills it through the full
 * constructor when loading rows and through the setters when refreshing them. The finishing screen
 * uses the short constructor, which derives the speed, calories and date fields itself. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order, with a presence
 * byte before each nullable Long.
 */
package com.galronor.number.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galronor.number.app.mvp.finish.FinishUserInfoFragment;
import com.galronor.number.app.utils.SPUtil;

import java.util.Calendar;

/**
 * 一次运动记录
 */
public class RunBean implements Parcelable {
    /**
     * Null until the row is first inserted, when RunBeanDao.updateKeyAfterInsert stores the new
     * row id here. A null id is what marks the bean as unsaved.
     */
    private Long id;
    private String type;
    private String startAddress;
    private String endAddress;
    private String path;//轨迹截图路径
    private long startTime;
    private long endTime;
    /**
     * In seconds. averageSpeed below is derived from it.
     */
    private long time;//运动时长，秒
    private int walkNumber;
    private double allDistance;//公里
    private double averageSpeed;//km/h
    /**
     * Rounded to a whole number in the short constructor.
     */
    private long calories;//千卡
    /**
     * Taken from the start time; month is zero-based, as DateUtils.getMonth.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Nullable. Stored in the AIMS_ID column, where NULL stays null on reading.
     */
    private Long aimsId;

    /**
     * Used by the DAO to rebuild a row; the argument order matches the column indexes 0 to 15.
     */
    public RunBean(Long id, String type, String startAddress, String endAddress, String path,
            long startTime, long endTime, long time, int walkNumber, double allDistance,
            double averageSpeed, long calories, int year, int month, int day, Long aimsId) {
        this.id = id;
        this.type = type;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
        this.walkNumber = walkNumber;
        this.allDistance = allDistance;
        this.averageSpeed = averageSpeed;
        this.calories = calories;
        this.year = year;
        this.month = month;
        this.day = day;
        this.aimsId = aimsId;
    }

    /**
     * For a finished run: the date comes from the start time, the average speed from distance and
     * time, and the calories from the saved weight (FinishUserInfoFragment.WIDGET, "50公斤" when
     * none is saved) and the distance.
     */
    public RunBean(String type, String startAddress, String endAddress, String path, long startTime,
            long endTime, long time, int walkNumber, double allDistance) {
        // Zero is passed for the derived fields and each one is overwritten below. id and aimsId
        // start as null.
        this(null, type, startAddress, endAddress, path, startTime, endTime, time, walkNumber,
                allDistance, 0, 0, 0, 0, 0, null);
        // Kilometres per hour to two decimals, e.g. 5 km in 1800 s → 5 × 3600 / 1800 = 10 → ×100 =
        // 1000 → round → 10.0. A time of 0 or less gives 0 and avoids dividing by zero.
        this.averageSpeed = time > 0 ? Math.round(allDistance * 3600 / time * 100) / 100d : 0;
        // The saved string must be digits followed by "公斤". Anything else makes Integer.parseInt
        // throw NumberFormatException and the constructor fails.
        String weight = SPUtil.getInstance().getString(FinishUserInfoFragment.WIDGET, "50公斤");
        // Example: "60公斤" and 5 km → 60 × 5 × 1.036 = 310.8 → Math.round → 311.
        this.calories = Math.round(Integer.parseInt(weight.replace("公斤", "")) * allDistance * 1.036);
        Calendar calendar = Calendar.getInstance();
        // The fields come from the device's default time zone, so a run started near midnight is
        // filed under the local date.
        calendar.setTimeInMillis(startTime);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DATE);
    }

    protected RunBean(Parcel in) {
        // A presence byte comes first, and a 0 means the long was never written. The order of the
        // reads must match writeToParcel exactly.
        id = in.readByte() == 0 ? null : in.readLong();
        type = in.readString();
        startAddress = in.readString();
        endAddress = in.readString();
        path = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        time = in.readLong();
        walkNumber = in.readInt();
        allDistance = in.readDouble();
        averageSpeed = in.readDouble();
        calories = in.readLong();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        aimsId = in.readByte() == 0 ? null : in.readLong();
    }

    /**
     * Android's Parcelable mechanism needs this static field to rebuild the bean from a Parcel.
     */
    public static final Creator<RunBean> CREATOR = new Creator<RunBean>() {
        @Override
        public RunBean createFromParcel(Parcel in) {
            return new RunBean(in);
        }

        @Override
        public RunBean[] newArray(int size) {
            return new RunBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 or 1 ahead of a nullable Long so the reader knows whether a long follows.
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) {
            dest.writeLong(id);
        }
        dest.writeString(type);
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(path);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(time);
        dest.writeInt(walkNumber);
        dest.writeDouble(allDistance);
        dest.writeDouble(averageSpeed);
        dest.writeLong(calories);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        // Same flag scheme as id. This must stay the last write, to mirror the last read in the
        // Parcel constructor.
        dest.writeByte((byte) (aimsId == null ? 0 : 1));
        if (aimsId != null) {
            dest.writeLong(aimsId);
        }
    }

    public Long getId() {
        return id;
    }

    /**
     * RunBeanDao calls this after an insert and when refreshing from a cursor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTime() {
        return time;
    }

    public int getWalkNumber() {
        return walkNumber;
    }

    public double getAllDistance() {
        return allDistance;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public long getCalories() {
        return calories;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Long getAimsId() {
        return aimsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWalkNumber(int walkNumber) {
        this.walkNumber = walkNumber;
    }

    public void setAllDistance(double allDistance) {
        this.allDistance = allDistance;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setAimsId(Long aimsId) {
        this.aimsId = aimsId;
    }
}
