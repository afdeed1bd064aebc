/* Stand-in for the Qiniu Android SDK (com.qiniu.android.http): outcome of an upload. statusCode is the
 * HTTP status, or a negative code: -1 network error, -3 file error, -5 invalid token. */
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int FileError = -3;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;
    public final String path;

    public ResponseInfo(int statusCode, String error, String path) {
        this.statusCode = statusCode;
        this.error = error;
        this.path = path;
    }

    public boolean isServerError() { return statusCode >= 500 && statusCode < 600; }

    @Override
    public String toString() {
        return "{ResponseInfo:statusCode:" + statusCode + ", path:" + path + ", error:" + error + "}";
    }
}
