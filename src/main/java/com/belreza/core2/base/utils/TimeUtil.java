/*
 * Static helpers convert between millisecond or second timestamps, Date objects and formatted
 * strings, split durations into days, hours, minutes and seconds, compare dates by calendar day,
 * and offer a few string checks. Each formatting or parsing method creates its own
 * SimpleDateFormat on every call, so no formatter instance is shared between callers or threads.
 * Most methods use the device's default time zone; getCurrentDayForGMT, getCurrentDayForUTC and
 * getTimeStampForUTC set a zone on their formatter instead. getTimeStr relies on isInYear, and the
 * long overload of getGapCount delegates to the Date overload.
 */
package com.belreza.core2.base.utils;

import static com.obdezo.studio.encode_lib.DecodeUtils.a;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class TimeUtil {

    /**
     * 判断时间戳是否落在由其日期拼出的起止时间之间
     */
    public static boolean check(long stamp) {
        // A zero stamp returns false before any formatting, so the epoch instant never counts as
        // inside the window.
        if (stamp==0) return false;
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        // The stamp is reduced to its calendar-date text in the default zone, and two suffixes are
        // then appended to it, so both bounds fall around that same date.
        String date = format.format(new Date(stamp));
        SimpleDateFormat sdf = new SimpleDateFormat(a(""));
        Date todayBegin = null;
        Date todayEnd = null;
        try {
            // Both bounds are parsed with the second formatter from the date text plus a suffix,
            // giving the start and end instants of the window.
            todayBegin = sdf.parse(date + a(""));
            todayEnd = sdf.parse(date + a(""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long todayBeginStamp = todayBegin.getTime();
        long todayEndStamp = todayEnd.getTime();
        // Both comparisons are strict, so a stamp exactly equal to either bound returns false.
        return stamp>todayBeginStamp && stamp<todayEndStamp;
    }

    /**
     * 毫秒数转换为 小时--分钟--秒 字符串
     */
    public static String formatDataHMS(long sms, String mH, String sM, String sS) {
        Long ss = 1000L;
        Long mi = ss * 60;
        Long hh = mi * 60;
        Long dd = hh * 24;
        // Whole days are removed first, so hour stays in 0..23 and days never appear in the
        // output; leftover milliseconds below one second are truncated. Example: 90061000 ms gives
        // day 1, hour 1, minute 1, second 1.
        Long day = sms / dd;
        Long hour = (sms - day * dd) / hh;
        Long minute = (sms - day * dd - hour * hh) / mi;
        Long second = (sms - day * dd - hour * hh - minute * mi) / ss;
        // Branches are tested in order; with hour 0 the first three cover every minute/second mix,
        // so 0 ms reaches the second branch and yields "0" followed by sS.
        if (hour == 0 && minute != 0 && second != 0) {
            return minute + sM + second + sS;
        } else if (hour == 0 && minute == 0) {
            return second + sS;
        } else if (hour == 0 && second == 0) {
            return minute + sM;
        } else if (minute == 0 && second != 0) {
            return hour + mH + second + sS;
        } else if (minute == 0 && second == 0) {
            return hour + mH;
        } else {
            if (second == 0) return hour + mH + minute + sM;
            else
                return hour + mH + minute + sM + second + sS;
        }
    }

    public static void main(String[] args) throws ParseException {
        // Runs check against the current time and discards the result.
        check(System.currentTimeMillis());
    }

    /**
     * 时间戳转字符串
     */
    public static String getDateToString(long templateStamp, String template) {
        // The template is used exactly as passed, with the default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat(template);
        Date d = new Date(templateStamp);
        return sf.format(d);
    }

    public static String getDateToStringHM(long time) {
        SimpleDateFormat sf = new SimpleDateFormat(a(""));
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * This and the following one-argument wrappers differ only in the fixed pattern they pass to
     * getDateToString(long, String).
     */
    public static String getDateToString(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    public static String getDateToString2(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    public static String getDateToString3(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    public static String getDateToString4(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    public static String getDateToStringYMDHM(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    public static String getDateToStringYMDHMS(long templateStamp) {
        return getDateToString(templateStamp, a(""));
    }

    /**
     * 根据时间戳判断是否今年
     *
     * @param time 如1585734878000
     */
    public static boolean isInYear(long time) {
        // The year of the given instant is read first, and the same Calendar is then reset to now;
        // both years are taken in the default zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        c.setTime(new Date());
        return year == c.get(Calendar.YEAR);
    }

    /**
     * 字符串转毫秒时间戳, 解析失败返回0
     */
    public static long getTimeStamp(String date) {
        // Unlike getTimeStamp2 there is no empty check; a ParseException leaves ls at 0, so 0
        // means both failure and the epoch.
        SimpleDateFormat sf = new SimpleDateFormat(a(""));
        long ls = 0;
        try {
            ls = sf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ls;
    }

    /**
     * 字符串转毫秒时间戳, 为空或解析失败返回0
     */
    public static long getTimeStamp2(String date) {
        // TextUtils.isEmpty treats null and "" alike, so either returns 0 before any formatter is
        // created.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat sf = new SimpleDateFormat(a(""));
        long ls = 0;
        try {
            ls = sf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ls;
    }

    /**
     * 获取当前时间戳
     */
    public static long getTimeStamp() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 获取当前时间秒
     */
    public static long getCurrentTimeSecond() {
        // Integer division truncates, e.g. 1585734878999 ms gives 1585734878 s.
        return System.currentTimeMillis() / 1000;
    }

    public static String date2Str(Date date) {
        SimpleDateFormat sf2 = new SimpleDateFormat(a(""));
        return sf2.format(date);
    }

    public static String getCurrentTimeS() {
        SimpleDateFormat df = new SimpleDateFormat(a(""));
        return df.format(new Date(System.currentTimeMillis())) + "";
    }

    public static String getTimeStr2(long time) {
        // A zero input skips formatting and returns a fixed fallback string.
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds and is scaled to milliseconds before it goes into the
        // Calendar.
        time = time * 1000;
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        return format.format(date);
    }

    /**
     * 秒时间戳转字符串, 今年与往年使用不同格式
     *
     * @param time 秒时间戳
     */
    public static String getTimeStr(long time) {
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        // time is reassigned to milliseconds here, which is the unit isInYear expects; e.g.
        // 1585734878 s becomes 1585734878000 ms.
        time = time * 1000;
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        SimpleDateFormat format = null;
        // The pattern is chosen by whether the instant lies in the current calendar year.
        if (isInYear(time)) {
            format = new SimpleDateFormat(a(""));
        } else {
            format = new SimpleDateFormat(a(""));
        }
        return format.format(date);
    }


    public static String getTimeStr1(long time) {
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        // Unlike the neighbouring getTimeStr variants, this one takes milliseconds and does not
        // scale the input.
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        return format.format(date);
    }

    public static String getTimeStr3(long time) {
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        // Input is in seconds, scaled by 1000 here; getTimeStr4 and getTimeStr5 follow the same
        // steps with their own patterns.
        calendar.setTimeInMillis(time * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        return format.format(date);
    }

    public static String getTimeStr4(long time) {
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        return format.format(date);
    }

    public static String getTimeStr5(long time) {
        if (time == 0) {
            return a("");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(a(""));
        return format.format(date);
    }

    public static String getCurrentTimeE() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""));
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTimeE4() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""));
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTimeMD() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""));
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTimeHM() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""));
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTimeHH() {
        // Locale.US fixes locale-dependent text such as month and day names to their US forms,
        // whatever the device locale.
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""), Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTime2() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""), Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTime3() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""),Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getCurrentTime() {
        SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(a(""));
        Date date = new Date(System.currentTimeMillis());
        return sSimpleDateFormat.format(date);
    }

    public static String getDateToYearString(long timeInMill) {
        return getDateToString(timeInMill, a(""));
    }

    public static String isoStr2utc8Str(String iso8601) {
        // The input is parsed with sdftime and re-rendered with sdfdate; neither formatter has a
        // zone set, so both use the default zone.
        SimpleDateFormat sdfdate = new SimpleDateFormat(a(""));
        SimpleDateFormat sdftime = new SimpleDateFormat(a(""));
        Date date = null;
        String rr = "";
        try {
            date = sdftime.parse(iso8601);
            rr = sdfdate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure a fixed fallback string is returned instead of an empty result.
            rr = a("");
        }
        return rr;
    }

    public static String getDateToStringMDHM(long timeInMill) {
        return getDateToString(timeInMill, a(""));
    }

    public static int mmsToDay(long mms) {
        //一天的毫秒数
        long dayMms = 1000 * 60 * 60 * 24;
        //计算你多少天
        return (int) (mms / dayMms);
    }

    public static int mmsToHour(long mms) {
        //一小时的毫秒数
        long dayMms = 1000 * 60 * 60;
        //计算你多少小时
        return (int) (mms / dayMms);
    }

    public static int mmsToMin(long mms) {
        //一分钟的毫秒数
        long minMms = 1000 * 60;
        //计算你多少分
        return (int) (mms / minMms);
    }

    public static int mmsToSecond(long mms) {
        //一秒的毫秒数
        long secondMms = 1000;
        //计算你多少秒
        return (int) (mms / secondMms);
    }

    public static int getGapCount(long startDate, long endDate) {
        // Millisecond values are wrapped in Date objects so the day-count logic lives only in the
        // Date overload.
        return getGapCount(new Date(startDate), new Date(endDate));
    }

    public static int dayOfWeek() {
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getDefault());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return now.get(Calendar.DAY_OF_WEEK);
    }

    public static int getSecondTimestamp(Date date) {
        if (null == date) {
            return 0;
        }
        // Cutting the last three decimal digits of the millisecond value gives whole seconds, e.g.
        // 1585734878000 becomes 1585734878; values of 999 ms or less have three digits or fewer
        // and give 0.
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    public static int getSecondTimestampTwo(Date date) {
        if (null == date) {
            return 0;
        }
        // Divides by 1000 directly and parses the decimal text back into an int.
        String timestamp = String.valueOf(date.getTime() / 1000);

        return Integer.valueOf(timestamp);

    }

    public static String getCurrentDay() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sf = new SimpleDateFormat(a(""));
        String currentDay = sf.format(d);
        return currentDay;
    }

    public static String getCurrentDayForGMT() {
        SimpleDateFormat sdf = new SimpleDateFormat(a(""), Locale.US);
        TimeZone tz = TimeZone.getTimeZone(a(""));
        // The zone is set on the formatter, so the output shows the current instant in that zone,
        // not in the device's default zone.
        sdf.setTimeZone(tz);
        Calendar time = Calendar.getInstance();
        String nowData = sdf.format(time.getTime());
        return nowData;
    }

    public static String getCurrentDayForUTC() {
        SimpleDateFormat sdf = new SimpleDateFormat(a(""), Locale.US);
        TimeZone tz = TimeZone.getTimeZone(a(""));
        sdf.setTimeZone(tz);
        Calendar time = Calendar.getInstance();
        String nowData = sdf.format(time.getTime());
        return nowData;
    }

    /***
     * 时间转成时间戳
     *
     * @param time       时间
     * @param template   格式化
     */
    public static long getTimeStampForUTC(String time, String template) {
        long timeStamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        TimeZone tz = TimeZone.getTimeZone(a(""));
        // The zone is set before parsing, so the input text is read as wall time in that zone; a
        // ParseException leaves the result at 0.
        sdf.setTimeZone(tz);
        try {
            timeStamp = sdf.parse(time).getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return timeStamp;
    }

    public static boolean equals(String src, String target) {
        // Null or empty on either side returns false, even when both are empty; otherwise the
        // comparison ignores case through toLowerCase in the default locale.
        if (isEmpty(src) || isEmpty(target)) {
            return false;
        } else {
            return TextUtils.equals(src.toLowerCase(), target.toLowerCase());
        }
    }

    /**
     * 空
     *
     * @param s the s
     * @return boolean
     */
    public static boolean isEmpty(@Nullable CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 不为空
     *
     * @param s the s
     * @return boolean
     */
    public static boolean isNoEmpty(@Nullable CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * 非null
     */
    @NonNull
    public static String nonNull(@Nullable CharSequence s) {
        // Empty or null input returns a fixed fallback; other input is converted to a String and
        // has all occurrences of two substrings removed by the two replace calls.
        return isEmpty(s) ? a(a(a(""))) : s.toString().replace(a(""), "").replace(a(""), "");
    }

    /***
     * 毫秒--去除整天后剩下的小时数
     *
     * @param time 毫秒
     */
    public static long getHours(long time) {
        Long ss = 1000L;
        Long mi = ss * 60;
        Long hh = mi * 60;
        Long dd = hh * 24;

        Long day = time / dd;
        // Hours left after whole days, in 0..23 for non-negative input; e.g. 90000000 ms (25
        // hours) gives day 1 and hour 1.
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;
        return hour;
    }

    /***
     * 毫秒--去除整小时后剩下的分钟数
     *
     * @param time 毫秒
     */
    public static long getMinutes(long time) {
        Long ss = 1000L;
        Long mi = ss * 60;
        Long hh = mi * 60;
        Long dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        // Minutes left after whole hours, in 0..59 for non-negative input; e.g. 3720000 ms (62
        // minutes) gives hour 1 and minute 2.
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;
        return minute;
    }

    /**
     * 将两个日期的时间部分清零后, 计算相差的天数
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // The time-of-day fields are cleared on both calendars so only calendar dates count; 23:59
        // on one day to 00:01 on the next gives 1.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        // Math.round turns a span that includes a 23- or 25-hour day into a whole day count; the
        // result is negative when endDate comes before startDate.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * @param startTime 毫秒时间戳
     * @param endTime   毫秒时间戳
     */
    public static boolean compareTimeStamp(long startTime, long endTime) {
        // Any negative input returns false before the values are turned into text.
        if (startTime < 0 || endTime < 0) {
            return false;
        }
        String startTimeStr = startTime + a("");
        String endTimeStr = endTime + a("");
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
            return false;
        }
        int startTimeLength = startTimeStr.length();
        int endTimeLength = endTimeStr.length();
        // When the digit counts differ, the decision rests only on the two leading characters;
        // e.g. start 500 and end 6000 compare '6' against '5' and return true.
        if (startTimeLength != endTimeLength) {
            char[] startTimeArray = startTimeStr.toCharArray();
            char[] endTimeArray = endTimeStr.toCharArray();

            if (startTimeLength < endTimeLength) {
                if (startTimeLength > 0 && endTimeArray[0] <= startTimeArray[0]) return false;
                return true;
            } else if (startTimeLength > endTimeLength) {
                if (endTimeLength <= 0 || endTimeArray[0] <= startTimeArray[0]) return false;
                return true;
            }
        }
        // With equal digit counts the values are compared numerically, and true means endTime is
        // strictly later.
        return endTime - startTime > 0;
    }

}
