/*
 * Wraps MobclickAgent event reporting behind a lazily created singleton with double-checked
 * locking. init stores the Context and turns on the agent's debug mode. Every onEvent overload
 * passes that stored Context, so init must run first or the agent receives null. The overloads
 * differ only in attaching zero, one or two key-value attributes in a HashMap.
 */
package com.taldabex.shanghu.global.func.analysis;

import android.content.Context;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方数据统计管理类
 * <p>
 * 方法调用顺序 init（）--->onEvent（）
 */
public class ThirdAnalysisManager {
    private static ThirdAnalysisManager instance;
    private Context mContext;

    private ThirdAnalysisManager() {
    }


    public static ThirdAnalysisManager getInstance() {
        if (instance == null) {
            synchronized (ThirdAnalysisManager.class) {
                if (instance == null) {
                    instance = new ThirdAnalysisManager();
                }

            }
        }
        return instance;
    }


    /**
     * 先调用
     */
    public void init(Context context) {
        mContext = context;
        MobclickAgent.setDebugMode(true);
    }


    public void onEvent(@NonNull String EventId) {
        MobclickAgent.onEvent(mContext, EventId);
    }


    public void onEvent(@NonNull String EventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(mContext, EventId, map);

    }

    public void onEvent(@NonNull String EventId, String keyOne, String valueOne, String keyTwo, String valueTwo) {
        Map<String, String> map = new HashMap<>();
        // If keyOne equals keyTwo, the second put overwrites the first and only valueTwo is
        // reported.
        map.put(keyOne, valueOne);
        map.put(keyTwo, valueTwo);
        MobclickAgent.onEvent(mContext, EventId, map);

    }


}
