/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): upload settings. Timeouts are in
 * seconds; the stand-in uploads each file in one request, so chunking, recorder and zone take no effect. */
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {
    public final int connectTimeout, responseTimeout;

    private Configuration(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
    }

    public static class Builder {
        private int connectTimeout = 10, responseTimeout = 60;

        public Builder chunkSize(int size) { return this; }

        public Builder putThreshhold(int size) { return this; }

        public Builder connectTimeout(int seconds) { connectTimeout = seconds; return this; }

        public Builder responseTimeout(int seconds) { responseTimeout = seconds; return this; }

        public Builder useHttps(boolean https) { return this; }

        public Builder recorder(Recorder recorder) { return recorder(recorder, null); }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) { return this; }

        public Builder zone(Zone zone) { return this; }

        public Configuration build() { return new Configuration(this); }
    }
}
