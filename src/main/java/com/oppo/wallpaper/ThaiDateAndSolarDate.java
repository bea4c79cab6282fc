/*
 * Converts a Gregorian date to a Thai calendar date for solar years 1980 to 2039.
 * SolarDateToThaiDate builds a SolarDate and counts the days between it and a fixed anchor whose
 * Thai date is known. It then walks a ThaiDate that many days forward or back, using per-year
 * tables of 30-day months and leap months, and finally renumbers the months of leap years. The
 * inner ThaiDate and SolarDate classes read the outer tables directly, indexed by year minus
 * BASE_YEAR. The result is written into one shared three-element array.
 */
package com.oppo.wallpaper;

/**
 * @ingroup SecondaryClock
 * @{
 * @file        ThaiDateAndSolarDate.java
 * @brief   SolarDate  to ThaiDate
 * @addtogroup ThaiDateAndSolarDate
 * @{
 */
public class ThaiDateAndSolarDate {
    /**
     * First year of th_monthDay and th_leapMonth. Every table lookup uses year - BASE_YEAR, so
     * years before it index out of bounds.
     */
    private static final int BASE_YEAR = 1980;
    /**
     * Latest solar year that SolarDate.isValidDate accepts.
     */
    private static final int CEILING_YEAR = 2039;
    /**
     * Holds the year, month and day of the latest conversion. SolarDateToThaiDate returns this
     * same array each time, so a caller that keeps the result sees it overwritten by the next
     * call.
     */
    int[] thaiCalendar = new int[3];
    // bit (month - 1) set means that month has 30 days, otherwise 29
    final int[] th_monthDay =  {
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aea,
        0x15aa,
        0x0aaa,
        0x0aea,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aea,
        0x15aa,
        0x0aaa,
        0x0aea,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aea,
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aaa,
        0x15aa,
        0x0aea,
        0x0aaa,
        0x15aa,
        0x0aaa,
        0x0aaa,
        0x15aa,
    };

    // leap month per year, 0 means no leap month
    final int[] th_leapMonth = {
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
        0x0,
        0x0,
        0x08,
    };
    
    public ThaiDateAndSolarDate () {
    }

