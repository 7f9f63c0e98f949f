// Replacement for the unserved library OkGo 3: the cache modes the app passes.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
