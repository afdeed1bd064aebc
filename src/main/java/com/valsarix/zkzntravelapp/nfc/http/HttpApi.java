package com.valsarix.zkzntravelapp.nfc.http;

import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.model.IModel;
import com.valsarix.zkzntravelapp.nfc.utils.Parser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Builds requests and runs them, mapping failures to MyHttpException.
 */
public interface HttpApi {

    /**
     * Create an HttpGet for the given URI with the given set of parameters.
     * <p/>
     * Will not append any NULL parameters to the query parameters.
     *
     * @param uri    The URI at which the query is directed.
     * @param params The parameters for the query.
     * @return An HttpGet instance initialized appropriately.
     */
    public HttpGet createHttpGet(String uri, NameValuePair... params);

    /**
     * Create an HttpPost for the given URI with the given set of parameters.
     * <p/>
     * Will not append any NULL parameters to the query parameters.
     *
     * @param uri    The URI at which the query is directed.
     * @param params The parameters for the query.
     * @return An HttpPost instance initialized appropriately.
     */
    public HttpPost createHttpPost(String uri, NameValuePair... params);

    /**
     * The string is sent unchanged as the body, labelled as JSON.
     */
    public HttpPost createHttpPost(String uri, String params);

    /**
     * Returns a configured POST connection that is not yet connected; the caller writes the body
     * and connects.
     */
    public HttpURLConnection createHttpURLConnectionPost(URL url, String params) throws IOException;

    /**
     * Execute a request to a remote server. An IModel object should be returned
     * from this method.
     *
     * @param request A remote request to a server.
     * @param parser  A parser to turn a response into an IModel.
     * @return The appropriate IModel given a parser.
     * @throws MyHttpException Any web-related error that may occur.
     */
    public IModel doHttpRequest(HttpRequestBase request,
                                Parser<? extends IModel> parser) throws MyHttpException;

    /**
     * Returns the response body as text on status 200. Any other status throws MyHttpException
     * carrying that status, and a failed read throws with code 2001.
     */
    public String doHttpPost(String uri, NameValuePair... params) throws MyHttpException;
}
