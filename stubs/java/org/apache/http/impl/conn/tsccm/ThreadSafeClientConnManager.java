/* Stand-in for Apache HttpClient legacy (org.apache.http.impl.conn.tsccm): the connection manager shared by threads;
 * connections themselves are pooled by java.net.HttpURLConnection. */
package org.apache.http.impl.conn.tsccm;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;

public class ThreadSafeClientConnManager {
    private final SchemeRegistry schemeRegistry;

    public ThreadSafeClientConnManager(HttpParams params, SchemeRegistry schemeRegistry) { this.schemeRegistry = schemeRegistry; }

    public SchemeRegistry getSchemeRegistry() { return schemeRegistry; }
}
