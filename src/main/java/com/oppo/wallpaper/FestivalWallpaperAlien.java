/*
 * Contract for region strategies that return today's festival drawable, or -1.
 */
package com.oppo.wallpaper;

public interface FestivalWallpaperAlien {
    public int getFestivalResourceId();
}
