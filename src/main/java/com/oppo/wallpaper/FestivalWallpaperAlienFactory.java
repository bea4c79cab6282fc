/*
 * Picks the festival strategy from the country ID: 1, 5 and 0 give the Thailand, Vietnam and China
 * classes, and any other value gives the default, which always reports no festival.
 */
package com.oppo.wallpaper;

import android.content.Context;

public class FestivalWallpaperAlienFactory {
    public static FestivalWallpaperAlien getInstance(Context context) {
        FestivalWallpaperAlien festivalWallpaper = null;
        switch(Utils.getCountryID()) {
        case 1:
            festivalWallpaper = new FestivalWallpaperThailand();
            break;
        case 5:
            festivalWallpaper = new FestivalWallpaperVietnam();
            break;
		case 0:
			festivalWallpaper = new FestivalWallpaperChina();
			break;
        default:
            festivalWallpaper = new FestivalWallpaperDefault();
            break;
        }
        return festivalWallpaper;
    }
}
