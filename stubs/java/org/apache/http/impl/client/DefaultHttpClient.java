/* Stand-in for Apache HttpClient legacy (org.apache.http.impl.client): runs requests through
 * java.net.HttpURLConnection, with the timeouts and redirect setting read from its params at each call.
 * The response body is read fully (gzip is unpacked) before execute returns. */
package org.apache.http.impl.client;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

public class DefaultHttpClient {
    /** Context attribute: TRUE once the request went out in full. */
    public static final String REQUEST_SENT = "http.request_sent";

    private final ThreadSafeClientConnManager connManager;
    private final HttpParams params;

    /** Up to 3 retries, and only for a request that was not sent in full and a failure other than a
     * timeout, an unknown host or an SSL error. */
    private final HttpRequestRetryHandler retryHandler = (e, count, context) ->
            count <= 3 && !(e instanceof InterruptedIOException || e instanceof UnknownHostException || e instanceof SSLException)
                    && !Boolean.TRUE.equals(context.getAttribute(REQUEST_SENT));

    public DefaultHttpClient(ThreadSafeClientConnManager connManager, HttpParams params) {
        this.connManager = connManager;
        this.params = params;
    }

    public ThreadSafeClientConnManager getConnectionManager() { return connManager; }

    public HttpParams getParams() { return params; }

    public HttpRequestRetryHandler getHttpRequestRetryHandler() { return retryHandler; }

    public HttpResponse execute(HttpRequestBase request, HttpContext context) throws IOException {
        String scheme = request.getURI().getScheme();
        if (connManager.getSchemeRegistry().get(scheme) == null) throw new IllegalStateException("Scheme '" + scheme + "' not registered.");
        context.setAttribute(REQUEST_SENT, Boolean.FALSE);
        HttpURLConnection c = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            c.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(params));
            c.setReadTimeout(HttpConnectionParams.getSoTimeout(params));
            c.setInstanceFollowRedirects(HttpClientParams.isRedirecting(params));
            c.setUseCaches(false);
            c.setRequestMethod(request.getMethod());
            for (String[] h : request.getAllHeaders()) c.addRequestProperty(h[0], h[1]);
            HttpEntity entity = request instanceof HttpPost ? ((HttpPost) request).getEntity() : null;
            if (entity != null) {
                if (c.getRequestProperty("Content-Type") == null && entity.getContentType() != null) {
                    c.setRequestProperty("Content-Type", entity.getContentType());
                }
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream(); InputStream in = entity.getContent()) {
                    copy(in, out);
                }
            } else {
                c.connect();
            }
            context.setAttribute(REQUEST_SENT, Boolean.TRUE);
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                if ("gzip".equalsIgnoreCase(c.getContentEncoding())) in = new GZIPInputStream(in);
                try (InputStream src = in) {
                    copy(src, body);
                }
            }
            ByteArrayEntity result = new ByteArrayEntity(body.toByteArray());
            result.setContentType(c.getContentType());
            return new HttpResponse(new StatusLine(code, c.getResponseMessage()), result);
        } finally {
            c.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
    }
}
