/*
 * Bridges Java to two native libraries that do calendar math: weekday, feast and solar-term
 * lookups, month lengths, leap months and solar-to-lunar conversion. Both libraries load when the
 * class initializes, so the first use of any member fails if either one cannot be loaded.
 * convertSolarToLunar takes a zero-based month, passes a one-based month to the native converter,
 * then renumbers the lunar month around that year's leap month.
 */
package com.oppo.wallpaper;

import android.util.Log;

public class CalendarUtils {
    private static final String TAG = "WallpaperUtils";
    private static final boolean DEBUG = true;
    private static final int DATE_YEAR = 0;
    private static final int DATE_MONTH = 1;
    private static final int DATE_DAY = 2;
    static {
        System.loadLibrary("oppo_wp_feast_jni");
        System.loadLibrary("oppo_wp_ChineseDateAndSolarDate");
    }
    public static native int getWeekDay(int year, int month, int day);
    public static native int getSolarFeast(int month, int day);    
    public static native int getLunarFeast(int year, int month, int day);
    public static native int getOtherSolarFeast(int year, int month, int day);    
    public static native int getSolarTerm(int year, int month, int day);    
    public static native int getMonthDays(int year, int month);
    public static native long getLunarMonthDays(int year, int month);
    public static native int getLeapMonth(int year);
    private static native int NativeGetSunMonthDays(int SunYear,int SunMonth);//nSunmonth from 1 to 12
    private static native int NativeGetChineseMonthDays(int ChineseYear,int ChineseMonth);
    private static native int[] NativeSunDateToChineseDate(int SunYear,int SunMonth,int SunDay);//nSunmonth from 1 to 12
    private static native int[] NativeChineseDateToSunDate(int ChineseYear,int ChineseMonth,int ChineseDay);
    private static native int NativeGetChineseLeapMonth(int ChineseYear);

    /**
     * Feast IDs returned by the native lookups are used directly as indexes into the festival
     * drawable tables, whose lengths match these counts (9 solar, 7 lunar, 3 other).
     */
    public static int SOLAR_TERM_COUNT = 24;
    public static int SOLAR_FEAST_COUNT = 9;
    public static int LUNAR_FEAST_COUNT = 7;
    public static int OTHER_SOLAR_FEAST_COUNT = 3;

    public static int[] convertSolarToLunar(int year, int month, int date) {        
        int[] lunar = null;
        // Only months 0 to 11 are accepted; any other value logs an error and returns null, which
        // callers must check.
        if(month >= 0 && month < 12){
            lunar = NativeSunDateToChineseDate(year, month+1, date);//nSunmonth from 1 to 12
            if (DEBUG) Log.d(TAG, "convertSolarToLunar lunar = " + lunar[0] + " - " +  lunar[1] + " - " + lunar[2]);
        	// The leap month is looked up for the lunar year just returned, not the solar year,
        	// because early solar dates can fall in the previous lunar year.
        	int leapMonth = NativeGetChineseLeapMonth(lunar[0]);
        	lunar[1] = adjustLunarMonth(lunar[1], leapMonth);
        }else
        {
        	Log.e(TAG, "month is out of range!!");
        }
        return lunar;
    }

    /**
     *  leapMonth -- from 1 to 12, and 0 means this lunar year has no leap month
     *  The leap month itself is mapped to leapMonth + 12, and the months after it
     *  are shifted back by one.
    **/
    private static int adjustLunarMonth(int lunarMonth, int leapMonth) {
    	// Example with leapMonth 4: raw month 5 is the leap month and becomes 16, raw month 6
    	// becomes 5, and months 1 to 4 stay unchanged; leapMonth 0 or above 12 leaves every month
    	// as it is.
    	int mResult = lunarMonth;
    	if (leapMonth > 0 && leapMonth< 13) {
            if (leapMonth + 1 == mResult) {
                mResult = leapMonth + 12;
            } else if (mResult > leapMonth + 1) {
                mResult -= 1;
            }
        }
    	return mResult;
    }

}
