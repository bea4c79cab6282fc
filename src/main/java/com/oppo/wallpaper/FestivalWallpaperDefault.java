/*
 * Fallback strategy that always reports no festival by returning -1.
 */
package com.oppo.wallpaper;

public class FestivalWallpaperDefault implements FestivalWallpaperAlien {

	@Override
	public int getFestivalResourceId() {
		return -1;
	}
}
