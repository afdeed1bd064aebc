/* Stand-in for Apache HttpClient legacy (org.apache.http.client.methods): GET request. */
package org.apache.http.client.methods;

import java.net.URI;

public class HttpGet extends HttpRequestBase {
    public HttpGet(String uri) { setURI(URI.create(uri)); }

    @Override
    public String getMethod() { return "GET"; }
}
