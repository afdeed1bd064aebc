/* Stand-in for Apache HttpClient legacy (org.apache.http.entity): a text body in the given charset. */
package org.apache.http.entity;

import java.io.UnsupportedEncodingException;

public class StringEntity extends ByteArrayEntity {
    public StringEntity(String text, String charset) throws UnsupportedEncodingException {
        super(text.getBytes(charset));
        setContentType("text/plain; charset=" + charset);
    }
}
