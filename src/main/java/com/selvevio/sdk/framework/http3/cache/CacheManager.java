/*
 * Process-wide in-memory store of cache entries keyed by cache key, backed by a ConcurrentHashMap
 * so calls may come from any thread; entries are lost when the process ends.
 */
package com.selvevio.sdk.framework.http3.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求的缓存，按缓存key保存在内存中
 */
public enum CacheManager {
    INSTANCE;

    private final Map<String, CacheEntity<?>> cacheMap = new ConcurrentHashMap<>();

    public CacheEntity<?> get(String key) {
        return key == null ? null : cacheMap.get(key);
    }

    /**
     * Writes the key onto the entity, replacing any key it had; a null key throws here, while get
     * and remove treat null as absent.
     */
    public CacheEntity<?> replace(String key, CacheEntity<?> entity) {
        entity.setKey(key);
        cacheMap.put(key, entity);
        return entity;
    }

    public boolean remove(String key) {
        return key != null && cacheMap.remove(key) != null;
    }
}
