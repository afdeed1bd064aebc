package com.lanmevik.media.data;

import java.util.List;

/**
 * The media server's answer to the app-info request (Gson target; field names are the JSON keys).
 */
public class YTAdRespData {

    public List<AppData> data;

    public static class AppData {
        public String storeUrl;
        public String gdmmAppId;
        public String fxAppId;
    }
}