    /**
     * The year is used directly as an offset into th_leapMonth, so a year outside the table's
     * range throws ArrayIndexOutOfBoundsException.
     */
    public boolean isExistThLeapMonth(int year) {
        int n = year-BASE_YEAR;
        if (th_leapMonth[n] == 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * An invalid date, such as 30 February or a year past CEILING_YEAR, yields year, month and day
     * all 0. In that case toThaiDate returns the placeholder ThaiDate set up in the SolarDate
     * constructor.
     */
    public int[] SolarDateToThaiDate(int year, int month, int day) {
        SolarDate mSolarDate = new SolarDate(year, month, day);
        //--Thai Date --
        ThaiDate mThaiDate =  mSolarDate.toThaiDate();
        thaiCalendar[0] = mThaiDate.t_year;
        thaiCalendar[1] = mThaiDate.t_month;
        thaiCalendar[2] = mThaiDate.t_day;
        return thaiCalendar;
    }
    
    class ThaiDate {
        
        public  int  t_year;
        public  int  t_month;
        public  int  t_day;

        ThaiDate (int year, int month, int day) {
            t_year = year;
            t_month = month;
            t_day = day;
        }
        
        /**
         * In a leap year the date walk numbers months 1 to 13. This maps them back: the month
         * right after leap_month becomes leap_month + 12, and later months shift down one. Example
         * with leap_month 5: month 6 becomes 17, month 7 becomes 6, month 13 becomes 12, and
         * months up to 5 keep their number. In years without a leap month it returns false and
         * leaves the month alone.
         */
        public boolean adjustLeapMonth() {
            int leap_month;
            int t_month_leap;
            boolean ret = false;

            t_month_leap = t_month;
            // leap month
            leap_month = th_leapMonth[t_year - BASE_YEAR];
            if (leap_month > 0 && leap_month < 13) {
                int n = t_month_leap;
                if ((leap_month + 1) == t_month_leap)
                    n = leap_month + 12;
                else if (t_month_leap > (leap_month + 1))
                    n = t_month_leap - 1;
                t_month = n;
                ret = true;
            }
            
            return ret;
        }

        /**
         * A positive delta walks forward, a negative one walks back, and zero leaves the date as
         * it is.
         */
        public boolean adjustDays(int delta) {
            if (delta > 0)
                doAdjustForward(delta);
            else if (delta < 0)
                doAdjustBackward(-delta);
            return true;
        }

        private boolean doAdjustForward(int delta) {
            int cur = 0;
            
            // cur is today's day-of-year plus delta, and whole years are peeled off while it
            // exceeds the current year's length. Example: in a 354-day year, yearDay 350 plus
            // delta 10 gives 360, so the year advances and day 6 of the next year remains.
            cur = delta + yearDay();
            int n = getYearDays();
            while (cur > n) {
                cur -= n;
                t_year++;
                n = getYearDays();
            }
            fromYearDay(cur);
            return true;
        }

        private boolean doAdjustBackward(int steps) {
            int cur = 0;
            int n = getYearDays();
            // Counts back from the end of the current year, so cur is the distance from the year's
            // last day. The loop uses >= so that stepping past the first day of a year moves to
            // the previous year. Example: yearDay 38 in a 354-day year with steps 10 gives cur 326
            // and day 28. Steps 38 give cur 354, which rolls to the previous year, and
            // fromYearDay(n) then picks its last day.
            cur = steps + (n - yearDay());
            
            while (cur >= n) {
                cur -= n;
                t_year--;
                n = getYearDays();
            }
            fromYearDay(n - cur);
            return true;
        }

        /**
         * Turns a 1-based day-of-year into a month and day by subtracting each month's length in
         * turn, starting from month 1.
         */
        private boolean fromYearDay(int value) {
            boolean bReturn = true;
            if (value < 1 && value > getYearDays()) {
                bReturn = false;
            } else {
                int n = 0;
                t_month = 1;
                n = getMonthDays(t_year, t_month);
                while (value > n) {
                    value -= n;
                    t_month++;
                    n = getMonthDays(t_year, t_month);
                }
                t_day = value;
            }
            return bReturn;
        }

        private int getYearDays() {
            int m = 0;
            int e = 0;
            int month_num = 0;
            int leap_month_num = 0;
            int nReturn = 0;
            
            // count the 30-day months of the year
            m = th_monthDay[t_year - BASE_YEAR];
            // These four steps count the set bits of the mask in parallel, over pairs, nibbles,
            // bytes and then the two bytes. The count is the number of 30-day months.
            m = (m & 0x5555) + ((m >> 1) & 0x5555);
            m = (m & 0x3333) + ((m >> 2) & 0x3333);
            m = (m & 0x0F0F) + ((m >> 4) & 0x0F0F);
            m = (m & 0x00FF) + ((m >> 8) & 0x00FF);
            leap_month_num = (th_leapMonth[t_year - BASE_YEAR] > 0) ? 1 : 0;
            // Every month has at least 29 days, and a leap year has 13 months. Example: a mask
            // with 6 bits set, in a year without a leap month, gives 12 * 29 + 6 = 354 days.
            e = (12 + leap_month_num) * 29;
            nReturn = e + m;
            return nReturn;
        }

        /**
         * Day-of-year counting from 1: the lengths of all earlier months plus t_day.
         */
        private int yearDay() {
            int cur = 0;
            if (t_month > 1) {
                int m = 1;
                while (m < t_month) {
                    cur += getMonthDays(t_year, m);
                    m++;
                }
            }
            cur += t_day;
            return cur;
        }

        private int getMonthDays( int year, int month) {
            int leap_month_num = 0;
            int yearMonthNum = 0;
            
            leap_month_num = (th_leapMonth[year - BASE_YEAR] > 0) ? 1 : 0;
            yearMonthNum = 12 + leap_month_num;
            // Months outside 1 to 12, or outside 1 to 13 in a leap year, have 0 days.
            if (month < 1 || month > yearMonthNum)
                return 0;

            // Bit month - 1 of the year's mask selects 30 days over 29.
            if ((th_monthDay[year - BASE_YEAR] & (1 << (month - 1))) > 0) {
                return 30;
            } else {
                return 29;
            }
        }
    }
    
    class SolarDate {
        /**
         * Month lengths for a common year; February is checked separately against the leap rule.
         */
        private int[] sm_monthDay = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31,
        };
        /**
         * Days before each month in a common year; yearDay adds one after February in leap years.
         */
        private int[] sm_yearDays = {
            0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334,
        };

        public int s_year;
        public int s_month ;
        public int s_day;
        
        public ThaiDate mThaiDate;
        
        SolarDate(int year, int month, int day) {
            s_year = year;
            s_month = month;
            s_day = day;
            mThaiDate = new ThaiDate(0, 0, 0);
        }
        
        /**
         *  Converts this solar date to a Thai date, counting from
         *  solar 2012-01-01 which is Thai 2012-02-08.
         */
        public ThaiDate toThaiDate() {
            ThaiDate ret;
            
            // diff is negative for dates before the anchor, which makes adjustDays walk backward.
            // The month renumbering runs only after the walk, because the walk itself counts the
            // months of a leap year as 1 to 13.
            if (isValidDate()) {
                SolarDate s = new SolarDate(2012, 1, 1);
                int days = diff(s);
                ret = new ThaiDate(2012, 2, 8);
                ret.adjustDays(days);
                ret.adjustLeapMonth();
                mThaiDate = ret;
                return mThaiDate;
            } else {
                return mThaiDate;
            }
        }
        
        private boolean isValidDate() {
            int leapDays;
            boolean bReturn = false;
            // February passes the first check on any day and is then held to 28 or 29 days.
            // Example: 2011-02-29 fails and 2012-02-29 passes.
            if (s_year >= BASE_YEAR && s_year <= CEILING_YEAR && s_month >= 1 && s_month <= 12
                && s_day >= 1 && (s_month == 2 || s_day <= sm_monthDay[s_month - 1])) {
                leapDays = isLeapYear() ? 29 : 28;
                if (s_month != 2 || s_day <= leapDays) {
                    bReturn = true;
                }
            }
            return bReturn;
        }

        private Boolean isPrior(SolarDate s) {
            if (s_year < s.s_year
              || (s_year == s.s_year && (s_month < s.s_month
                || (s_month == s.s_month && s_day < s.s_day))))
                return true;
            else
                return false;
        }

        private Boolean isLeapYear() {
            if (((s_year % 400 == 0) || (s_year % 4 == 0 && (s_year % 100 != 0)))) {
                return true;
            } else {  
               return false;
            }
        }
        
        /**
         * Gives the signed day count from s to this date. doDiff expects the later date as its
         * receiver, so for an earlier date the roles are swapped and the result negated.
         */
        private int diff(SolarDate s) {
            if (isPrior(s)) {
                return (-s.doDiff(this));
            } else {
                return doDiff(s);
            }
        }
        
        private int doDiff(SolarDate s) {
            int n = 0;
            // Example from 2012-01-01 to 2013-01-01: 365, plus leap years before 2013 minus those
            // before 2012 (that is, 1), plus yearDay 1 minus yearDay 1, gives 366.
            n = (s_year - s.s_year) * 365;
            n += getLeapYears(s_year);
            n -= getLeapYears(s.s_year);
            n += yearDay();
            n -= s.yearDay();
            return n;
        }
        
        private int getLeapYears( int year) {
            if (year == 0)
                return 0;
            int nBack = (year - 1);
            // Counts the leap years from year 1 up to year - 1 by the Gregorian rule.
            return nBack / 4 - nBack / 100 + nBack / 400;
        }
        private int yearDay() {
            int days = sm_yearDays[s_month - 1] + s_day;
            if (s_month > 2 && isLeapYear()) {
                ++days;
            }
            return days;
        }
        
    }//class SolarDate end
    
}

 /******************************** End *********************************/
 /* @} */
 /**
  * @} end addtogroup ThaiDateAndSolarDate

  */

/* @} */
