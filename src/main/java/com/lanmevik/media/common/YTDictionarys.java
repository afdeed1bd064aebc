/*
 * Holds the name of the preference store and the keys for its entries, such as the device id, the
 * app and city ids, the last seen app version, the cached server JSON and the stored status flag.
 */
package com.lanmevik.media.common;

public class YTDictionarys {
    public static final String SP_NAME = "PANDA_MEDIA_CACHE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String APP_ID = "APP_ID";
    /**
     * Holds the app version string from the last run; init compares it with the current version.
     */
    public static final String IS_NEW_VERISON = "IS_NEW_VERISON";
    public static final String LASTREQUESTTIME = "LASTREQUESTTIME";
    public static final String MARK_NAME = "MARKINGMEIDA";
    public static final String SAVE_CURRENTTIMEMILLIS = "SAVE_CURRENTTIMEMILLIS";
    public static final String NEWS_ID = "NEWS_ID";
    /**
     * Holds the raw server JSON, which is parsed again on the next launch when the version
     * matches.
     */
    public static final String AD_MESSAGE_DATA = "AD_MESSAGE_DATA";
    public static final String SELF_SPLASH_CLICK_URL = "SELF_SPLASH_CLICK_URL";
    public static final String SELF_SPLASH_IMAGE_URL = "SELF_SPLASH_IMAGE_URL";
    public static final String SELF_SPLASH_DISPLAYTIME = "SELF_SPLASH_DISPLAYTIME";
    public static final String LASTREQUESTTIMEREWORD = "LASTREQUESTTIMEREWORD";
    public static final String NEED_GET_MESSAGE = "NEED_GET_MESSAGE";
    public static final String CityCode = "CityCode";
    public static final String SAAS_ID = "SAAS_ID";
    /**
     * Stores the boolean result of the status check made by setBlackNum.
     */
    public static final String ISBLACK = "ISBLACK";
}
