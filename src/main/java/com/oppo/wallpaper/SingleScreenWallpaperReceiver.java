/*
 * Broadcast receiver that, on the SET_WALLPAPER_DIMENSION action, asks WallpaperManager for a
 * wallpaper exactly the size of the current display; any other action is ignored.
 */
package com.oppo.wallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;

public class    SingleScreenWallpaperReceiver extends BroadcastReceiver {

    private static final String                     TAG = "SingleScreenWallpaperReceiver";
    private static final boolean                    DEBUG = true;
    private static final String                     SET_WALLPAPER_DIMENSION = "com.oppo.wallpaper.intent.action.SET_WALLPAPER_DIMENSION";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Width and height come from the current display metrics, so the suggested size follows
        // the screen configuration at the time the broadcast arrives.
        if (SET_WALLPAPER_DIMENSION.equals(intent.getAction())) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (DEBUG) Log.d(TAG, "suggestDesiredDimensions: " + dm.widthPixels + " x " + dm.heightPixels);
            WallpaperManager.getInstance(context).suggestDesiredDimensions(dm.widthPixels, dm.heightPixels);
        }
    }
}
