/*
 * Reads and writes the list of white-listed web URL strings through CacheManager under the
 * WebWhiteUrl key, using a lazily created shared instance.
 */
package com.taldabex.shanghu.global.func.cache.filecache;

import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Web相关管理
 *
 */
public class WebCacheManager {

    private static WebCacheManager instance;

    public static WebCacheManager getInstance() {
        if (instance == null) {
            instance = new WebCacheManager();
        }
        return instance;
    }

    //------------- whiteList------------
    public List<String> getWhiteList() {
        return (List<String>) CacheManager.getInstance(ArrayList.class).read("WebWhiteUrl");
    }

    public void saveWhiteList(List<String> list) {
        // The list must be an ArrayList; other List types fail the cast.
        CacheManager.getInstance(ArrayList.class).save("WebWhiteUrl",
                (ArrayList<String>) list);
    }
}
