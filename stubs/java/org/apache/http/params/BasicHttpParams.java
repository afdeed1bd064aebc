/* Stand-in for Apache HttpClient legacy (org.apache.http.params): parameters in a map (the HttpParams interface and
 * HttpConnectionParams come from the Android platform). */
package org.apache.http.params;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpParams implements HttpParams {
    private final Map<String, Object> map = new HashMap<>();

    @Override
    public synchronized Object getParameter(String name) { return map.get(name); }

    @Override
    public synchronized HttpParams setParameter(String name, Object value) {
        if (value == null) map.remove(name); else map.put(name, value);
        return this;
    }

    @Override
    public synchronized HttpParams copy() {
        BasicHttpParams copy = new BasicHttpParams();
        copy.map.putAll(map);
        return copy;
    }

    @Override
    public synchronized boolean removeParameter(String name) { return map.remove(name) != null; }

    @Override
    public long getLongParameter(String name, long defaultValue) {
        Object v = getParameter(name);
        return v == null ? defaultValue : ((Number) v).longValue();
    }

    @Override
    public HttpParams setLongParameter(String name, long value) { return setParameter(name, value); }

    @Override
    public int getIntParameter(String name, int defaultValue) {
        Object v = getParameter(name);
        return v == null ? defaultValue : ((Number) v).intValue();
    }

    @Override
    public HttpParams setIntParameter(String name, int value) { return setParameter(name, value); }

    @Override
    public double getDoubleParameter(String name, double defaultValue) {
        Object v = getParameter(name);
        return v == null ? defaultValue : ((Number) v).doubleValue();
    }

    @Override
    public HttpParams setDoubleParameter(String name, double value) { return setParameter(name, value); }

    @Override
    public boolean getBooleanParameter(String name, boolean defaultValue) {
        Object v = getParameter(name);
        return v == null ? defaultValue : (Boolean) v;
    }

    @Override
    public HttpParams setBooleanParameter(String name, boolean value) { return setParameter(name, value); }

    @Override
    public boolean isParameterTrue(String name) { return getBooleanParameter(name, false); }

    @Override
    public boolean isParameterFalse(String name) { return !getBooleanParameter(name, false); }
}
