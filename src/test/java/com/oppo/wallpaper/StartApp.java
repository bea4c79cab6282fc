/*
 * System properties pick the action, day, region, switch and language. The defaults are
 * SET_WALLPAPER, today, TH, 1 and en. AppHost fixes that state and installs the call recorder
 * before the single delivery. Everything printed afterwards therefore comes from that one
 * broadcast.
 */
package com.oppo.wallpaper;

import static com.oppo.wallpaper.AppHost.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

/**
 * The start, out of the default test run: delivers one broadcast to the app as its manifest
 * registers it, lets 500 ms pass and prints what came back.
 * mvn -q test -Dtest=StartApp [-Daction=...] [-Dregion=TH] [-Dday=2026-04-13] [-Dswitch=1] [-Dlanguage=en]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String action = System.getProperty("action", AppHost.SET_WALLPAPER);
        String day = System.getProperty("day", LocalDate.now().toString());
        String region = System.getProperty("region", "TH");
        String switchValue = System.getProperty("switch", "1");
        AppHost.set(region, Integer.parseInt(switchValue), day);
        // Only the language is given, so the default locale has no country.
        Locale.setDefault(new Locale(System.getProperty("language", "en")));
        List<String> calls = AppHost.recordWallpaperService();

        Integer exit = AppHost.deliver(new Intent(action));

        System.out.println("delivered " + action + " on " + day + ", region " + region + ", switch " + switchValue);
        WallpaperManager wpm = WallpaperManager.getInstance(app());
        for (int which : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            // A screen that got no wallpaper gives null and prints as none.
            Bitmap bitmap = shadowOf(wpm).getBitmap(which);
            System.out.println((which == WallpaperManager.FLAG_SYSTEM ? "system" : "lock") + " wallpaper set: "
                    + (bitmap == null ? "none" : AppHost.drawableName(bitmap) + " " + bitmap.getWidth() + "x" + bitmap.getHeight()));
        }
        System.out.println("festival preferences: " + app().getSharedPreferences("festival_wallpaper_bak_pref_0", 0).getAll());
        ScheduledAlarm alarm = shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The trigger time is shown in the JVM's default zone, the same zone set() used for the
        // day.
        System.out.println("next alarm: " + (alarm == null ? "none" : LocalDateTime.ofInstant(
                Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault()) + " broadcasting "
                + shadowOf(alarm.operation).getSavedIntent().getAction()));
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // subList from 1 drops the delivered broadcast, which is always the first one recorded, so
        // the list is never empty and only the app's own broadcasts print.
        System.out.println("broadcasts sent: " + sent.subList(1, sent.size()).stream().map(Intent::getAction).toList());
        System.out.println("wallpaper service calls: " + calls);
        // Null means the receiver returned without calling System.exit within the 500 ms.
        System.out.println("exit status: " + (exit == null ? "none (the process goes on)" : exit));
    }
}
