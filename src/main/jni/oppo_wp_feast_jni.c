/*
 * JNI library of com.oppo.wallpaper.CalendarUtils: the feasts and solar terms of a day, each as
 * the index into FestivalWallpaperReceiver's drawable table of the same kind, or -1.
 */
#include <jni.h>
#include <math.h>
#include "lunar_info.h"

#define NO_FEAST (-1)

/* month * 100 + day, in the order of SOLAR_FEAST_DRAWABLE_ID */
static const int SOLAR_FEASTS[] = {101, 214, 308, 501, 504, 601, 910, 1001, 1225};

/* in the order of LUNAR_FEAST_DRAWABLE_ID after the eve */
static const int LUNAR_FEASTS[] = {101, 115, 505, 707, 815, 909};

JNIEXPORT jint JNICALL
Java_com_oppo_wallpaper_CalendarUtils_getSolarFeast(JNIEnv *env, jclass clazz, jint month, jint day)
{
    for (int i = 0; i < (int) (sizeof(SOLAR_FEASTS) / sizeof(SOLAR_FEASTS[0])); i++) {
        if (SOLAR_FEASTS[i] == month * 100 + day) {
            return i;
        }
    }
    return NO_FEAST;
}

/* months as convertSolarToLunar gives them: a leap month is above 12 and is no feast */
JNIEXPORT jint JNICALL
Java_com_oppo_wallpaper_CalendarUtils_getLunarFeast(JNIEnv *env, jclass clazz, jint year, jint month, jint day)
{
    if (year < LUNAR_FIRST_YEAR || year > LUNAR_LAST_YEAR || month < 1 || month > 12) {
        return NO_FEAST;
    }
    if (month == 12 && day == lunar_month_days(year, 12)) {
        return 0; /* the eve, last day of the year */
    }
    for (int i = 0; i < (int) (sizeof(LUNAR_FEASTS) / sizeof(LUNAR_FEASTS[0])); i++) {
        if (LUNAR_FEASTS[i] == month * 100 + day) {
            return i + 1;
        }
    }
    return NO_FEAST;
}

/* Mother's Day, Father's Day, Thanksgiving: the nth given weekday of a month */
JNIEXPORT jint JNICALL
Java_com_oppo_wallpaper_CalendarUtils_getOtherSolarFeast(JNIEnv *env, jclass clazz, jint year, jint month, jint day)
{
    static const int FEASTS[][3] = { /* month, weekday (0: Sunday), nth */
        {5, 0, 2}, {6, 0, 3}, {11, 4, 4},
    };
    int weekday = (int) ((days_from_civil(year, month, day) % 7 + 11) % 7); /* 1970-01-01 was a Thursday */
    for (int i = 0; i < 3; i++) {
        if (FEASTS[i][0] == month && FEASTS[i][1] == weekday && (day - 1) / 7 + 1 == FEASTS[i][2]) {
            return i;
        }
    }
    return NO_FEAST;
}

/*
 * The sun's apparent longitude in degrees at a Julian day (Meeus, Astronomical Algorithms,
 * chapter 25, to about 0.01 degree; Delta T, about a minute, is below that).
 */
static double sun_longitude(double jd)
{
    double t = (jd - 2451545.0) / 36525.0;
    double rad = M_PI / 180.0;
    double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
    double m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * rad;
    double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m)
            + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m);
    double omega = (125.04 - 1934.136 * t) * rad;
    double lambda = fmod(l0 + c - 0.00569 - 0.00478 * sin(omega), 360.0);
    return lambda < 0 ? lambda + 360.0 : lambda;
}

/* which of the 24 terms, counted from Minor Cold (285 degrees), the sun is in */
static int term_at(double jd)
{
    return (int) (fmod(sun_longitude(jd) - 285.0 + 360.0, 360.0) / 15.0);
}

/* the solar term that begins on that day in China (UTC+8), 0 to 23 from Minor Cold, or -1 */
JNIEXPORT jint JNICALL
Java_com_oppo_wallpaper_CalendarUtils_getSolarTerm(JNIEnv *env, jclass clazz, jint year, jint month, jint day)
{
    /* 1970-01-01 00:00 UT is Julian day 2440587.5 */
    double midnight = 2440587.5 + days_from_civil(year, month, day) - 8.0 / 24.0;
    int term = term_at(midnight + 1.0);
    return term != term_at(midnight) ? term : NO_FEAST;
}
