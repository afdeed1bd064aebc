/* Stand-in for Apache HttpClient legacy (org.apache.http.util): reads a body as text, in the charset its Content-Type
 * names, else in defaultCharset. */
package org.apache.http.util;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
    private EntityUtils() {}

    public static String toString(HttpEntity entity, String defaultCharset) throws IOException {
        if (entity == null) throw new IllegalArgumentException("HTTP entity may not be null");
        String charset = defaultCharset == null ? "ISO-8859-1" : defaultCharset;
        String type = entity.getContentType();
        int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        if (i >= 0) charset = type.substring(i + 8).split(";")[0].trim().replace("\"", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = entity.getContent()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toString(charset);
    }
}
