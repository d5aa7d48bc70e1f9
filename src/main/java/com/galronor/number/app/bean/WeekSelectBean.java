package com.galronor.number.app.bean;

/**
 * A weekday (index 1 for Monday through 7 for Sunday, week its label) with a goal's progress on it.
 */
public class WeekSelectBean {
    /**
     * The sort key for the day cells in the goal list.
     */
    private int index;
    private String week;
    private float progress;

    /**
     * Progress starts at 0, which the goal list draws as an untouched grey cell.
     */
    public WeekSelectBean(int index, String week) {
        this.index = index;
        this.week = week;
    }

    public WeekSelectBean(int index, String week, float progress) {
        this(index, week);
        this.progress = progress;
    }

    public int getIndex() {
        return index;
    }

    public String getWeek() {
        return week;
    }

    public float getProgress() {
        return progress;
    }
}
