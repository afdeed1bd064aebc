/* Stand-in for Apache HttpClient legacy (org.apache.http): a message body. getContentType gives the Content-Type value (or
 * null) as a plain string. */
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {
    InputStream getContent() throws IOException;

    String getContentType();

    /** Releases what the entity holds; the bodies here are read fully, so nothing stays open. */
    void consumeContent() throws IOException;
}
