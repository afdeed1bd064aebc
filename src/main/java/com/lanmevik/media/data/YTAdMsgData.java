package com.lanmevik.media.data;

/**
 * The ad configuration the SDK works with: the app ids of the ad networks to start.
 */
public class YTAdMsgData {

    public AdAppData adAppData = new AdAppData();

    public static class AdAppData {
        /** 360 Reaper ids as "appId#appKey"; empty when the network is not used. */
        public String gdmmAppId = "";
        /** FunAd app id; empty when the network is not used. */
        public String fxAppId = "";
    }
}
