/*
 * Switches the keyguard wallpaper to a festival image on festival days and restores the user's
 * wallpaper afterwards. onReceive stores the context and action in fields and posts a delayed
 * handler message. toggleFestivalWallpaper then reads the festival_wallpaper setting and asks the
 * region strategy for today's drawable. It either backs up the current wallpaper and sets the
 * festival one, or restores from the backup, then schedules an alarm for the next midnight and
 * ends the process. WallpaperUtils holds the backup record, a validity flag plus a festival
 * resource name, that links one run to the next.
 */
package com.oppo.wallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;

import com.oppo.wallpapersetter.WallpaperSetter;

import java.util.Locale;

public class FestivalWallpaperReceiver extends BroadcastReceiver {
	private static final String ACTION_FESTWALLPAPER_SWITCH_CHANGE = "android.intent.action.FestivalWallpaper_Switch_Change";
	/**
	 * Sent at the end of a run that was started by the switch-change action.
	 */
	private static final String ACTION_FESTWALLPAPER_SWITCH_CHANGE_DONE = ACTION_FESTWALLPAPER_SWITCH_CHANGE + "_ok";
	private final static String TAG = "FestivalWallpaperReceiver";
	private static final boolean DEBUG = true;
	private static final int INVALID_RESOURCE_ID = -1;
	private static final int QING_MING_FESTIVAL_ID = 6;
	/**
	 * The system property holding the build timestamp; its first four characters are read as the
	 * year.
	 */
	private static final String BUILD_YEAR_PRO = "ro.build.date.YmdHM";
	//add for festival image wallpaper
	private static final int[] LUNAR_FEAST_DRAWABLE_ID = {
		R.drawable.holi_chuxi,
		R.drawable.holi_newyear,
		R.drawable.holi_yuanxiao,
		R.drawable.holi_duanwu,
		R.drawable.holi_qixi,
		R.drawable.holi_midautumn,
		R.drawable.holi_chongyang,
	};

	private static final int[] SOLAR_FEAST_DRAWABLE_ID = {
		R.drawable.holi_yuandan,
		R.drawable.holi_valentine,
		R.drawable.holi_women,
		R.drawable.holi_wuyi,
		R.drawable.holi_wusi,
		R.drawable.holi_childermas,
		R.drawable.holi_teacher,
		R.drawable.holi_guoqing,
		R.drawable.holi_christmas,
	};

	/**
	 * The English variant: entries 4, 6 and 7 are -1, so those solar feasts show no wallpaper
	 * outside zh locales.
	 */
	private static final int[] SOLAR_FEAST_DRAWABLE_ID_EN = {
		R.drawable.holi_yuandan,
		R.drawable.holi_valentine,
		R.drawable.holi_women,
		R.drawable.holi_wuyi,
		INVALID_RESOURCE_ID,
		R.drawable.holi_childermas,
		INVALID_RESOURCE_ID,
		INVALID_RESOURCE_ID,
		R.drawable.holi_christmas,
	};

	private static final int[] OTHER_FEAST_DRAWABLE_ID = {
		R.drawable.holi_mother,
		R.drawable.holi_father,
		R.drawable.holi_thanksgiving,
	};

	private static final int[] SOLAR_TERM_DRAWABLE_ID = {
		R.drawable.holi_qingming,
	};
	
	private int[] mLunarFeastDrawableId = LUNAR_FEAST_DRAWABLE_ID;
	private int[] mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID;
	private int[] mOtherFeastDrawableId = OTHER_FEAST_DRAWABLE_ID;
	private int[] mSolarTermDrawableId = SOLAR_TERM_DRAWABLE_ID;

