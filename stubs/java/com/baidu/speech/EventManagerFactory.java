/* Stand-in for Baidu speech recognition (com.baidu.speech): makes the recogniser. */
package com.baidu.speech;

import android.content.Context;

public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
