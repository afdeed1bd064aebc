/* Stand-in for Apache HttpClient legacy (org.apache.http.client.params): client settings; DefaultHttpClient follows
 * redirects unless setRedirecting(params, false). */
package org.apache.http.client.params;

import org.apache.http.params.HttpParams;

public class HttpClientParams {
    public static final String HANDLE_REDIRECTS = "http.protocol.handle-redirects";

    public static void setRedirecting(HttpParams params, boolean value) { params.setBooleanParameter(HANDLE_REDIRECTS, value); }

    public static boolean isRedirecting(HttpParams params) { return params.getBooleanParameter(HANDLE_REDIRECTS, true); }
}
