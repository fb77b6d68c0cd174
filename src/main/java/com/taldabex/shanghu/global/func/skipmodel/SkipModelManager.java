/*
 * Turns a skip JSON string into a SkipModelEvent on the event bus, through a lazily created single
 * instance. The subscribers then switch tabs of the bottom navigation.
 */
package com.taldabex.shanghu.global.func.skipmodel;

import com.taldabex.shanghu.global.constant.eventbus.SkipModelEvent;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * 页面跳转的管理器，用于管理各个不同页面的跳转，这里的页面跳转是指在底部的导航栏种切换不同tab场景
 */
public class SkipModelManager {
    private static SkipModelManager instance =null;
    private SkipModelManager(){
    }
    public static synchronized SkipModelManager getInstance(){
        if (instance == null){
            instance = new SkipModelManager();
        }
        return instance;
    }

    /**
     * 构造 页面跳转事件
     * @param skipJson skipJson数据串
     */
    public void toSkipPage(String skipJson){
        // The JSON is not parsed here, and handling happens wherever SkipModelEvent is subscribed.
        EventBusManager.getInstance().post(new SkipModelEvent(skipJson));
    }

}
