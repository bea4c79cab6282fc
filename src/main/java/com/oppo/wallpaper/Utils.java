package com.oppo.wallpaper;

import android.os.SystemProperties;

/**
 * @file Utils.java
 * class defenition: get Oppo Area ID
*/

public class Utils {
    public static final int CHINESE = 0;
    public static final int THAILAND = 1;
    public static final int RUSSIA = 2;
    public static final int ENGLISH = 3;
    public static final int INDONESIA = 4;
    public static final int VIETNAM = 5;

    /**
     * return Oppo Area ID
     * @return the area ID, ENGLISH for unknown regions
     */
    public static int getCountryID() {
        String region = null;
        int countryID = ENGLISH;

        //read property: persist.sys.oppo.region
        region = SystemProperties.get("persist.sys.oppo.region","CN");

        if (region.equals("CN")||region.equals("OC")) {
            countryID = CHINESE;
        } else if (region.equals("TH")) {
            countryID = THAILAND;
        } else if (region.equals("RU")) {
            countryID = RUSSIA;
        } else if (region.equals("US")) {
            countryID = ENGLISH;
        } else if (region.equals("ID")) {
            countryID = INDONESIA;
        } else if (region.equals("VN")) {
            countryID = VIETNAM;
        }

        return countryID;
    }

}
