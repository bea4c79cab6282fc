/*
 * Stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35 lacks;
 * without it WallpaperManager fails to load. Nothing uses it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
