/*
 * Builds and sends HTTP requests through one shared Apache HttpClient. createHttpClient produces a
 * client with a pooled thread-safe connection manager and 30-second timeouts, and the create
 * methods build GET and form or JSON POST requests. doHttpPost and executeHttpRequest(request,
 * parser) send a request, retrying while the client's retry handler allows it. A 200 body is
 * decoded and returned as a string or parsed into an IModel; any other status becomes a
 * MyHttpException carrying that status. mCharset and the client's params are shared instance
 * state, so setCharset and setTimeout change every later request.
 */
package com.valsarix.zkzntravelapp.nfc.http;

import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.model.IModel;
import com.valsarix.zkzntravelapp.nfc.utils.JsonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.Parser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;

public abstract class AbstractHttpApi implements HttpApi {

    private static final String TAG = "HttpApi";

    private static final String CHARSET = "utf-8";

    /**
     * Sent as the User-Agent value when the constructor receives a null clientVersion.
     */
    private static final String DEFAULT_CLIENT_VERSION = "1.0.0";
    private static final String CLIENT_VERSION_HEADER = "User-Agent";

    /**
     * Every send goes through this client; setTimeout and setSSLSocketFactory change its params
     * and scheme registry in place.
     */
    private DefaultHttpClient mHttpClient;

    /**
     * Used both to encode request parameters and to decode response bodies.
     */
    private String mCharset = CHARSET;
    private String mClientVersion;

    // Http超时时间
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Caps both per-route and total pooled connections, so at most 10 requests run at once on a
     * client from createHttpClient; further ones wait up to TIMEOUT for a free connection.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;

    /**
     * Any DefaultHttpClient is accepted; createHttpClient supplies one with the pooling and
     * timeouts configured below.
     */
    public AbstractHttpApi(DefaultHttpClient httpClient, String clientVersion) {
        mHttpClient = httpClient;
        if (clientVersion != null) {
            mClientVersion = clientVersion;
        } else {
            mClientVersion = DEFAULT_CLIENT_VERSION;
        }
    }

