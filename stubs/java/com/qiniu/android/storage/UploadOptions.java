/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): per-upload options; the app passes null. */
package com.qiniu.android.storage;

public final class UploadOptions {
}
