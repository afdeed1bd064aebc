/* Stand-in for Apache HttpClient legacy (org.apache.http.conn.scheme): the schemes a client may use. */
package org.apache.http.conn.scheme;

import java.util.HashMap;
import java.util.Map;

public final class SchemeRegistry {
    private final Map<String, Scheme> schemes = new HashMap<>();

    /** Adds or replaces the scheme of that name; returns the one replaced. */
    public synchronized Scheme register(Scheme scheme) { return schemes.put(scheme.getName(), scheme); }

    public synchronized Scheme get(String name) { return name == null ? null : schemes.get(name.toLowerCase()); }
}
