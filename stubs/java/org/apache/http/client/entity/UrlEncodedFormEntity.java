/* Stand-in for Apache HttpClient legacy (org.apache.http.client.entity): a form body (application/x-www-form-urlencoded). */
package org.apache.http.client.entity;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UrlEncodedFormEntity extends StringEntity {
    public UrlEncodedFormEntity(List<? extends NameValuePair> params, String charset) throws UnsupportedEncodingException {
        super(URLEncodedUtils.format(params, charset), charset);
        setContentType("application/x-www-form-urlencoded; charset=" + charset);
    }
}
