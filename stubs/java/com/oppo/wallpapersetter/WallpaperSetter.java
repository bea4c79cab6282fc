/*
 * Stand-in for the system's wallpaper setter library (com.oppo.wallpapersetter), which this project
 * does not hold: only the members FestivalWallpaperReceiver calls, doing their work through
 * WallpaperManager and WallpaperUtils.
 */
package com.oppo.wallpapersetter;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

import com.oppo.wallpaper.WallpaperUtils;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperSetter {
    private static final String TAG = "WallpaperSetter";

    private final Context mContext;

    private WallpaperSetter(Context context) {
        mContext = context;
    }

    public static WallpaperSetter getWallpaperSetter(Context context) {
        return new WallpaperSetter(context);
    }

    // the festival drawable becomes the keyguard and the home screen wallpaper
    public void setKeyguardWallpaper(Context context, int resId, boolean allowBackup) {
        try (InputStream is = context.getResources().openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(is, null, allowBackup,
                    WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
        } catch (IOException e) {
            Log.w(TAG, "setKeyguardWallpaper(): ", e);
        }
    }

    // puts back the wallpaper stored before the festival
    public void restoreNormalWallpaper() {
        WallpaperUtils.restorePreviousWallpaper(mContext, WallpaperManager.getInstance(mContext));
    }
}