	/**
	 * Used when festival_wallpaper is not set; zero means the switch is off.
	 */
	private static final int DEFAULT_FESTIVAL_WALLPAPER_SWITCH_VALUE = 0;
	private static final String EXTRA_SWITCH_ON = "switch_on";
	/**
	 * The action of the midnight alarm broadcast built by scheduleNextFestivalWallpaperAlarm.
	 */
	private static final String OPPO_SET_WALLPAPER = "com.oppo.wallpaper.intent.action.SET_WALLPAPER";
	private static final int MSG_TOGGLE_WALLPAPER = 100;
	private WallpaperSetter mWallpaperSetter = null;
	/**
	 * The context and action of the latest broadcast, read later by the handler and cleared by
	 * reset.
	 */
	private Context mContext = null;
	private String mAction = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the receiver; the
	 * message carries no data because the fields hold the broadcast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_TOGGLE_WALLPAPER:
					toggleFestivalWallpaper();
					break;
			}
		}
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		mContext = context;
		mAction = action;
		if(DEBUG) Log.d(TAG, "action = " + action);
		// A removed user is only passed to WallpaperUtils.removeUser and the wallpaper is not
		// toggled; a missing user extra reads as 0.
		if (action.equals(Intent.ACTION_USER_REMOVED)) {
			WallpaperUtils.removeUser(context,
				intent.getIntExtra(Intent.EXTRA_USER_HANDLE, 0));
		}else{
			// Any pending message is removed before a new one is posted, so broadcasts less than
			// 500 ms apart collapse into one toggle that sees only the last context and action.
			mHandler.removeMessages(MSG_TOGGLE_WALLPAPER);
			if(DEBUG) Log.d(TAG, "onreceiver, run here action = " + action);
			mHandler.sendEmptyMessageDelayed(MSG_TOGGLE_WALLPAPER,500);
		}
	}
	
	private void reset(){
		mContext = null;
		mAction = null;
	}
	
	private void toggleFestivalWallpaper() {
		// Needs mContext and mAction as set by onReceive; both are null after reset.
		mWallpaperSetter = WallpaperSetter.getWallpaperSetter(mContext);
		// Any non-zero setting value counts as on.
		boolean switchOn = Settings.System.getInt(mContext.getContentResolver(),
								"festival_wallpaper",
								DEFAULT_FESTIVAL_WALLPAPER_SWITCH_VALUE) != 0;
		boolean isActionFestivalSwitchChanged = mAction.equals(ACTION_FESTWALLPAPER_SWITCH_CHANGE);
		
		if(DEBUG) Log.d(TAG, "switchOn = " + switchOn + ", isActionFestivalSwitchChanged = " + isActionFestivalSwitchChanged);
		// With the switch off, only a switch-change broadcast goes on to restore; other broadcasts
		// end the process without scheduling the next alarm.
		if(!switchOn && !isActionFestivalSwitchChanged) {
			reset();
			System.exit(0);
			return;
		}

		int festivalWallpaperResourceId = INVALID_RESOURCE_ID;
		// Outside the supported regions the ID stays -1, which sends the run into the restore
		// branch.
		if(isSupportFestivalWallpaper()) {
			festivalWallpaperResourceId = FestivalWallpaperAlienFactory.getInstance(mContext).getFestivalResourceId();
		}
		WallpaperManager wpm = WallpaperManager.getInstance(mContext);
		
		if(switchOn && INVALID_RESOURCE_ID != festivalWallpaperResourceId) {
			boolean isValidate = WallpaperUtils.getFestivalWPBakValidate(mContext);
			// Backup names carry a res: prefix, so the name is built in the same form for the
			// comparison below.
			String festivalResName = "res:" + mContext.getResources().getResourceName(festivalWallpaperResourceId);

			if(DEBUG) Log.d(TAG, "isValidate = " + isValidate + "festivalResName = " + festivalResName);
			if(isValidate && festivalResName.equals(WallpaperUtils.getFestivalWPBakResName(mContext))) {
				 // same festival, just ignore this
				if(DEBUG) Log.d(TAG, "the same festival day, ignore...");
			} else {
				String currentWallpaperName = null;
				boolean storeImageWallpaperFile = false;
				// A live wallpaper is recorded by its component name, and no image file is copied.
				WallpaperInfo wpi = wpm.getWallpaperInfo();
				if(wpi != null){
					currentWallpaperName = wpi.getComponent().toShortString();
				} else {
					String currentImageWallpaperName = WallpaperUtils.getCurrentImageWallpaperName();
					// The current image is backed up only when there is no valid backup or the
					// image is not itself a festival image, so a festival image on screen is not
					// saved as the user's wallpaper; in that case the stored name is null.
					if(!isValidate || !WallpaperUtils.currentImageWallpaperIsFestivalWallpaper(mContext, currentImageWallpaperName)) {
						currentWallpaperName = currentImageWallpaperName;
						storeImageWallpaperFile = true;
					}
				}

				// The backup record is written, marked valid with the new festival name, before
				// the image copy and before the festival wallpaper is set.
				WallpaperUtils.storeFestivalWPBak(mContext, true, currentWallpaperName, festivalResName);
				if(storeImageWallpaperFile) WallpaperUtils.backupCurrentImageWallpaper(wpm);
				if(DEBUG) Log.d(TAG, "setKeyguardWallpaper");
				mWallpaperSetter.setKeyguardWallpaper(mContext, festivalWallpaperResourceId, true);
			}
		} else { /* not festival day or switch off */
			// A restore happens only when the backup is valid, and the backup is then marked
			// invalid so later non-festival days do nothing.
			boolean isValidate = WallpaperUtils.getFestivalWPBakValidate(mContext);
			if(DEBUG) Log.d(TAG, "isValidate = " + isValidate);
			if(isValidate) {
				boolean needToRestore = false;
				WallpaperInfo wpi = wpm.getWallpaperInfo();
				if(wpi == null) {
					String currentImageWallpaperName = WallpaperUtils.getCurrentImageWallpaperName();
					if(WallpaperUtils.currentImageWallpaperIsFestivalWallpaper(mContext, currentImageWallpaperName)) {
						needToRestore = true;
					}
				}
				if(DEBUG) Log.d(TAG, "needToRestore = " + needToRestore);
				mWallpaperSetter.restoreNormalWallpaper();
				WallpaperUtils.storeFestivalWPBakValidate(mContext, false);
			}
		}
		// Every run that does not exit early reaches this point, so each completed run re-arms the
		// alarm for the next midnight.
		scheduleNextFestivalWallpaperAlarm(mContext);
		if(isActionFestivalSwitchChanged) {
			mContext.sendBroadcast(new Intent(ACTION_FESTWALLPAPER_SWITCH_CHANGE_DONE));
		}

		if(DEBUG) Log.d(TAG, "onReceive()done!");

		reset();
		// The process ends after each run, right after the fields are cleared.
		System.exit(0);
	}

	/**
	 * Same lookup order as the region strategies, but with filled tables, and here the solar table
	 * is chosen before the October 1 rule runs.
	 */
	private int getFestivalResourceId() {
		boolean isChineseLang = false;
		int feastId;

		Time time = new Time();
		time.set(System.currentTimeMillis());
		int year = time.year;
		int month = time.month + 1;
		int date = time.monthDay;
		if (DEBUG) Log.d(TAG, "getFestivalResourceId: date -" + year + " - " +  month + " - " + date);
		if(isFilterThisDay(year, month, date)) {
			return INVALID_RESOURCE_ID;
		}
		
		if("zh".equals(Locale.getDefault().getLanguage())) {
			isChineseLang = true;
			mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID;
		} else {
			isChineseLang = false;
			mSolarFeastDrawableId = SOLAR_FEAST_DRAWABLE_ID_EN;
		}
		
		int festivalResId = getSpecialFestivalResId(isChineseLang, year, month, date);
		if(INVALID_RESOURCE_ID != festivalResId) {
			return festivalResId;
		}
		
		if(isChineseLang) {
			int[] lunar = CalendarUtils.convertSolarToLunar(year, month - 1, date);
			if(lunar == null){
				if(DEBUG) Log.d(TAG, "getFestivalResourceId(): lunar == null, feastId = -1");
				return INVALID_RESOURCE_ID;
			}
			if (DEBUG) Log.d(TAG, "getFestivalResourceId: lunar date -" + lunar[0] + " - " +  lunar[1] + " - " + lunar[2]);

			feastId = CalendarUtils.getLunarFeast(lunar[0], lunar[1], lunar[2]);
			if(INVALID_RESOURCE_ID != feastId) {
				if(DEBUG) Log.d(TAG, "getFestivalResourceId(): lunarFeastId = " + feastId);
				festivalResId = mLunarFeastDrawableId[feastId];
				return festivalResId;
			}

			feastId = CalendarUtils.getSolarTerm(year, month, date);
			if(QING_MING_FESTIVAL_ID == feastId) {
				if(DEBUG) Log.d(TAG, "getFestivalResourceId(): solarTermId = " + feastId);
				festivalResId = mSolarTermDrawableId[0];
				return festivalResId;
			}
		}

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

    private boolean isFilterThisDay(int year, int month, int date) {
        boolean bResult = false;
        // Falls back to a default year string when the property is unset; a value shorter than
        // four characters, or one not starting with four digits, makes substring or parseInt
        // throw.
        String strbuildyear = SystemProperties.get(BUILD_YEAR_PRO, "2015");
        int buildyear = Integer.parseInt(strbuildyear.substring(0, 4));
        if (buildyear == year && 1 == month && 1 == date)
        {
            if (DEBUG) Log.d(TAG, "isFilterThisDay(): 2012-1-1, ignore it");
            bResult = true;
        }
        return bResult;
    }

    private int getSpecialFestivalResId(boolean isChineseLang, int year, int month, int date) {
    	int festivalResId = INVALID_RESOURCE_ID;
    	if(isChineseLang &&
			10 == month && 1 == date) {
    			festivalResId = R.drawable.holi_guoqing;
    	}
    	return festivalResId;
    }
    
	public void scheduleNextFestivalWallpaperAlarm(Context context) {
		long current = System.currentTimeMillis();
        Time t = new Time();
        t.set(current);
        // Moving monthDay past the end of the month is resolved by normalize; for example, day 31
        // of a 31-day month becomes day 1 of the next month at 00:00.
        t.monthDay++;
        t.hour = 0;
        t.minute = 0;
        t.second = 0;
        t.normalize(true);
        long triggerTime = t.toMillis(true);
        
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(OPPO_SET_WALLPAPER);
        // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every run, so
        // AlarmManager.set replaces the earlier alarm instead of adding another.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, triggerTime, operation);
    }

    public static boolean isSupportFestivalWallpaper() {
        // The region defaults to CN when unset; only TH or VN, in any letter case, turns on the
        // festival lookup.
        String region = SystemProperties.get("persist.sys.oppo.region", "CN");
        if (DEBUG) Log.d(TAG, "isSupportFestivalWallpaper region = " + region);
        return ("TH".equalsIgnoreCase(region) || "VN".equalsIgnoreCase(region));
    }
}
