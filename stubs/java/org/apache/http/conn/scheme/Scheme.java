/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.scheme): a URI scheme with its socket factory and port. */
package org.apache.http.conn.scheme;

public final class Scheme {
    private final String name;
    private final SocketFactory socketFactory;
    private final int defaultPort;

    public Scheme(String name, SocketFactory factory, int port) {
        this.name = name.toLowerCase();
        this.socketFactory = factory;
        this.defaultPort = port;
    }

    public String getName() { return name; }

    public SocketFactory getSocketFactory() { return socketFactory; }

    public int getDefaultPort() { return defaultPort; }
}
