/*
 * Holds the string keys that identify the two in-app purchase products.
 */
package com.telrivik.faceviewers.UtilityClasses;

public class AppKeys {
    //for inAPP purchases

    public static String removeAdsKey = "keyremoveadds";
    public static String inAppFollowers= "inappfollowers";
}
