/*
 * Drives the app under Robolectric. set() fixes the region property, the festival switch and the
 * clock. deliver() sends a broadcast with System.exit turned into a caught exception.
 * recordWallpaperService() swaps WallpaperManager's service for a proxy that logs each call.
 * drawableName() maps a wallpaper bitmap back to a drawable by its top-left pixel. Tests call
 * set() before deliver(), and install the recorder before the broadcast whose service calls they
 * want to see.
 */
package com.oppo.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hosts the app as Android starts it here: one broadcast, 500 ms, and the exit trapped. */
final class AppHost {
    static final String SET_WALLPAPER = "com.oppo.wallpaper.intent.action.SET_WALLPAPER";
    static final String SWITCH_CHANGE = "android.intent.action.FestivalWallpaper_Switch_Change";
    static final String SET_DIMENSION = "com.oppo.wallpaper.intent.action.SET_WALLPAPER_DIMENSION";

    /**
     * Carries the status given to System.exit out of checkExit. Being a SecurityException, it
     * unwinds the exit call and the broadcast dispatch up to deliver's catch.
     */
    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Region property, switch setting and the day (noon, local time). */
    static void set(String region, int switchValue, String day) {
        ShadowSystemProperties.override("persist.sys.oppo.region", region);
        Settings.System.putInt(app().getContentResolver(), "festival_wallpaper", switchValue);
        SystemClock.setCurrentTimeMillis(LocalDate.parse(day).atTime(12, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** Sends the broadcast, lets 500 ms pass; the app's exit status, or null where it did not exit. */
    static Integer deliver(Intent intent) {
        // checkPermission allows everything, so other checks pass, including the reset to null
        // below. Only exits are turned into Exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            app().sendBroadcast(intent);
            // Runs the main looper's queued and delayed work for 500 ms of test time. Work due
            // later stays queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            // Removing the manager keeps later exits, including the test JVM's own, from being
            // trapped.
            System.setSecurityManager(null);
        }
    }

    /** Puts a recording wallpaper service behind WallpaperManager; the calls it gets go to the list. */
    static List<String> recordWallpaperService() {
        List<String> calls = new ArrayList<>();
        Object service = Proxy.newProxyInstance(IWallpaperManager.class.getClassLoader(),
                new Class<?>[] {IWallpaperManager.class}, (proxy, method, args) -> {
                    // The name is followed by the arguments as Arrays.toString prints them, such
                    // as name[a, b]. A call without arguments is logged as the bare name.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    Class<?> type = method.getReturnType();
                    // Primitive returns get their default (0, false) and object returns get null,
                    // so every call is accepted and reports nothing.
                    return type.isPrimitive() ? ReflectionHelpers.defaultValueForType(type.getName()) : null;
                });
        // getInstance runs first so the static globals exist before their service field is
        // replaced. The swap then holds for every WallpaperManager in the process.
        WallpaperManager.getInstance(app());
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        ReflectionHelpers.setField(globals, "mService", service);
        return calls;
    }

    /** The name of the drawable whose colour the bitmap has, or null. */
    static String drawableName(Bitmap bitmap) throws IllegalAccessException {
        // Only pixel (0,0) is compared, so telling drawables apart needs their top-left colours to
        // differ. A null bitmap fails every comparison and ends in null.
        for (Field field : R.drawable.class.getFields()) {
            Bitmap drawable = BitmapFactory.decodeResource(app().getResources(), field.getInt(null));
            if (bitmap != null && drawable.getPixel(0, 0) == bitmap.getPixel(0, 0)) {
                return field.getName();
            }
        }
        return null;
    }

    private AppHost() {
    }
}
