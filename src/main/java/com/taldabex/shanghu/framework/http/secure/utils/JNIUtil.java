/*
 * Loads the native ShJNIUtil library when the class is first used. On construction it fetches an
 * IV string and a key string from native code into public static fields that other code reads.
 */
package com.taldabex.shanghu.framework.http.secure.utils;

/**
 * JNI工具类（加载so库和得到so库返回的iv、key）
 */
public class JNIUtil {

    static {
        System.loadLibrary("ShJNIUtil");
    }

    // jni 调用 iv
    public static String mIv;

    // jni 调用 key
    public static String mRandomString;

    // 单例
    public static JNIUtil mInstance;

    /**
     * Every construction overwrites the static mIv and mRandomString.
     */
    public JNIUtil() {
        mIv = getIvFromNative();
        mRandomString = getRandomStringFromNative();
    }

    public static JNIUtil getInstance() {
        if (mInstance == null) {
            synchronized (JNIUtil.class) {
                mInstance = new JNIUtil();
            }
        }
        return mInstance;
    }

    /**
     * 使用so库文件得到iv
     */
    public native String getIvFromNative();

    /**
     * 使用so库文件得到key
     */
    public native String getRandomStringFromNative();

}
