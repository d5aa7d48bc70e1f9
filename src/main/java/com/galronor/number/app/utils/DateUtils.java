/*
 * Date helpers that work in the device's default time zone and calendar. They format Dates and
 * epoch milliseconds through shared static SimpleDateFormat instances, parse two string patterns
 * with fixed fallbacks, and build seven-day Calendar lists by stepping whole days of milliseconds.
 * Weekdays are numbered 1 = Monday to 7 = Sunday by getWeekToDay and getWeekToDayByCalendar, and
 * getWeekDay(Calendar) turns that number into a label. SimpleDateFormat keeps internal parsing
 * state, so the shared formatters are meant for one thread at a time.
 */
package com.galronor.number.app.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * 86400000 ms; the product still fits in an int, so no long suffix is needed.
     */
    public static final long M24HOURS = 1 * 24 * 60 * 60 * 1000;

    public final static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat formatDateChina = new SimpleDateFormat("yyyy年MM月dd日");
    public final static SimpleDateFormat formatM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public final static SimpleDateFormat formatDateChinaOrS = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    /*************************** 日期处理类 *****************************/
    /**
     * 获取转换成字符串得日期
     * @param date
     * @return
     */
    public static String getDateString(Date date){
        return formatDate.format(date);
    }

    /**
     * 获取转换成字符串得日期
     * @param date
     * @return
     */
    public static String getDateStringChina(Date date){
        return formatDateChina.format(date);
    }

    /**
     * 获取转换成字符串得日期
     * @param time
     * @return
     */
    public static String getDateStringByLong(long time){
        // Renders an epoch-millisecond value as a full Chinese date with seconds in the default
        // time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatDateChinaOrS.format(calendar.getTime());
    }

    /**
     * 获取string转换成date
     * @param str
     * @return
     */
    public static Date getDateByString(String str){
        // Null, empty or unparsable input all yield the current time, so callers cannot tell a
        // failure from today.
        Date d = new Date();
        if (TextUtils.isEmpty(str)){
            return d;
        }
        try {
            return formatDate.parse(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获取string转换成毫秒时间戳
     * @param str
     * @return
     */
    public static long getTimeByString(String str){
        // Expects "yyyy-MM-dd HH:mm"; empty or unparsable input yields 0.
        if (TextUtils.isEmpty(str)){
            return 0;
        }
        try {
            Date date = formatM.parse(str);
            return date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取年数
     * @return
     */
    public static int getYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取月数（0～11），与Date一致。
     * @return
     */
    public static int getMonth(){
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * 获取日期
     * @return
     */
    public static int getDay(){
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 获取星期几 0是周日，所以要减一
     * @return 1～7
     */
    public static int getWeekToDay(){
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives Monday 1 and Sunday
        // 0, which is remapped to 7; Wednesday (4) gives 3.
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return i != 0 ? i : 7;
    }

    /**
     * 获取星期几 0是周日，所以要减一
     * @return 1～7
     */
    public static int getWeekToDayByCalendar(Calendar calendar){
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return i != 0 ? i : 7;
    }


    /**
     * 获取本周周一到周日的日期列表
     * @return
     */
    public static List<Calendar> getWeekDay(){
        List<Calendar> calenders = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Days back to Monday: on a Wednesday this is 2, so the list starts two days earlier.
        int i = getWeekToDayByCalendar(calendar) - 1;
        // Subtracts whole days from now without resetting the clock, so every entry keeps the
        // current time of day.
        long f = calendar.getTimeInMillis() - i * M24HOURS;
        for (int j = 0; j < 7; j++) {
            Calendar checkCal = Calendar.getInstance();
            checkCal.setTimeInMillis(f + j * M24HOURS);
            calenders.add(checkCal);
        }
        return calenders;
    }

    /**
     * 获取7日 从早到晚
     * @return
     */
    public static List<Calendar> getOldWeekDay(){
        List<Calendar> calenders = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        long f = calendar.getTimeInMillis();
        // Counts 6 down to 0 so the list runs oldest first and its last entry is the current
        // moment.
        for (int i = 6; i >=0 ; i--) {
            Calendar checkCal = Calendar.getInstance();
            checkCal.setTimeInMillis(f - i * M24HOURS);
            calenders.add(checkCal);
        }
        return calenders;
    }

    /**
     * 获取日期为星期几
     * @param calendar
     * @return
     */
    public static String getWeekDay(Calendar calendar) {
        String week = "";
        // Shifts the 1 to 7 number to 0 to 6; a Sunday gives 7 - 1 = 6, which maps to "周日".
        int index = getWeekToDayByCalendar(calendar) - 1;
        switch (index) {
            case 0:
                week = "周一";
                break;
            case 1:
                week = "周二";
                break;
            case 2:
                week = "周三";
                break;
            case 3:
                week = "周四";
                break;
            case 4:
                week = "周五";
                break;
            case 5:
                week = "周六";
                break;
            case 6:
                week = "周日";
                break;
        }
        return week;
    }

}
