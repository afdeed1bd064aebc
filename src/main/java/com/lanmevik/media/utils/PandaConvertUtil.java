package com.lanmevik.media.utils;

import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;

/**
 * Turns the server's app-info answer into the configuration the SDK uses (from the first entry).
 */
public class PandaConvertUtil {

    public static YTAdMsgData response2DataNew(YTAdRespData resp) {
        YTAdMsgData msg = new YTAdMsgData();
        if (resp != null && resp.data != null && !resp.data.isEmpty()) {
            YTAdRespData.AppData app = resp.data.get(0);
            msg.adAppData.gdmmAppId = app.gdmmAppId == null ? "" : app.gdmmAppId;
            msg.adAppData.fxAppId = app.fxAppId == null ? "" : app.fxAppId;
        }
        return msg;
    }
}
