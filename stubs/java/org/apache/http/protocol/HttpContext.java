/* Stand-in for Apache HttpClient legacy (org.apache.http.protocol): attributes shared across the attempts of a request. */
package org.apache.http.protocol;

public interface HttpContext {
    Object getAttribute(String id);

    void setAttribute(String id, Object obj);

    Object removeAttribute(String id);
}
