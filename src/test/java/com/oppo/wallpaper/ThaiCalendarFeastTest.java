/*
 * Checks ThaiCalendarFeast's solar, Thai and Western lookups. Each returns a feast index on a
 * feast day and -1 otherwise. The plain JUnit runner needs no Android environment.
 */
package com.oppo.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThaiCalendarFeastTest {
    @Test
    public void solarThaiAndWesternFeasts() {
        assertEquals(3, ThaiCalendarFeast.getThailandSolarFeast(2026, 4, 13)); // Songkran
        assertEquals(5, ThaiCalendarFeast.getThailandThaiFeast(2026, 11, 24)); // Loy Krathong
        assertEquals(0, ThaiCalendarFeast.getWesternFeast(2026, 2, 14));
    }

    @Test
    public void dayWithNoFeast() {
        assertEquals(-1, ThaiCalendarFeast.getThailandSolarFeast(2026, 4, 16));
        assertEquals(-1, ThaiCalendarFeast.getThailandThaiFeast(2026, 4, 16));
        assertEquals(-1, ThaiCalendarFeast.getWesternFeast(2026, 4, 16));
    }
}
