/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): records resumable-upload progress.
 * The stand-in uploads in one request, so nothing is recorded (the app passes null). */
package com.qiniu.android.storage;

public interface Recorder {
}
