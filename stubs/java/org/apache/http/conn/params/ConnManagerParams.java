/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.params): connection-pool settings, kept in the params. */
package org.apache.http.conn.params;

import org.apache.http.params.HttpParams;

public final class ConnManagerParams {
    public static final String TIMEOUT = "http.conn-manager.timeout";
    public static final String MAX_CONNECTIONS_PER_ROUTE = "http.conn-manager.max-per-route";
    public static final String MAX_TOTAL_CONNECTIONS = "http.conn-manager.max-total";

    private ConnManagerParams() {}

    public static void setTimeout(HttpParams params, long timeout) { params.setLongParameter(TIMEOUT, timeout); }

    public static void setMaxConnectionsPerRoute(HttpParams params, ConnPerRouteBean bean) { params.setParameter(MAX_CONNECTIONS_PER_ROUTE, bean); }

    public static void setMaxTotalConnections(HttpParams params, int max) { params.setIntParameter(MAX_TOTAL_CONNECTIONS, max); }
}
