/*
 * Static helpers that turn millisecond timestamps and durations into display strings, parse
 * "yyyy-MM-dd HH:mm" text back into date parts, and read parts of the current date from Calendar.
 * Formatting uses SimpleDateFormat with the default locale and time zone, and each call builds a
 * new formatter. The getters that take a string return -1 on any failure instead of throwing.
 */
package com.lib.other;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    /**
     * The input is milliseconds since the epoch as decimal text; "" returns "", while null or
     * non-numeric text throws.
     */
    public static String stampToDateStr(String time) {
        if(time.equals("")){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = simpleDateFormat.format(new Date(new Long(time)));
        return date;
    }


    /**
     * 时间戳转换成倒计时
     *
     * @param difTime
     * @return
     */
    public static String formatCountDownTime(long difTime) {
        // difTime is in milliseconds. Example: 3,900,000 ms is 3900 s and 65 min, giving "1小时5分".
        // Exactly 60 minutes gives "60分钟", because the test is > 60.
        long second = difTime / 1000;
        long mm = second / 60;
        int hours = (int) (mm / 60);
        int minutes = (int) mm;
        int leftSeconds = (int) (second % 60);
        if (minutes > 60) {
            return   hours + "小时" + minutes % 60 + "分";
        }
        if (minutes < 10) {

            if (leftSeconds < 10) {
                return   minutes + "分钟" ;
            } else {
                return    minutes + "分钟";
            }
        } else {

            if (leftSeconds < 10) {
                return    minutes + "分钟";
            } else {
                return  minutes + "分钟";
            }
        }
    }

    /**
     * Hours are not capped and minutes wrap at 60: 3,725,000 ms is 3725 s, 62 minutes, hour 1,
     * minute 2 and second 5, giving "01:02:05".
     */
    public static String formatCountDownTime1(long difTime) {
        long second = difTime / 1000;
        long mm = second / 60;
        int hours = (int) (mm / 60);
        int minutes = (int) mm;
        int leftSeconds = (int) (second % 60);
        String hourText = hours < 10 ? "0" + hours : hours + "";

        String minuteText = minutes % 60 < 10 ? "0" + minutes % 60 : minutes % 60 + "";

        return hourText + ":" + minuteText + ":" + (leftSeconds < 10 ? "0" + leftSeconds : leftSeconds + "");
    }

    /**
     * Under one hour this gives "mm:ss", otherwise "hh:mm:ss". For 3,725,000 ms: l is 3725,
     * minutes 62, hour 1, minutes 2, second 3725-3600-120=5, giving "01:02:05".
     */
    public static String GetMinutes(long currentPosition) {
        long l = currentPosition / 1000;
        long minutes = l / 60;
        if (minutes < 60) {
            long seconds = l % 60;
            return unitFormat(minutes) + ":" + unitFormat(seconds);
        } else {
            long hour = minutes / 60;
            // Durations of 100 hours or more return "".
            if (hour > 99) {
                return "";
            }
            minutes = minutes % 60;
            long second = l - hour * 3600 - minutes * 60;
            return unitFormat(hour) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        }

    }

    /**
     * Pads only 0 to 9; negative numbers and numbers from 10 up are printed as they are.
     */
    private static String unitFormat(long i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 将日期对象转换成字符串
     *
     * @param date
     * @param patten
     * @return
     */
    public static String convertDate2String(Date date, String patten) {
        // null passes through as null; an invalid pattern makes the SimpleDateFormat constructor
        // throw.
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(patten);
        String sdate = dateFormat.format(date);
        return sdate;
    }


    /**
     * Returns null for null, empty or unparsable text; parse errors are only printed.
     */
    public static Date parseTimeString2Date(String thesedayDate) {
        if (thesedayDate == null || thesedayDate.equals("")) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = df.parse(thesedayDate);
            date = new Date(date.getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return date;
    }


    /**
     * 获取年
     *
     * @param thesedayDate
     * @return
     */
    public static int getYear(String thesedayDate) {
        // Round-trips through parse and format so the year sits in characters 0 to 3. Unparsable
        // text gives a null date, convertDate2String then returns null, substring throws, and the
        // catch leaves -1.
        int year = -1;
        try {
            Date date = parseTimeString2Date(thesedayDate);
            String sdate = convertDate2String(date, "yyyy-MM-dd HH:mm");
            sdate = sdate.substring(0, 4);
            year = Integer.parseInt(sdate);
        } catch (Exception e) {
        }
        return year;
    }


    public static int getMonth(String thesedayDate) {
        int month = -1;
        try {
            Date date = parseTimeString2Date(thesedayDate);
            String sdate = convertDate2String(date, "yyyy-MM-dd HH:mm");
            // The month is characters 5 and 6 of "yyyy-MM-dd HH:mm"; day, hour and minute below
            // use 8-9, 11-12 and 14-15.
            sdate = sdate.substring(5, 7);
            month = Integer.parseInt(sdate);
        } catch (Exception e) {
        }
        return month;
    }


    public static int getDay(String thesedayDate) {
        int date = -1;
        try {
            Date mydate = parseTimeString2Date(thesedayDate);
            String sdate = convertDate2String(mydate, "yyyy-MM-dd HH:mm");
            sdate = sdate.substring(8, 10);
            date = Integer.parseInt(sdate);
        } catch (Exception e) {
        }
        return date;
    }


    public static int getHour(String thesedayDate) {
        int hour = -1;
        try {
            Date date = parseTimeString2Date(thesedayDate);
            String sdate = convertDate2String(date, "yyyy-MM-dd HH:mm");
            sdate = sdate.substring(11, 13);
            hour = Integer.parseInt(sdate);
        } catch (Exception e) {
        }
        return hour;
    }


    public static int getMinute(String thesedayDate) {
        int minute = -1;
        try {
            Date date = parseTimeString2Date(thesedayDate);
            String sdate = convertDate2String(date, "yyyy-MM-dd HH:mm");
            sdate = sdate.substring(14, 16);
            minute = Integer.parseInt(sdate);
        } catch (Exception e) {
        }
        return minute;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 格式化两位长度字符串
     *
     * @param m
     * @return
     */
    public static String format2LenStr(int m) {
        String str = m < 10 ? "0" + m : String.valueOf(m);
        return str;
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone; SaveImageTask also uses it for file
     * names.
     */
    public static String getDate() {
        return getYear() + "-" + format2LenStr(getMonth())
                + "-" + format2LenStr(getDay());
    }

    /**
     * Takes the same millisecond text as stampToDateStr but has no empty-string check, so ""
     * throws NumberFormatException.
     */
    public static String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date = simpleDateFormat.format(new Date(new Long(time)));
        return date;
    }
}
