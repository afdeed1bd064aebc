/* Stand-in for Apache HttpClient legacy (org.apache.http.params): protocol settings. */
package org.apache.http.params;

import org.apache.http.HttpVersion;

public final class HttpProtocolParams {
    public static final String PROTOCOL_VERSION = "http.protocol.version";

    private HttpProtocolParams() {}

    public static void setVersion(HttpParams params, HttpVersion version) { params.setParameter(PROTOCOL_VERSION, version); }
}
