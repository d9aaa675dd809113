/*
 * Two static getters each return a fixed ad id string, one for banners and one for interstitials.
 */
package com.hh.hcr;

public class Constants {
    public static String getBannerId() {
        return "YOUR_BANNER_AD_ID";
    }

    public static String getInsertId() {
        return "YOUR_INTERSTITIAL_AD_ID";
    }
}
