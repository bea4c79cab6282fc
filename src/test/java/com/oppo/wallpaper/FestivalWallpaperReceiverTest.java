/*
 * Sends broadcasts to the festival receiver with region TH and checks what the app leaves behind.
 * That covers the wallpaper on both screens, user 0's backup preferences, the wallpaper id, the
 * service calls, the next alarm and the reply broadcast. Each case fixes region, switch and day
 * with set() before delivering. The festival cases deliver again on a later day to see repeats
 * ignored and the normal wallpaper put back.
 */
package com.oppo.wallpaper;

import static com.oppo.wallpaper.AppHost.SET_WALLPAPER;
import static com.oppo.wallpaper.AppHost.SWITCH_CHANGE;
import static com.oppo.wallpaper.AppHost.app;
import static com.oppo.wallpaper.AppHost.deliver;
import static com.oppo.wallpaper.AppHost.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalWallpaperReceiverTest {
    /**
     * Resource URI the receiver stores as the festival resource name in the backup preferences.
     */
    private static final String POSHUI = "res:com.oppo.wallpaper:drawable/th_holi_poshui";

    /**
     * One backup preference file per user, named with the user id; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences prefs(int user) {
        return app().getSharedPreferences("festival_wallpaper_bak_pref_" + user, 0);
    }

    private static WallpaperManager wpm() {
        return WallpaperManager.getInstance(app());
    }

    @Test
    public void thaiFestivalDaySetsWallpaperAndStoresBackup() throws Exception {
        set("TH", 1, "2026-04-13");
        assertEquals(Integer.valueOf(0), deliver(new Intent(SET_WALLPAPER)));
        assertEquals("th_holi_poshui", AppHost.drawableName(shadowOf(wpm()).getBitmap(WallpaperManager.FLAG_LOCK)));
        assertEquals("th_holi_poshui", AppHost.drawableName(shadowOf(wpm()).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertTrue(prefs(0).getBoolean("festival_wp_pref_key_valid", false));
        assertEquals(POSHUI, prefs(0).getString("festival_wp_pref_key_festival_res_name", null));
    }

    @Test
    public void sameFestivalTwiceIsIgnored() {
        set("TH", 1, "2026-04-13");
        deliver(new Intent(SET_WALLPAPER));
        // An unchanged id after the second delivery shows the same festival did not set the
        // wallpaper again.
        int id = wpm().getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        set("TH", 1, "2026-04-14");
        deliver(new Intent(SET_WALLPAPER));
        assertEquals(id, wpm().getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void dayAfterFestivalRestoresNormalWallpaper() {
        set("TH", 1, "2026-04-13");
        deliver(new Intent(SET_WALLPAPER));
        // The recorder goes in after the festival day, so only the restore day's calls are logged.
        // The restore shows up as a clearWallpaper call.
        List<String> calls = AppHost.recordWallpaperService();
        set("TH", 1, "2026-04-16");
        deliver(new Intent(SET_WALLPAPER));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("clearWallpaper")));
        // With true as the default, this passes only if the key was written as false.
        assertFalse(prefs(0).getBoolean("festival_wp_pref_key_valid", true));
    }

    @Test
    public void nextCheckIsAlarmedAtMidnight() {
        set("TH", 1, "2026-04-13");
        deliver(new Intent(SET_WALLPAPER));
        ScheduledAlarm alarm = shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Counting from noon on the festival day, the alarm must fire at the start of the next
        // local day.
        assertEquals(LocalDate.parse("2026-04-14").atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                alarm.getTriggerAtMs());
        assertEquals(SET_WALLPAPER, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void switchChangeIsAnswered() {
        set("TH", 0, "2026-04-13");
        // The switch change is answered even with the switch off, by a broadcast whose action ends
        // in _ok, and the process then exits with 0.
        assertEquals(Integer.valueOf(0), deliver(new Intent(SWITCH_CHANGE)));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> (SWITCH_CHANGE + "_ok").equals(i.getAction())));
    }

    @Test
    public void switchOffDoesNothing() {
        set("TH", 0, "2026-04-13");
        assertEquals(Integer.valueOf(0), deliver(new Intent(SET_WALLPAPER)));
        assertNull(shadowOf(wpm()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        // With the switch off, the receiver sets no wallpaper, schedules no alarm and writes
        // nothing for user 0.
        assertTrue(prefs(0).getAll().isEmpty());
    }

    @Test
    public void userRemovedClearsItsBackup() {
        // A directory and a preference key for user 10 give the removal something to delete.
        File dir = new File("/data/data/com.oppo.wallpaper/files/10");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        prefs(10).edit().putBoolean("festival_wp_pref_key_valid", true).commit();
        // Null status means user removal is handled without ending the process.
        assertNull(deliver(new Intent(Intent.ACTION_USER_REMOVED).putExtra(Intent.EXTRA_USER_HANDLE, 10)));
        assertFalse(dir.exists());
        assertTrue(prefs(10).getAll().isEmpty());
    }
}
