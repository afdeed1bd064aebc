/* Stand-in for Apache HttpClient legacy (org.apache.http.client.utils): form/query encoding. */
package org.apache.http.client.utils;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class URLEncodedUtils {
    /** "name=value" pairs joined by '&', both parts encoded in the charset; a null value gives "name=". */
    public static String format(List<? extends NameValuePair> params, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), charset)).append('=');
                if (p.getValue() != null) sb.append(URLEncoder.encode(p.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
