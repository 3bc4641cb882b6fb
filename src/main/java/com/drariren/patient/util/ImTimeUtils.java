/*
 * Turns a "yyyy-MM-dd HH:mm" message timestamp into chat-style relative text by comparing it with
 * the device clock. getTime parses the date and time parts, then chooses among just-now,
 * minutes-ago, today, yesterday and same-year formats. It calls timeZone to add a time-of-day
 * label. A timestamp from another year is returned unchanged.
 */
package com.drariren.patient.util;

import com.lib.utils.CommonUtil;

import java.util.Calendar;

public class ImTimeUtils {
    /**
     * IM消息的时间格式
     */
    public static String getTime(String targetDate) {
        Integer year = 0;
        Integer month = 0;
        Integer day = 0;
        Integer hour = 0;
        Integer minute = 0;

        // The input must contain a space and a date with at least three dash-separated parts, or
        // the indexing below throws.
        String[] arr = targetDate.split(" ");

        if (arr.length > 0) {
            String targetDate0 = arr[0];
            String[] yearArr = targetDate0.split("-");
            for (int i = 0; i < yearArr.length; i++) {
                // Each pass of the loop assigns the same values from indices 0, 1 and 2; any
                // seconds after the minutes are ignored.
                year = Integer.valueOf(yearArr[0]);
                month = Integer.valueOf(yearArr[1]);
                day = Integer.valueOf(yearArr[2]);
            }
            String targetDate1 = arr[1];
            String[] hourArr = targetDate1.split(":");
            for (int i = 0; i < hourArr.length; i++) {
                hour = Integer.valueOf(hourArr[0]);
                minute = Integer.valueOf(hourArr[1]);
            }
        }

        // This is the result when none of the branches below match, for example a message from a
        // previous year.
        String format1 = targetDate;

        Calendar c = Calendar.getInstance();
        int year1 = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to compare with the parsed 1-12 month.
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);
        int hour1 = c.get(Calendar.HOUR_OF_DAY);
        int minute1 = c.get(Calendar.MINUTE);
        int seconde1 = c.get(Calendar.SECOND);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        if (year == year1 && month == month1 && day == day1) {//消息时间在今天
            //当前小时等于消息时间的小时: 几分钟前, 分钟相同或相差一分钟: 刚刚
            if (hour == hour1) {
                // For example, a message at 10:05 shows "刚刚" at 10:05 or 10:06 and "2分钟前" at
                // 10:07. A later minute in the same hour gives the absolute difference.
                if (minute == minute1 || (minute1 - minute) == 1) {
                    format1 = "刚刚";
                } else if (minute1 > minute) {
                    format1 = (minute1 - minute) + "分钟前";
                } else {
                    format1 = (minute - minute1) + "分钟前";
                }
            } else {//消息时间与当前系统时间都在今天, 但小时不同
                format1 = timeZone(hour, minute);
            }

        } else if (year == year1 && month == month1 && (day1 - day) == 1) {
            // Yesterday is recognised only inside the same month. A message on the last day of the
            // previous month falls through to the month-day format.
            format1 = "昨天 " + timeZone(hour, minute);
        } else if (year == year1) {
            String date = month + "月" + day + "日";
            format1 = date + " " + timeZone(hour, minute);
        }
        return format1;
    }


    /**
     * Prefixes the 24-hour number, unconverted, with a period-of-day label, for example hour 14 →
     * "下午14:" followed by CommonUtil.dateStr(minute). The ranges cover every int, so a label is
     * always set, and hours up to 6, including negatives, count as early morning.
     */
    public static String timeZone(int hour, int minute) {
        String hourText = null;

        if (hour <= 6) {
            hourText = "凌晨" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 6 && hour <= 8) {
            hourText = "早上" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 8 && hour <= 11) {
            hourText = "上午" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 11 && hour <= 12) {
            hourText = "中午" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 12 && hour <= 17) {
            hourText = "下午" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 17 && hour <= 19) {
            hourText = "傍晚" + hour + ":" + CommonUtil.dateStr(minute);
        } else if (hour > 19) {
            hourText = "晚上" + hour + ":" + CommonUtil.dateStr(minute);
        }
        return hourText;
    }
}
