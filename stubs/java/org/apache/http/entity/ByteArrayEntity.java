/* Stand-in for Apache HttpClient legacy (org.apache.http.entity): a body held in memory. */
package org.apache.http.entity;

import org.apache.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayEntity implements HttpEntity {
    protected final byte[] content;
    protected String contentType;

    public ByteArrayEntity(byte[] content) { this.content = content; }

    public void setContentType(String contentType) { this.contentType = contentType; }

    @Override
    public String getContentType() { return contentType; }

    @Override
    public InputStream getContent() { return new ByteArrayInputStream(content); }

    @Override
    public void consumeContent() {}
}
