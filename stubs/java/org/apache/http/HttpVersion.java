/* Stand-in for Apache HttpClient legacy (org.apache.http): protocol version constant. */
package org.apache.http;

public final class HttpVersion {
    public static final HttpVersion HTTP_1_1 = new HttpVersion(1, 1);

    private final int major, minor;

    public HttpVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() { return "HTTP/" + major + "." + minor; }
}
