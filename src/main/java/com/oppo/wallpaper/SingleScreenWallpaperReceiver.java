package com.oppo.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class    SingleScreenWallpaperReceiver extends BroadcastReceiver {

    private static final String                     TAG = "SingleScreenWallpaperReceiver";
    private static final boolean                    DEBUG = true;
    private static final String                     SET_WALLPAPER_DIMENSION = "com.oppo.wallpaper.intent.action.SET_WALLPAPER_DIMENSION";
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
