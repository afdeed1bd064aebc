/*
 * Holds shared static values: a city code and name, user-facing messages, an ECC key and intent
 * extra names; the non-final fields act as mutable global state.
 */
package com.valsarix.zkzntravelapp.nfc.utils;

/**
 * 常量
 */
public class Commons {
    public static boolean OnlyCardInfo = false;
    public static String JiaoZuo = "410802";
    public static String NetError = "网络链接异常，请稍后再试";
    public static String LoginOutTips = "您的登陆状态已经过期,请重新登陆";
    public static String city = "焦作市";
    public static String ECC_key = "YOUR_ECC_KEY";
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
}
