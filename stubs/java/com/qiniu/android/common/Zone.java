/* Stand-in for the Qiniu Android SDK (com.qiniu.android.common): an upload region. The stand-in's
 * UploadManager sends to one configurable address, so a zone only names the region. */
package com.qiniu.android.common;

public class Zone {
    private final String name;

    protected Zone(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
