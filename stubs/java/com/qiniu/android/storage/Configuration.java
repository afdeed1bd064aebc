/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): upload settings. Timeouts are in
 * seconds; chunking, recorder and zone are kept but the stand-in uploads each file in one request. */
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {
    public final int chunkSize, putThreshold, connectTimeout, responseTimeout;
    public final boolean useHttps;
    public final Recorder recorder;
    public final KeyGenerator keyGen;
    public final Zone zone;

    private Configuration(Builder b) {
        chunkSize = b.chunkSize;
        putThreshold = b.putThreshold;
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
        recorder = b.recorder;
        keyGen = b.keyGen;
        zone = b.zone;
    }

    public static class Builder {
        private int chunkSize = 2 * 1024 * 1024, putThreshold = 4 * 1024 * 1024, connectTimeout = 10, responseTimeout = 60;
        private boolean useHttps = true;
        private Recorder recorder;
        private KeyGenerator keyGen;
        private Zone zone;

        public Builder chunkSize(int size) { chunkSize = size; return this; }

        public Builder putThreshhold(int size) { putThreshold = size; return this; }

        public Builder connectTimeout(int seconds) { connectTimeout = seconds; return this; }

        public Builder responseTimeout(int seconds) { responseTimeout = seconds; return this; }

        public Builder useHttps(boolean https) { useHttps = https; return this; }

        public Builder recorder(Recorder recorder) { return recorder(recorder, null); }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Builder zone(Zone zone) { this.zone = zone; return this; }

        public Configuration build() { return new Configuration(this); }
    }
}
