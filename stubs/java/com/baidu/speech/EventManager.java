/*
 * Stand-in for Baidu speech recognition (com.baidu.speech): there is no recognition engine, so the command
 * "asr.start" ends with no result: the listeners get "asr.finish" with error 7 (no match) on the main thread.
 * "asr.cancel" and "asr.stop" drop a finish that has not been delivered yet.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private static final String NO_RESULT = "{\"error\":7,\"desc\":\"No recognition result match\",\"sub_error\":7001}";
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Raised by every command, so an older session's finish is dropped. */
    private int session;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        final int current = ++session;
        if ("asr.start".equals(name)) {
            main.post(() -> {
                if (current == session) {
                    for (EventListener l : new ArrayList<>(listeners)) {
                        l.onEvent("asr.finish", NO_RESULT, null, 0, 0);
                    }
                }
            });
        }
    }
}
