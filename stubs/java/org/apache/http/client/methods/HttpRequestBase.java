/* Stand-in for Apache HttpClient legacy (org.apache.http.client.methods): a request: method, URI and headers. */
package org.apache.http.client.methods;

import org.apache.http.HttpVersion;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpRequestBase {
    private final List<String[]> headers = new ArrayList<>();
    private URI uri;

    public abstract String getMethod();

    public URI getURI() { return uri; }

    public void setURI(URI uri) { this.uri = uri; }

    public void addHeader(String name, String value) { headers.add(new String[]{name, value}); }

    /** Headers in the order added, each as {name, value}. */
    public List<String[]> getAllHeaders() { return headers; }

    @Override
    public String toString() { return getMethod() + " " + uri + " " + HttpVersion.HTTP_1_1; }
}
