/* Stand-in for OkGo (com.lzy.okgo.cache): cache-time constant. */
package com.lzy.okgo.cache;

public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
}
