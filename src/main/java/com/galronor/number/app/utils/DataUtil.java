/*
 * Static helpers that classify Chinese unit and sport-type labels, map sport types to mipmap
 * icons, and turn numbers and second counts into display strings. getFractionByData folds daily
 * totals into a score, which getRankResByData and getRankStringByData sort into the same four
 * tiers split at 8, 6 and 4. getMaxTwoZero chains getTwoDouble and subZeroAndDot, and
 * getDataByNumber reuses it for values of 100000000 and above. The only shared state is the two
 * fixed lookup lists.
 */
package com.galronor.number.app.utils;

import android.text.TextUtils;

import com.galronor.number.app.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class DataUtil {
    /**
     * Matched by whole-string equality in isJl, so a label must equal an entry exactly, unlike the
     * substring test in isWalk.
     */
    private static List<String> jlList = Arrays.asList("毫米", "分米", "厘米", "米", "千米", "公里", "里", "英尺", "尺", "距离");
    private static List<String> timeList = Arrays.asList("秒", "s", "秒钟", "分", "分钟", "时", "小时", "时钟", "刻钟", "刻", "时间");

    /**
     * Substring test, so any label containing the character passes, e.g. both "步数" and "徒步".
     */
    public static boolean isWalk(String text) {
        return text != null && !text.isEmpty() && text.contains("步");
    }

    public static boolean isJl(String text) {
        return text != null && !text.isEmpty() && jlList.contains(text);
    }

    public static boolean isTime(String text) {
        return text != null && !text.isEmpty() && timeList.contains(text);
    }

    /**
     * Returns 0 for null or for any type outside the five cases, so callers should check for 0
     * before loading it as a drawable.
     */
    public static int getCircleResByType(String type) {
        if (type == null) {
            return 0;
        }
        int res = 0;

        switch (type) {
            case "徒步":
                res = R.mipmap.ico_circle_walk;
                break;
            case "跑步":
                res = R.mipmap.ico_circle_run;
                break;
            case "骑行":
                res = R.mipmap.ico_circle_cycling;
                break;
            case "健康饮食":
                res = R.mipmap.ico_circle_food;
                break;
            case "健身运动":
                res = R.mipmap.ico_circle_fitness;
                break;
        }
        return res;
    }

    /**
     * Covers the same five types as getCircleResByType; a new sport type needs a case in both
     * switches.
     */
    public static int getResByType(String type) {
        if (type == null) {
            return 0;
        }
        int res = 0;

        switch (type) {
            case "徒步":
                res = R.mipmap.ico_walk;
                break;
            case "跑步":
                res = R.mipmap.ico_run_aims;
                break;
            case "骑行":
                res = R.mipmap.ico_cycling;
                break;
            case "健康饮食":
                res = R.mipmap.ico_food;
                break;
            case "健身运动":
                res = R.mipmap.ico_fitness;
                break;
        }
        return res;
    }

    /**
     * str must not be null because equals is called on it; labels other than the three categories
     * come back unchanged.
     */
    public static String getDw(String str) {
        if (str.equals("时间")) {
            str = "秒";
        } else if (str.equals("距离")) {
            str = "公里";
        } else if (str.equals("步数")) {
            str = "步";
        }
        return str;
    }

    /**
     * 展示 最多2位小数 小数点后为0不显示
     *
     * @return
     */
    public static String getMaxTwoZero(double num) {
        return subZeroAndDot(getTwoDouble(num));
    }

    /**
     * double格式化 2位小数
     *
     * @param num
     * @return
     */
    public static String getTwoDouble(double num) {
        // Uses DecimalFormat's default HALF_EVEN rounding, so 0.125 gives "0.12" while 0.135 gives
        // "0.14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // indexOf > 0 limits trimming to strings with a dot after the first character, so "100"
        // keeps its zeros while "1.50" becomes "1.5" and "2.00" becomes "2." and then "2".
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * True for the three distance sports that getResByType also handles, false for diet, fitness,
     * null and empty.
     */
    public static boolean isRun(String sportType) {
        if (TextUtils.isEmpty(sportType)) {
            return false;
        }
        return sportType.equals("徒步") || sportType.equals("跑步") || sportType.equals("骑行");
    }

    /**
     * Hours appear only from 3600 up, and once they do the minute field is always written. E.g.
     * 3725 gives "01时02分05秒", 3600 gives "01时00分00秒", 65 gives "01分05秒" and 5 gives "05秒".
     */
    public static String getTime(long time) {
        long hours = time / 3600;
        String result = "";
        if (hours >= 1) {
            DecimalFormat df = new DecimalFormat("00");
            result = df.format(hours) + "时";
        }

        if (hours >= 1 || time % 3600 / 60 >= 1) {
            DecimalFormat df = new DecimalFormat("00");
            result += df.format(time % 3600 / 60) + "分";
        }

        DecimalFormat df = new DecimalFormat("00");
        result += df.format(time % 60) + "秒";

        return result;
    }

    /**
     * Always writes three fields, and hours are not wrapped at 24: 90061 gives "25:01:01秒".
     */
    public static String getTimeNo(long time) {
        String s = "";
        DecimalFormat df = new DecimalFormat("00");
        s = df.format(time / 3600) + ":";

        DecimalFormat df2 = new DecimalFormat("00");
        s += df2.format(time % 3600 / 60) + ":";

        DecimalFormat df3 = new DecimalFormat("00");
        s += df3.format(time % 60) + "秒";

        return s;
    }

    /**
     * The sign is kept apart so the size test runs on the magnitude; 250000000 gives "2.5亿",
     * -300000000 gives "-3亿" and -5 gives "-5".
     */
    public static String getDataByNumber(long number) {
        int unit = 1;
        if (number < 0) {
            unit = -1;
        }
        long num = Math.abs(number);
        if (num >= 100000000) {
            return getMaxTwoZero((double) num * unit / 100000000d) + "亿";
        } else {
            return String.valueOf(num * unit);
        }
    }

    /**
     * Score from 0 to 10. Goals are weighted 3, distance 3, time 2 and steps 2, and each ratio is
     * capped at 1. Example: aimsNumber 4, path 15, time 3600, walkNumber 0 gives 1.5 + 3 + 1 + 0 =
     * 5.5. Negative inputs are not floored.
     */
    public static double getFractionByData(double path, long walkNumber, long time, long aimsNumber) {
        double f = 0;

        double aimsNumberFraction = (aimsNumber / 8d);
        aimsNumberFraction = aimsNumberFraction > 1 ? 1 : aimsNumberFraction;
        f += aimsNumberFraction * 3;

        double pathFraction = path / 15d;
        pathFraction = pathFraction > 1 ? 1 : pathFraction;
        f += pathFraction * 3;

        double timeFraction = time / 7200d;
        timeFraction = timeFraction > 1 ? 1 : timeFraction;
        f += timeFraction * 2;

        double walkNumberFraction = walkNumber / 15000d;
        walkNumberFraction = walkNumberFraction > 1 ? 1 : walkNumberFraction;
        f += walkNumberFraction * 2;

        return f;
    }

    /**
     * Tiers must stay in step with getRankStringByData; the 5.5 from the example above lands in
     * the f >= 4 branch, ico_rank_2.
     */
    public static int getRankResByData(double f) {
        if (f >= 8) {
            return R.mipmap.ico_rank_4;
        } else if (f >= 6) {
            return R.mipmap.ico_rank_3;
        } else if (f >= 4) {
            return R.mipmap.ico_rank_2;
        } else {
            return R.mipmap.ico_rank_1;
        }
    }

    public static String getRankStringByData(double f) {
        if (f >= 8) {
            return "运动楷模";
        } else if (f >= 6) {
            return "运动达人";
        } else if (f >= 4) {
            return "运动健将";
        } else {
            return "运动小将";
        }
    }

    /**
     * Uses the 1 = Monday to 7 = Sunday numbering that DateUtils.getWeekToDay returns; any other
     * value gives an empty string.
     */
    public static String getWeekForIndex(int i) {
        String week = "";
        switch (i) {
            case 1:
                week = "一";
                break;
            case 2:
                week = "二";
                break;
            case 3:
                week = "三";
                break;
            case 4:
                week = "四";
                break;
            case 5:
                week = "五";
                break;
            case 6:
                week = "六";
                break;
            case 7:
                week = "日";
                break;
        }
        return week;
    }
}
