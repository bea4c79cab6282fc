/*
 * JNI library of com.oppo.wallpaper.CalendarUtils: Gregorian dates to Chinese lunar dates.
 */
#include <jni.h>
#include "lunar_info.h"

static int lunar_year_days(int year)
{
    int days = lunar_leap_days(year);
    for (int month = 1; month <= 12; month++) {
        days += lunar_month_days(year, month);
    }
    return days;
}

/*
 * The lunar year, the month as its place in that year (1 to 13: a leap month after month L
 * is L + 1 and the months after it count on) and the day; all 0 outside the table.
 */
JNIEXPORT jintArray JNICALL
Java_com_oppo_wallpaper_CalendarUtils_NativeSunDateToChineseDate(JNIEnv *env, jclass clazz,
        jint sunYear, jint sunMonth, jint sunDay)
{
    jint lunar[3] = {0, 0, 0};
    /* lunar 1900-01-01 was 1900-01-31 */
    long offset = days_from_civil(sunYear, sunMonth, sunDay) - days_from_civil(1900, 1, 31);
    int year = LUNAR_FIRST_YEAR;
    int yearDays;

    while (offset >= 0 && year <= LUNAR_LAST_YEAR && offset >= (yearDays = lunar_year_days(year))) {
        offset -= yearDays;
        year++;
    }
    if (offset >= 0 && year <= LUNAR_LAST_YEAR) {
        int leap = lunar_leap_month(year);
        int place = 0;
        for (int month = 1; month <= 12; month++) {
            int days = lunar_month_days(year, month);
            place++;
            if (offset < days) {
                break;
            }
            offset -= days;
            if (month == leap) {
                place++;
                if (offset < lunar_leap_days(year)) {
                    break;
                }
                offset -= lunar_leap_days(year);
            }
        }
        lunar[0] = year;
        lunar[1] = place;
        lunar[2] = (jint) offset + 1;
    }

    jintArray result = (*env)->NewIntArray(env, 3);
    if (result != NULL) {
        (*env)->SetIntArrayRegion(env, result, 0, 3, lunar);
    }
    return result;
}

/* the leap month of a lunar year, 1 to 12, or 0 */
JNIEXPORT jint JNICALL
Java_com_oppo_wallpaper_CalendarUtils_NativeGetChineseLeapMonth(JNIEnv *env, jclass clazz, jint chineseYear)
{
    if (chineseYear < LUNAR_FIRST_YEAR || chineseYear > LUNAR_LAST_YEAR) {
        return 0;
    }
    return lunar_leap_month(chineseYear);
}
