/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): names Recorder entries; unused by the
 * single-request upload (the app passes null). */
package com.qiniu.android.storage;

public interface KeyGenerator {
}
