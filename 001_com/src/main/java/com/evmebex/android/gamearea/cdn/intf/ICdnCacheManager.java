/*
 * Keyed store of CDN cache entries, all of one generic type T.
 */
package com.evmebex.android.gamearea.cdn.intf;

/**
 * @desc CDN缓存管理器接口
 */
public interface ICdnCacheManager<T>  {
    void addCdnCache(String key,T cache);
    void removeCdnCache(String key);
    T getCdnCache(String key);
}
