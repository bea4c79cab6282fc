package com.oppo.wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
