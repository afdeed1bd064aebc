/* Stand-in for Apache HttpClient legacy (org.apache.http): a received response, its body already read. */
package org.apache.http;

public final class HttpResponse {
    private final StatusLine statusLine;
    private final HttpEntity entity;

    public HttpResponse(StatusLine statusLine, HttpEntity entity) {
        this.statusLine = statusLine;
        this.entity = entity;
    }

    public StatusLine getStatusLine() { return statusLine; }

    public HttpEntity getEntity() { return entity; }
}
