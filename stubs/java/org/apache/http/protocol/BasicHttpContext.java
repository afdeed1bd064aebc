/* Stand-in for Apache HttpClient legacy (org.apache.http.protocol): context in a map, falling back to a parent. */
package org.apache.http.protocol;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpContext implements HttpContext {
    private final HttpContext parent;
    private final Map<String, Object> map = new HashMap<>();

    public BasicHttpContext() { this(null); }

    public BasicHttpContext(HttpContext parent) { this.parent = parent; }

    @Override
    public Object getAttribute(String id) {
        Object v = map.get(id);
        return v == null && parent != null ? parent.getAttribute(id) : v;
    }

    @Override
    public void setAttribute(String id, Object obj) {
        if (obj == null) map.remove(id); else map.put(id, obj);
    }

    @Override
    public Object removeAttribute(String id) { return map.remove(id); }
}
