package com.lanmevik.media.data;

/**
 * The media server's answer to the extra-status (black list) request: respCode 0 means not listed.
 */
public class YTExtraStatusData {

    public Results results;

    public static class Results {
        public int respCode;
    }
}
