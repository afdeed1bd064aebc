/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.params): connections allowed per route; the stand-in client
 * opens a connection for each request, so the number is not kept. */
package org.apache.http.conn.params;

public final class ConnPerRouteBean {
    public ConnPerRouteBean(int defaultMax) { }
}
