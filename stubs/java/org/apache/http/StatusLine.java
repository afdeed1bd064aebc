/* Stand-in for Apache HttpClient legacy (org.apache.http): the status line of a response. */
package org.apache.http;

public final class StatusLine {
    private final int statusCode;
    private final String reasonPhrase;

    public StatusLine(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() { return statusCode; }

    @Override
    public String toString() { return HttpVersion.HTTP_1_1 + " " + statusCode + (reasonPhrase == null ? "" : " " + reasonPhrase); }
}
