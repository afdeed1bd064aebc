/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.scheme): plain TCP sockets (SocketFactory is the
 * Android platform's interface). */
package org.apache.http.conn.scheme;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class PlainSocketFactory implements SocketFactory {
    private static final PlainSocketFactory DEFAULT = new PlainSocketFactory();

    public static PlainSocketFactory getSocketFactory() { return DEFAULT; }

    @Override
    public Socket createSocket() { return new Socket(); }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        if (sock == null) sock = createSocket();
        if (localAddress != null || localPort > 0) sock.bind(new InetSocketAddress(localAddress, Math.max(localPort, 0)));
        sock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        sock.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        return sock;
    }

    @Override
    public boolean isSecure(Socket sock) { return false; }
}
