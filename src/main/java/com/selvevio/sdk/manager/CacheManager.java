/*
 * Hands out one typed cache wrapper per bean class, all over a single static ACache store.
 * initCacheSettings must run before any wrapper is used, because every save, read, size, clear and
 * remove call goes straight to aCache. Since all wrappers share that store, keys from different
 * classes share one namespace and clear on any wrapper empties everything.
 */
package com.selvevio.sdk.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvevio.sdk.framework.cache.ACache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/***
 * T -> Bean
 * T implements Serializable
 */

public class CacheManager {

    private static ACache aCache;

    private final static ConcurrentMap<Class, CacheInstance> map = new ConcurrentHashMap<>();

    public interface ACacheSizeNotify {
        void cacheSize(int size);
        void cacheCount(int count);
    }

    public static class CacheInstance<T extends Serializable> {
        private CacheInstance() {}
        public void save(@NonNull String key, @NonNull T bean) {
            aCache.put(key, bean);
        }
        public T read(@NonNull String key) {
            // Unchecked cast: a key saved with a bean of another class surfaces as a
            // ClassCastException where the caller assigns the result.
            return (T) aCache.getAsObject(key);
        }
        public void getCacheSize(ACacheSizeNotify cacheSizeNotify){
            aCache.getCacheSize(cacheSizeNotify);
        }
        public void clear(){
            aCache.clear();
        }
        public boolean remove(@NonNull String key) {
            return aCache.remove(key);
        }
    };

    /***
     * Get CacheInstance
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T extends Serializable> CacheInstance<T> getInstance(Class<T> tClass) {
        CacheInstance<T> instance = map.get(tClass);
        if (instance == null) {
            // The lock and second lookup ensure that two threads asking for the same class at once
            // end up sharing one wrapper.
            synchronized (map) {
                instance = map.get(tClass);
                if (instance == null) {
                    instance = new CacheInstance<T>();
                    map.put(tClass, instance);
                }
            }
        }
        return instance;
    }

    /***
     * Set the cache storage
     * @param context
     * @param dir
     */
    public void initCacheSettings(@NonNull Context context, @NonNull String dir) {
        // Although an instance method, it replaces the static store used by every wrapper already
        // handed out.
        aCache = ACache.get(context, dir);
    }
}
