/* Stand-in for Apache HttpClient legacy (org.apache.http.client.methods): POST request with a body. */
package org.apache.http.client.methods;

import org.apache.http.HttpEntity;

import java.net.URI;

public class HttpPost extends HttpRequestBase {
    private HttpEntity entity;

    public HttpPost(String uri) { setURI(URI.create(uri)); }

    @Override
    public String getMethod() { return "POST"; }

    public HttpEntity getEntity() { return entity; }

    public void setEntity(HttpEntity entity) { this.entity = entity; }
}
