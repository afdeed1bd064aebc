/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.params): connections allowed per route. */
package org.apache.http.conn.params;

public final class ConnPerRouteBean {
    private final int defaultMax;

    public ConnPerRouteBean(int defaultMax) { this.defaultMax = defaultMax; }

    public int getDefaultMaxPerRoute() { return defaultMax; }
}
