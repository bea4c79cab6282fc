/*
 * Works out which festival drawable to show today by checking, in order, a filtered build day, a
 * fixed October 1 rule for Chinese locales, lunar feasts and one solar term for Chinese locales,
 * then fixed-date solar feasts and other solar feasts. The first check that matches returns, and
 * the native CalendarUtils lookups supply the feast indexes into the tables below. Every table
 * entry here is -1, so only the October 1 rule yields a real drawable.
 */
package com.oppo.wallpaper;

import android.text.format.Time;
import android.util.Log;

import java.util.Locale;

public class FestivalWallpaperChina implements FestivalWallpaperAlien {
	private static final boolean DEBUG = true;
	private final static String TAG = "FestivalWallpaperChina";
	private static final int INVALID_RESOURCE_ID = -1;
	private static final int QING_MING_FESTIVAL_ID = 6;
	/**
	 * Indexed by the ID from CalendarUtils.getLunarFeast, so it must cover every ID that call
	 * returns.
	 */
	private static final int[] LUNAR_FEAST_DRAWABLE_ID = {
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
	};

	private static final int[] SOLAR_FEAST_DRAWABLE_ID = {
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
	};
	/**
	 * Chosen instead of SOLAR_FEAST_DRAWABLE_ID when the locale language is not zh; the indexes
	 * are the same.
	 */
	private static final int[] SOLAR_FEAST_DRAWABLE_ID_EN = {
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
	};

	private static final int[] OTHER_FEAST_DRAWABLE_ID = {
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
	};

	/**
	 * Only entry 0 is ever read, for solar term ID 6.
	 */
	private static final int[] SOLAR_TERM_DRAWABLE_ID = {
		INVALID_RESOURCE_ID,
	};
	
    private int[] mLunarFeastDrawableId = LUNAR_FEAST_DRAWABLE_ID;
    private int[] mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID;
    private int[] mOtherFeastDrawableId = OTHER_FEAST_DRAWABLE_ID;
    private int[] mSolarTermDrawableId = SOLAR_TERM_DRAWABLE_ID;
	
	@Override
	public int getFestivalResourceId() {
		// The language is read here for the October 1 rule and read again below to pick the solar
		// table; both use the same zh test.
		boolean isChineseLang = "zh".equals(Locale.getDefault().getLanguage());
		int feastId;

			Time time = new Time();
			time.set(System.currentTimeMillis());
			int year = time.year;
			// Time.month is zero-based, so one is added here and subtracted again for
			// convertSolarToLunar, which expects a zero-based month.
			int month = time.month + 1;
			int date = time.monthDay;
			if (DEBUG) Log.d(TAG, "getFestivalResourceId: date -" + year + " - " +  month + " - " + date);
			if(isFilterThisDay(year, month, date)) {
				return INVALID_RESOURCE_ID;
			}
			
			int festivalResId = getSpecialFestivalResId(isChineseLang, year, month, date);
			if(INVALID_RESOURCE_ID != festivalResId) {
				return festivalResId;
			}
			
			if("zh".equals(Locale.getDefault().getLanguage())) {
				isChineseLang = true;
				mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID;
			} else {
				isChineseLang = false;
				mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID_EN;
			}
			
			if(isChineseLang) {
				int[] lunar = CalendarUtils.convertSolarToLunar(year, month - 1, date);
				if(lunar == null){
					if(DEBUG) Log.d(TAG, "getFestivalResourceId(): lunar == null, feastId = -1");
					return INVALID_RESOURCE_ID;
				}
				if (DEBUG) Log.d(TAG, "getFestivalResourceId: lunar date -" + lunar[0] + " - " +  lunar[1] + " - " + lunar[2]);

				// A lunar feast wins over the solar term and the solar feasts; -1 means no feast
				// and is also the invalid resource ID.
				feastId = CalendarUtils.getLunarFeast(lunar[0], lunar[1], lunar[2]);
				if(INVALID_RESOURCE_ID != feastId) {
					if(DEBUG) Log.d(TAG, "getFestivalResourceId(): lunarFeastId = " + feastId);
					festivalResId = mLunarFeastDrawableId[feastId];
					return festivalResId;
				}

				feastId = CalendarUtils.getSolarTerm(year, month, date);
				// Solar term 6 is the only term with a drawable; any other term falls through to
				// the solar feast checks.
				if(QING_MING_FESTIVAL_ID == feastId) {
					if(DEBUG) Log.d(TAG, "getFestivalResourceId(): solarTermId = " + feastId);
					festivalResId = mSolarTermDrawableId[0];
					return festivalResId;
				}
			}

			// Every locale reaches this point; non-Chinese locales skip the lunar and term checks.
			feastId = CalendarUtils.getSolarFeast(month, date);
			if(INVALID_RESOURCE_ID != feastId) {
				if(DEBUG) Log.d(TAG, "getFestivalResourceId(): solarFeastId = " + feastId);
				festivalResId = mSolarFeastDrawableId[feastId];
				return festivalResId;
			} else {
				feastId = CalendarUtils.getOtherSolarFeast(year, month, date);
				if(INVALID_RESOURCE_ID != feastId) {
					if(DEBUG) Log.d(TAG, "getFestivalResourceId(): otherFeastId = " + feastId);
					festivalResId = mOtherFeastDrawableId[feastId];
					return festivalResId;
				}
			}

			if(DEBUG) Log.d(TAG, "getFestivalResourceId(): feastId = -1");			
			return INVALID_RESOURCE_ID;
	}

    /**
     * Returns true only on January 1 of the hard-coded build year, which suppresses any festival
     * on that day.
     */
    private boolean isFilterThisDay(int year, int month, int date) {
        boolean bResult = false;
        int buildyear = 2013;
        if (buildyear == year && 1 == month && 1 == date)
        {
            if (DEBUG) Log.d(TAG, "isFilterThisDay(): 2012-1-1, ignore it");
            bResult = true;
        }
        return bResult;
    }

    /**
     * On October 1, Chinese locales get holi_guoqing before any table lookup, so it wins even over
     * a lunar feast falling on the same day.
     */
    private int getSpecialFestivalResId(boolean isChineseLang, int year, int month, int date) {
    	int festivalResId = INVALID_RESOURCE_ID;
    	if(isChineseLang &&
			10 == month && 1 == date) {
    			festivalResId = R.drawable.holi_guoqing;
    	}
    	return festivalResId;
    }
    
}
