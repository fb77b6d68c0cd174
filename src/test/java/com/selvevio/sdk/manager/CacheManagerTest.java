/*
 * Round-trips data through the file cache in CacheManager and through SPUtil preferences, using
 * the Robolectric application context. The cache test covers save, read, remove, clear and the
 * size and count callback. The preferences test checks that a new SPUtil opened with the same name
 * reads back values written by an earlier one.
 */
package com.selvevio.sdk.manager;

import android.content.Context;

import com.selvevio.sdk.utils.sputil.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * A minimal Serializable value stored in the cache.
     */
    static class Item implements Serializable {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileCacheSavesReadsRemovesAndClears() {
        // The cache settings are set up before getInstance is called, which is the order this test
        // uses.
        new CacheManager().initCacheSettings(context, "test_cache");
        CacheManager.CacheInstance<Item> cache = CacheManager.getInstance(Item.class);
        // An array lets the anonymous callback write results back while the local stays
        // effectively final: index 0 holds the size and index 1 the count.
        final int[] sizeAndCount = new int[2];
        CacheManager.ACacheSizeNotify notify = new CacheManager.ACacheSizeNotify() {
            @Override
            public void cacheSize(int size) {
                sizeAndCount[0] = size;
            }

            @Override
            public void cacheCount(int count) {
                sizeAndCount[1] = count;
            }
        };

        assertNull(cache.read("a"));
        cache.save("a", new Item("one"));
        cache.save("b", new Item("two"));
        assertEquals("one", cache.read("a").name);
        // The results are asserted right after the call, so the callback runs synchronously here.
        cache.getCacheSize(notify);
        assertTrue(sizeAndCount[0] > 0);
        assertEquals(2, sizeAndCount[1]);

        // remove returns true only when the key existed; the second remove of "a" returns false.
        assertTrue(cache.remove("a"));
        assertNull(cache.read("a"));
        assertFalse(cache.remove("a"));
        assertEquals("two", cache.read("b").name);

        // After clear, both the reported size and the count fall to 0.
        cache.clear();
        assertNull(cache.read("b"));
        cache.getCacheSize(notify);
        assertEquals(0, sizeAndCount[0]);
        assertEquals(0, sizeAndCount[1]);
    }

    @Test
    public void prefsKeepValuesUnderTheirName() {
        SPUtil sp = new SPUtil(context, "test_prefs");
        assertEquals("none", sp.getValue("s", "none"));
        assertEquals(-1, sp.getValue("i", -1));
        sp.setValue("s", "text");
        sp.setValue("i", 42);

        // A fresh instance with the same name sees the values, so they persist under the
        // preferences name and not in the SPUtil object.
        SPUtil again = new SPUtil(context, "test_prefs");
        assertEquals("text", again.getValue("s", "none"));
        assertEquals(42, again.getValue("i", -1));
    }
}
