/*
 * Picks the drawable resource id of a Thai festival wallpaper for today's date, or -1 when none
 * applies. getFestivalResourceId reads the current local date and skips New Year's Day of the
 * build year. It then tries three lookups in ThaiCalendarFeast in turn: fixed solar dates, dates
 * on the Thai calendar, and western festival dates. Each lookup returns an index into the matching
 * drawable table held here, so each table's order must follow the date order of its lookup.
 */
package com.oppo.wallpaper;

import android.os.SystemProperties;
import android.text.format.Time;
import android.util.Log;

public class FestivalWallpaperThailand implements FestivalWallpaperAlien{

    private final static String TAG = "FestivalWallpaperThailand";
    private final static boolean DEBUG = true;

    //build year property, default is 2015
    private static final String BUILD_YEAR_PRO = "ro.build.date.YmdHM";

    // marks a feast without a drawable
    private static final int INVALID_RESOURCE_ID = -1;

    /**
     * Indexed by the position that ThaiCalendarFeast.getThailandSolarFeast returns, so it needs
     * one entry per solar date there. An INVALID_RESOURCE_ID entry lets that date fall through to
     * the next lookup.
     */
    private static final int[] THAI_SOLAR_FEAST_DRAWABLE_ID = {
        R.drawable.th_holi_newyear,
        R.drawable.th_holi_teacher,
        INVALID_RESOURCE_ID,
        R.drawable.th_holi_poshui,
        R.drawable.th_holi_poshui,
        R.drawable.th_holi_poshui,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID
    };
    private static final int[] THAI_THAI_FEAST_DRAWABLE_ID = {
        INVALID_RESOURCE_ID, // -1就是这里没有设置图片
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        INVALID_RESOURCE_ID,
        R.drawable.th_holi_shuideng,
    };

    private static final int[] WESTERN_FEAST_DRAWABLE_ID = {
        R.drawable.th_holi_valentine,
        R.drawable.th_holi_fool,
        R.drawable.th_holi_hallowmas,
        R.drawable.th_holi_christmas
    };

    /**
     * Instance references to the static tables; getFestivalResourceId checks each one for null
     * before indexing it.
     */
    private int[] mThaiSolarFeastDrawableId = THAI_SOLAR_FEAST_DRAWABLE_ID;
    private int[] mThaiThaiFeastDrawableId = THAI_THAI_FEAST_DRAWABLE_ID;
    private int[] mWesternFeastDrawableId = WESTERN_FEAST_DRAWABLE_ID;

    @Override
    public int getFestivalResourceId() {

        int resId = INVALID_RESOURCE_ID;

        Time t = new Time();
        t.set(System.currentTimeMillis());
        int curYear = t.year;
        // Time.month counts from 0, so one is added to get the 1 to 12 range the feast tables
        // expect.
        int curMonth = t.month+1;
        int curDay = t.monthDay;

        if (DEBUG) Log.d(TAG, "getFestivalResourceId: date -" + curYear + " - "+ curMonth + " - "  + curDay);

        // No festival wallpaper is chosen on New Year's Day of the build year.
        if (isFilterThisDay(curYear, curMonth, curDay))
            return resId;

        // Example: 13 April gives 413, found at index 3 of the solar dates, which maps to
        // th_holi_poshui. 6 April maps to INVALID_RESOURCE_ID and falls through to the
        // Thai-calendar lookup.
        int index = ThaiCalendarFeast.getThailandSolarFeast(curYear, curMonth, curDay);
        if ((index != -1) && (mThaiSolarFeastDrawableId != null) && (mThaiSolarFeastDrawableId[index] != INVALID_RESOURCE_ID) ) {
            resId = mThaiSolarFeastDrawableId[index];
        } else {
            if ((-1) != (index = ThaiCalendarFeast.getThailandThaiFeast(curYear, curMonth, curDay)) && (mThaiThaiFeastDrawableId != null) && (mThaiThaiFeastDrawableId[index] != INVALID_RESOURCE_ID)) {
                resId = mThaiThaiFeastDrawableId[index];
            } else {
                // Last resort: a western date such as 14 February yields index 0 and
                // th_holi_valentine. Unlike the lookups above, no INVALID_RESOURCE_ID check is
                // made here, and every western entry holds a drawable.
                if ((-1) != (index = ThaiCalendarFeast.getWesternFeast(curYear, curMonth, curDay)) && (mWesternFeastDrawableId != null)){
                    resId = mWesternFeastDrawableId[index];
                }
            }
        }

        return resId;
    }

    /**
     * Takes the first four characters of the build date property as the year and returns true only
     * on 1 January of that year. The value must start with four digits, or substring or parseInt
     * throws.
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
