package com.oppo.wallpaper;

/**
 * @ingroup Calendar
 * @{
 * @file    ThaiCalendarFeast.java
 * @brief   thai calendar feast
 *          thai  solartitle, tai solar content

*          thai type calendar

 * @addtogroup ThaiCalendarFeast
 * @{
 */

 /**
 * @brief  solartitle, tai solar content
 */
 
public class ThaiCalendarFeast {
    //thai solartitle, tai solar content
    public static int THAI_SOLAR_COUNT = 12;
    //thai type calendar
    public static int THAI_THAI_COUNT = 6;
    //western solar holi day number
    public static int WESTERN_COUNT = 4;
    //chinese solar holi day number
    public static int CHINESE_COUNT = 3;
    //other  solar holi day number
    public static int OTHER_COUNT = 1;
    
    public static int THAI_START_YEAR = 2007;
    public static int THAI_END_YEAR = 2039;
       
    public static ThaiDateAndSolarDate mThaiDateAndSolarDate = new ThaiDateAndSolarDate();
    
    static final long[] thai_solar_info = {
        101, 116, 406, 413, 414, 415, 501, 
        505, 812, 1023, 1205, 1210
    };
    static final long[] thai_thai_info = {
        315, 615, 815, 816, 1115, 1215
    };
    static final long[] western_info = {
        214, 401, 1031, 1225 //圣诞节
    };
    
     public static int getWesternFeast(int year, int month, int day) {
        int i;
        int date = month*100+day;
        for (i = 0; i< western_info.length; i++ ) {
            if (western_info[i] == date) {
                return i;
            }
       }
       return -1;
    }   
      
    public static int getThailandSolarFeast(int year, int month, int day) {
        int i;
        int date = month*100+day;
        for (i = 0; i< thai_solar_info.length; i++ ) {
            if (thai_solar_info[i] == date) {
                return i;
            }
       }
       return -1;
    }
   
   public static int getThailandThaiFeast(int year, int month, int day) {
       int i;
       if (year > THAI_START_YEAR-1 && year < THAI_END_YEAR+1) {
           int[] th_result =mThaiDateAndSolarDate.SolarDateToThaiDate(year, month, day);     
           //judge be leap or solartitle; 
           boolean isExist_leap=mThaiDateAndSolarDate.isExistThLeapMonth(year);
           
           if (isExist_leap) {
               //be leap month
               if (th_result[1] > 12) {
                   th_result[1] -= 12;
               } else if (th_result[1] < 9) {
                   th_result[1] = th_result[1] -1;
               }
           }
           int date = th_result[1] * 100+th_result[2];
           for (i = 0; i< thai_thai_info.length; i++ ) {
               if(thai_thai_info[i] == date) {
                   return i;
               }
           }
       }
      return -1;
       
   }
   
   
}
 /******************************** End *********************************/
 /* @} */
 /**
  * @} end addtogroup ThaiCalendarFeast
  */
/* @} */