    /**
     * Registers plain http on port 80 and https on port 443 with the default SSL socket factory;
     * the thread-safe manager lets one client serve concurrent callers.
     */
    public static DefaultHttpClient createHttpClient() {
        final HttpParams params = createHttpParams();

        final SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                params, registry);
        return new DefaultHttpClient(manager, params);
    }

    /**
     * 创建HttpParams
     *
     * @return HttpParams
     */
    private static HttpParams createHttpParams() {
        final HttpParams params = new BasicHttpParams();

        // Time in milliseconds to wait for a free pooled connection, here 30000.
        ConnManagerParams.setTimeout(params, TIMEOUT);
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(DEFAULT_MAX_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(params,
                DEFAULT_MAX_CONNECTIONS);

        // With stale checking off, a pooled connection the server has already closed is only
        // discovered when a request on it fails with an IOException, which the retry loops then
        // handle.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params,
                DEFAULT_SOCKET_BUFFER_SIZE);

        // Redirects are not followed, so a 3xx status reaches the status switch and becomes a
        // MyHttpException.
        HttpClientParams.setRedirecting(params, false);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        return params;
    }

    @Override
    public HttpGet createHttpGet(String uri, NameValuePair... params) {
        L.i(TAG, "Creating HttpGet for: " + uri);

        // Extract query information
        final String query = URLEncodedUtils
                .format(stripNulls(params), mCharset);
        // The query is built by dropping null-valued parameters and URL-encoding the rest with
        // mCharset, joined by &; for example a=1 and b=null give uri?a=1, and no parameters give
        // the uri followed by a bare ?.
        final HttpGet get = new HttpGet(uri + "?" + query);

        // Only this GET builder and the HttpURLConnection builder set the User-Agent header.
        get.addHeader(CLIENT_VERSION_HEADER, mClientVersion);

        L.i(TAG,
                "Created: " + get.getURI());


        return get;
    }

    @Override
    public HttpPost createHttpPost(String uri, NameValuePair... params) {
        L.i(TAG, "Creating HttpPost for: " + uri);

        HttpPost post = new HttpPost(uri);

        // The form body drops null-valued parameters and encodes the rest with mCharset, the same
        // charset this header names.
        post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + mCharset);
        // Asks the server not to compress, so EntityUtils.toString can read the body as plain
        // text.
        post.addHeader("Accept-Encoding", "identity");

        try {
            post.setEntity(new UrlEncodedFormEntity(stripNulls(params), mCharset));
        } catch (UnsupportedEncodingException e) {
            // A charset name that Java does not support, set through setCharset, surfaces here as
            // an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(
                    "Unable to encode http parameters.");
        }

        L.i(TAG,
                "Created: " + post);

        return post;
    }

    @Override
    public HttpPost createHttpPost(String uri, String params) {
        L.i(TAG, "Creating HttpPost for: " + uri);

        HttpPost post = new HttpPost(uri);

        post.addHeader("Content-Type", "application/json;charset=UTF-8");
        post.addHeader("Accept-Encoding", "identity");

        try {
            // The string is sent unchanged as the body, encoded with mCharset; no null filtering
            // applies on this path.
            post.setEntity(new StringEntity(params, mCharset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(
                    "Unable to encode http parameters.");
        }

        L.i(TAG,
                "Created HttpPost: " + params);

        return post;
    }

    @Override
    public HttpURLConnection createHttpURLConnectionPost(URL url, String param) throws IOException {


        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // Only the connect timeout uses TIMEOUT. The connection is returned unconnected, so the
        // caller writes the body, which setDoOutput(true) permits, and then reads the response.
        conn.setConnectTimeout(TIMEOUT);


        conn.setRequestMethod("POST");
        conn.setRequestProperty(CLIENT_VERSION_HEADER, mClientVersion);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        return conn;
    }

    @Override
    public String doHttpPost(String uri, NameValuePair... params)
            throws MyHttpException {
        L.i(TAG, "Do HttpPost: " + uri);

        final HttpPost post = createHttpPost(uri, params);
        String entityStr = null;

        final HttpContext context = new SyncBasicHttpContext(
                new BasicHttpContext());
        // retries counts failed attempts, and the retry handler decides from the exception, that
        // count and the context whether to try again. The loop ends either with a break on a
        // response or with a throw, so response is non-null after it.
        int retries = 0;
        boolean morePermitted = true;
        final HttpRequestRetryHandler httpRequestRetryHandler = mHttpClient
                .getHttpRequestRetryHandler();
        HttpResponse response = null;

        while (morePermitted) {
            try {
                response = executeHttpRequest(post, context);
                break;
            } catch (IOException exception) {
                retries++;
                morePermitted = httpRequestRetryHandler.retryRequest(exception,
                        retries, context);

                if (!morePermitted) {
                    throw new MyHttpException(exception);
                }
            } catch (NullPointerException exception) {
                // an NPE from the client is treated as an I/O error and retried
                IOException ioException = new IOException(
                        "NPE in HttpClient" + exception.getMessage());
                retries++;
                morePermitted = httpRequestRetryHandler.retryRequest(
                        ioException, retries, context);
                if (!morePermitted) {
                    // The original NullPointerException, not the wrapping IOException, becomes the
                    // cause of the thrown MyHttpException.
                    throw new MyHttpException(exception);
                }
            }
        }
        final int status = response.getStatusLine().getStatusCode();

        switch (status) {
            case 200: // 200 OK
                try {
                    // Decodes with mCharset unless the response declares its own charset; any
                    // failure while reading is reported as PARSE_ERROR.
                    entityStr = EntityUtils.toString(response.getEntity(), mCharset);
                    return entityStr;
                } catch (Exception e) {
                    throw new MyHttpException(MyHttpException.PARSE_ERROR);
                }
            default:
                L.i(TAG,
                        "Default case for status code reached: "
                                + response.getStatusLine().toString());
                try {
                    if (response.getEntity() != null) {
                        // Draining a non-200 body returns the connection to the pool; otherwise
                        // each failed call would hold one of the 10 pooled connections.
                        response.getEntity().consumeContent();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The HTTP status itself, for example 404, is passed as the exception's code.
                throw new MyHttpException(status);
        }
    }


    /**
     * Keeps non-null-valued parameters in their original order; an empty varargs call yields an
     * empty list, and a null element throws NullPointerException at getValue.
     */
    private List<NameValuePair> stripNulls(NameValuePair... params) {
        final List<NameValuePair> validParams = new ArrayList<NameValuePair>();

        for (int i = 0; i < params.length; i++) {
            final NameValuePair param = params[i];
            if (param.getValue() != null) {
                L.i(TAG,
                        "Param: " + param);
                validParams.add(param);
            }
        }

        return validParams;

    }

    /**
     * Executes a request with retries and parses the response with the given parser.
     *
     * @param request
     * @param parser
     * @return
     * @throws MyHttpException
     */
    protected IModel executeHttpRequest(HttpRequestBase request,
                                        Parser<? extends IModel> parser) throws MyHttpException {
        // Each call gets a fresh context, so retry counting and handler state start over for each
        // request.
        final HttpContext context = new SyncBasicHttpContext(
                new BasicHttpContext());
        int retries = 0;
        boolean morePermitted = true;
        final HttpRequestRetryHandler httpRequestRetryHandler = mHttpClient
                .getHttpRequestRetryHandler();
        HttpResponse response = null;

        while (morePermitted) {

            try {
                response = executeHttpRequest(request, context);
                break;
            } catch (IOException exception) {
                retries++;
                morePermitted = httpRequestRetryHandler.retryRequest(exception,
                        retries, context);

                if (!morePermitted) {
                    throw new MyHttpException(exception);
                }
            } catch (NullPointerException exception) {
                // an NPE from the client is treated as an I/O error and retried
                IOException ioException = new IOException("NPE in HttpClient"
                        + exception.getMessage());

                retries++;
                morePermitted = httpRequestRetryHandler.retryRequest(
                        ioException, retries, context);

                if (!morePermitted) {
                    throw new MyHttpException(exception);
                }
            }
        }

        String entityStr = null;
        final int status = response.getStatusLine().getStatusCode();

        switch (status) {
            case 200: // 200 OK
                try {
                    entityStr = EntityUtils.toString(response.getEntity(), mCharset);
                    // A parser failure is reported only as PARSE_ERROR, the same as a failure
                    // while reading the body.
                    return JsonUtil.consume(parser, entityStr);
                } catch (Exception e) {
                    throw new MyHttpException(MyHttpException.PARSE_ERROR);
                }
            default:
                L.i(TAG,
                        "Default case for status code reached: "
                                + response.getStatusLine().toString());
                try {
                    if (response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw new MyHttpException(status);
        }

    }

    /**
     * Executes the request on the shared client.
     *
     * @param request
     * @param context
     * @return
     * @throws IOException
     */
    private HttpResponse executeHttpRequest(HttpRequestBase request,
                                            HttpContext context) throws IOException {
        // IOExceptions pass through unchanged to the callers' retry loops; runtime exceptions such
        // as NullPointerException also propagate and are caught there.
        try {
            // Execute the method.
            return mHttpClient.execute(request, context);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Affects only requests built and bodies decoded after this call; an unsupported name makes
     * the form POST builder throw IllegalArgumentException.
     */
    public void setCharset(String charset) {
        mCharset = charset;
    }

    /**
     * Values are in milliseconds and change the shared client's params in place, so every later
     * request through this client is affected; createHttpURLConnectionPost still uses TIMEOUT.
     */
    public void setTimeout(int timeout) {
        HttpParams httpParams = mHttpClient.getParams();

        ConnManagerParams.setTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
    }

    /**
     * Replaces the https scheme for port 443 in the shared registry, so later https connections
     * from this client use the given factory.
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        mHttpClient.getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", sslSocketFactory, 443));
    }
}
