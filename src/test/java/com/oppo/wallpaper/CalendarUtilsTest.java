/*
 * Checks CalendarUtils' solar-to-lunar conversion and its lunar, solar-term and other solar feast
 * lookups, including the -1 each gives on a day with no feast. Two cases run the whole app. One
 * delivers a broadcast with region VN. The other asks FestivalWallpaperAlienFactory with region
 * CN.
 */
package com.oppo.wallpaper;

import static com.oppo.wallpaper.AppHost.SET_WALLPAPER;
import static com.oppo.wallpaper.AppHost.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Vietnam's and China's festivals, and the calendar rules of the JNI libraries under them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {
    @Test
    public void vietnamLunarNewYearSetsWallpaper() throws Exception {
        AppHost.set("VN", 1, "2026-02-17");
        // Exit status 0 means the receiver ended the process itself. The lock bitmap is then
        // traced back to its drawable by colour.
        assertEquals(Integer.valueOf(0), AppHost.deliver(new Intent(SET_WALLPAPER)));
        assertEquals("vi_holi_newyear", AppHost.drawableName(
                shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_LOCK)));
    }

    @Test
    public void solarToLunarAcrossLeapMonth() {
        assertArrayEquals(new int[] {2023, 2, 1}, CalendarUtils.convertSolarToLunar(2023, 1, 20));
        // The day between lunar months 2 and 3 comes back as month 14. The first day of that month
        // gets -1 from getLunarFeast.
        assertArrayEquals(new int[] {2023, 14, 1}, CalendarUtils.convertSolarToLunar(2023, 2, 22));
        assertArrayEquals(new int[] {2023, 3, 1}, CalendarUtils.convertSolarToLunar(2023, 3, 20));
        assertEquals(-1, CalendarUtils.getLunarFeast(2023, 14, 1));
    }

    @Test
    public void eveOfTwentyNineDayTwelfthMonth() {
        int[] lunar = CalendarUtils.convertSolarToLunar(2026, 1, 16);
        // Here the twelfth month ends on day 29, so day 29 must count as the eve and get feast 0,
        // while day 28 gets -1.
        assertArrayEquals(new int[] {2025, 12, 29}, lunar);
        assertEquals(0, CalendarUtils.getLunarFeast(lunar[0], lunar[1], lunar[2]));
        assertEquals(-1, CalendarUtils.getLunarFeast(2025, 12, 28));
    }

    @Test
    public void qingmingAndMothersDay() {
        // Solar term 6 is reported on its own day only; the next day gives -1.
        assertEquals(6, CalendarUtils.getSolarTerm(2026, 4, 5));
        assertEquals(-1, CalendarUtils.getSolarTerm(2026, 4, 6));
        assertEquals(0, CalendarUtils.getOtherSolarFeast(2026, 5, 10));
        assertEquals(-1, CalendarUtils.getOtherSolarFeast(2026, 5, 3));
    }

    @Test
    public void dayWithNoFeast() {
        assertEquals(-1, CalendarUtils.getSolarFeast(3, 9));
        assertEquals(-1, CalendarUtils.getOtherSolarFeast(2026, 3, 9));
        int[] lunar = CalendarUtils.convertSolarToLunar(2026, 2, 9);
        assertEquals(-1, CalendarUtils.getLunarFeast(lunar[0], lunar[1], lunar[2]));
    }

    @Test
    public void chinaThroughFactoryGivesOnlyNationalDayInChinese() {
        AppHost.set("CN", 1, "2026-02-17");
        Locale.setDefault(Locale.CHINESE);
        // With the Chinese locale and region CN, the first day gives -1 through the factory, while
        // the second gives holi_guoqing.
        assertEquals(-1, FestivalWallpaperAlienFactory.getInstance(app()).getFestivalResourceId());
        AppHost.set("CN", 1, "2026-10-01");
        assertEquals(R.drawable.holi_guoqing, FestivalWallpaperAlienFactory.getInstance(app()).getFestivalResourceId());
    }
}
