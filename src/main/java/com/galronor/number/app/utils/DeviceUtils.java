/*
 * Screen-size, density and device-state helpers. dipToPX, getScreenWidth, getDisplayMetrics,
 * getScreenHeight and isAppOnForeground read the static context stored by init, so init must be
 * called before any of them or they throw NullPointerException. dp2px, dip2px and
 * getStatuBarHeight take a Context as an argument instead. getStatuBarHeight looks up the system
 * status-bar dimension by reflection and takes the larger of that and getHeight.
 */
package com.galronor.number.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.List;

public class DeviceUtils {
    private static Context mContext;
    public static void init(Context context){
        mContext = context;
    }

    public static boolean isExitsSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取状态栏高度
     * @return
     */
    public static int getStatuBarHeight(Context context, Activity activity) {
        int result = 0;
        // Versions below KitKat report a height of 0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return 0;
        }
        // Fallback in pixels, kept if any reflective step below throws.
        result = 38;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves that id to pixels with this app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.max(getHeight(activity),result);
    }

    /**
     * 目前始终返回0
     * @return
     */
    public static int getHeight(Activity activity) {
        int result = 0;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            decorView.getRootWindowInsets();
        }

        return result;
    }

    /**
     * dp转px （float）
     * @param context
     * @param dpVal
     * @return
     */
    public static float dp2px(Context context, float dpVal){
        return TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        dpVal, context.getResources().getDisplayMetrics());

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 is 27.5 +
     * 0.5, giving 28.
     */
    public static  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Truncates rather than rounds, so 10dp at density 2.75 gives 27 here but 28 from dip2px.
     */
    public static int dipToPX(final float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // Measures the default display through the WindowManager, as getDisplayMetrics and
        // getScreenHeight also do.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    public static DisplayMetrics getDisplayMetrics(){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isAppOnForeground() {
        // 取最上层的任务，其包名与本应用相同时返回true

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for one task, so only the top entry is compared with this app's package name.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (!taskInfos.isEmpty() && taskInfos.get(0).topActivity.getPackageName().equals(mContext.getPackageName())) {
            return true;
        }
        return false;
    }
}
