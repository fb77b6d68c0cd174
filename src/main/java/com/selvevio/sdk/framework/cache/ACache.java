/*
 * Keeps Serializable values on disk, one file per key named by the MD5 of the key, in a folder
 * under the app cache dir. get hands out one shared instance per folder path, so every user of a
 * folder locks on the same object and its synchronized reads and writes never overlap within the
 * process. Writes go to a .tmp side file that is then renamed into place, and read failures come
 * back as null instead of being thrown.
 */
package com.selvevio.sdk.framework.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.Md5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache: one file per key in a folder under the app's cache dir, each holding its value in
 * Java serialization.
 */
public class ACache {

    private static final String TAG = "ACache";

    /**
     * Keyed by the folder's absolute path and guarded by synchronizing on the map itself, since
     * get may be called from any thread.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * @param dir name of the folder under context.getCacheDir(); one instance per folder
     */
    public static ACache get(@NonNull Context context, @NonNull String dir) {
        // Calling get(ctx, "img") twice returns the same object, so both callers share its lock
        // and state.
        File folder = new File(context.getCacheDir(), dir);
        synchronized (instances) {
            ACache cache = instances.get(folder.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(folder);
                instances.put(folder.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Stores value under key, replacing what was there. A value that cannot be written is logged
     * and leaves the old one in place.
     */
    public synchronized void put(@NonNull String key, Serializable value) {
        // The folder is made again here, since the system may empty the cache dir at any time.
        dir.mkdirs();
        File file = fileOf(key);
        // Written to a side file first, so a failed write never leaves half a value under key.
        File tmp = new File(dir, file.getName() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            out.writeObject(value);
            out.close();
            // Set to null after a clean close so the finally block does not close it again; if an
            // exception comes earlier, the finally block closes it.
            out = null;
            // When the rename fails, the previous value (if any) stays under key, and the catch
            // deletes the side file.
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot store " + key, e);
            tmp.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * @return the value stored under key, or null when there is none or it cannot be read
     */
    public synchronized Object getAsObject(@NonNull String key) {
        File file = fileOf(key);
        // A missing file, including one lost when the system clears the cache dir, reads as null
        // without logging.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "cannot read " + key, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * @return true when a value was stored under key and is now deleted
     */
    public synchronized boolean remove(@NonNull String key) {
        return fileOf(key).delete();
    }

    /**
     * Deletes every value in the folder.
     */
    public synchronized void clear() {
        // listFiles returns null when the folder does not exist yet, for example before the first
        // put.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Also removes any .tmp side files left behind.
            file.delete();
        }
    }

    /**
     * Reports, on the calling thread, the bytes and the number of files the folder holds.
     */
    public synchronized void getCacheSize(CacheManager.ACacheSizeNotify cacheSizeNotify) {
        long size = 0;
        int count = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Every file in the folder counts, including leftover .tmp files.
                size += file.length();
                count++;
            }
        }
        // Totals above Integer.MAX_VALUE bytes (about 2 GB) are reported as Integer.MAX_VALUE.
        cacheSizeNotify.cacheSize((int) Math.min(size, Integer.MAX_VALUE));
        cacheSizeNotify.cacheCount(count);
    }

    private File fileOf(String key) {
        // Hashed, so any key makes a valid file name.
        return new File(dir, Md5Util.md5(key));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
