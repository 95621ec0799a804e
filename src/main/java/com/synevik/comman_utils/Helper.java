package com.synevik.comman_utils;

/**
 * App-wide settings.
 */
public class Helper {

    /** Placement id of the interstitial ad. */
    public static String InterstitialAdId = "YOUR_PLACEMENT_ID";
}
