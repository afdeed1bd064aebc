/* Stand-in for Apache HttpClient legacy (org.apache.http): a request parameter. */
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
