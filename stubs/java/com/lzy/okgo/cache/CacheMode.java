/* Stand-in for OkGo (com.lzy.okgo.cache): cache modes. DEFAULT follows the HTTP cache headers of the
 * OkHttp client, which is the only mode the app sets. */
package com.lzy.okgo.cache;

public enum CacheMode { DEFAULT }
