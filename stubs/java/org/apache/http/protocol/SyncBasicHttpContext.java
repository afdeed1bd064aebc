/* Stand-in for Apache HttpClient legacy (org.apache.http.protocol): thread-safe BasicHttpContext. */
package org.apache.http.protocol;

public class SyncBasicHttpContext extends BasicHttpContext {
    public SyncBasicHttpContext(HttpContext parent) { super(parent); }

    @Override
    public synchronized Object getAttribute(String id) { return super.getAttribute(id); }

    @Override
    public synchronized void setAttribute(String id, Object obj) { super.setAttribute(id, obj); }

    @Override
    public synchronized Object removeAttribute(String id) { return super.removeAttribute(id); }
}
