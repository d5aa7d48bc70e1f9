package com.galronor.number.app.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of living activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class ActivityHandler {
    /**
     * One shared instance for the whole process.
     */
    private static final ActivityHandler INSTANCE = new ActivityHandler();
    /**
     * Holds strong references until removeActivityNotFinish is called.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity listed once even if it is added twice.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Drops the activity from the list without finishing it.
     */
    public void removeActivityNotFinish(Activity activity) {
        mActivities.remove(activity);
    }
}
