/*
 * Picks the drawable resource id of a Vietnamese festival wallpaper for today's date, or -1 when
 * none applies. After skipping New Year's Day of the build year, getFestivalResourceId matches
 * today, written as month * 100 + day, against a table of solar feast dates. It then converts
 * today to a lunar date with CalendarUtils and matches that against a table of lunar feast dates.
 * Each date table runs parallel to a drawable table of the same length, so a feast is added by
 * appending to both at the same position.
 */
package com.oppo.wallpaper;

import android.os.SystemProperties;
import android.text.format.Time;
import android.util.Log;

public class FestivalWallpaperVietnam implements FestivalWallpaperAlien{

    private final static String TAG = "FestivalWallpaperVietnam";
    private final static boolean DEBUG = true;

    // marks a feast without a drawable
    private static final int INVALID_RESOURCE_ID = -1;

  //build year property, default is 2015
    private static final String BUILD_YEAR_PRO = "ro.build.date.YmdHM";

    /**
     * Parallel to mVietnamSolarFeastInfo: entry i is the wallpaper for date i there, and
     * INVALID_RESOURCE_ID marks dates that have no wallpaper.
     */
    private static final int[] VIETNAM_SOLAR_FEAST_DRAWABLE_ID = {
        R.drawable.vi_holi_yuandan,
        INVALID_RESOURCE_ID,
        R.drawable.vi_holi_wuyi,
        R.drawable.vi_holi_guoqing,
        R.drawable.vi_holi_valentine,
        INVALID_RESOURCE_ID,
        R.drawable.vi_holi_fool,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        R.drawable.vi_holi_women,
        R.drawable.vi_holi_teacher,
        INVALID_RESOURCE_ID,
        R.drawable.vi_holi_christmas
    };

    /**
     * Parallel to mVietnamLunarFeastInfo; only the first lunar date has a drawable.
     */
    private static final int[] VIETNAM_LUNAR_FEAST_DRAWABLE_ID = {
        R.drawable.vi_holi_newyear,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID
    };

    // solar feast dates as month * 100 + day
    private static final int[] mVietnamSolarFeastInfo = {
        101,
        430,
        501,
        902,
        214,
        203,
        401,
        308,
        519,
        601,
        727,
        819,
        1010,
        1013,
        1020,
        1120,
        1222,
        1225
    };

    // lunar feast dates as month * 100 + day
    private static final int[] mVietnamLunarFeastInfo = {
        101,
        310,
        115,
        303,
        414,
        415,
        505,
        715,
        801,
        815,
        909,
        1223
    };


    private int[] mVietnamSolarFeastDrawableId = VIETNAM_SOLAR_FEAST_DRAWABLE_ID;
    private int[] mVietnamLunarFeastDrawableId = VIETNAM_LUNAR_FEAST_DRAWABLE_ID;

    @Override
    public int getFestivalResourceId() {

        int resId = INVALID_RESOURCE_ID;
        Time t = new Time();
        t.set(System.currentTimeMillis());
        int curYear = t.year;
        int curMonth = t.month+1;
        int curDay = t.monthDay;

        if (DEBUG) Log.d(TAG, "getFestivalResourceId: date -" + curYear + " - "+ curMonth + " - "  + curDay);

        if (isFilterThisDay(curYear, curMonth, curDay))
            return resId;

        int i;
        // Example: 2 September gives 9 * 100 + 2 = 902, which matches index 3 and vi_holi_guoqing.
        int date = curMonth * 100 + curDay;
        // A solar date whose drawable is INVALID_RESOURCE_ID, such as 430, does not end the scan,
        // so that day goes on to the lunar check.
        for (i = 0; i< mVietnamSolarFeastInfo.length; i++ ) {
            if (mVietnamSolarFeastInfo[i] == date && mVietnamSolarFeastDrawableId[i] != INVALID_RESOURCE_ID) {
                resId = mVietnamSolarFeastDrawableId[i];
                return resId;
            }
        }

        // ret[1] and ret[2] are read as the lunar month and day. The month passed in is reduced by
        // one, unlike the 1-based curMonth used above.
        int ret[] = CalendarUtils.convertSolarToLunar(curYear,curMonth-1,curDay);
        for ( i = 0; i < mVietnamLunarFeastInfo.length; i++) {
            // Example: lunar 1/1 gives 101, which is index 0, so vi_holi_newyear is returned.
            int lunar_date = ret[1]*100+ret[2];
            // Unlike the solar loop, the first match returns at once even if its drawable is
            // INVALID_RESOURCE_ID, so a lunar feast without a drawable yields -1.
            if (mVietnamLunarFeastInfo[i] == lunar_date ) {
                resId = mVietnamLunarFeastDrawableId[i];
                return resId;
            }
        }

        return resId;
    }


    /**
     * Same rule as in the Thai class: true only on 1 January of the year taken from the first four
     * characters of the build date property. Those characters must be digits, or parsing throws.
     */
    private boolean isFilterThisDay(int year, int month, int day){
        boolean isFilterThisDay = false;
        //get year
        String buildyearstr = SystemProperties.get(BUILD_YEAR_PRO,"2015");
        String year_s = buildyearstr.substring(0, 4);
        int buildyear = Integer.parseInt(year_s);
        if (buildyear == year && 1 == month && 1 == day) {
            if (DEBUG) Log.d(TAG, "isFilterThisDay(): 2012-1-1, ignore it");
            isFilterThisDay = true;
        }

        return isFilterThisDay;
    }


}
