/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.scheme): a URI scheme with its socket factory (the port comes from the URI). */
package org.apache.http.conn.scheme;

public final class Scheme {
    private final String name;
    private final SocketFactory socketFactory;

    public Scheme(String name, SocketFactory factory, int port) {
        this.name = name.toLowerCase();
        this.socketFactory = factory;
    }

    public String getName() { return name; }

    public SocketFactory getSocketFactory() { return socketFactory; }
}
