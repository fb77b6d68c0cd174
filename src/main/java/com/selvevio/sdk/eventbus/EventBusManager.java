/*
 * Gives one object through which subscribers register, unregister and post on the default
 * EventBus; every call goes straight to EventBus.getDefault(), so it shares subscribers and events
 * with any code that uses that bus directly.
 */
package com.selvevio.sdk.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry to the app-wide EventBus (EventBus.getDefault()).
 */
public class EventBusManager {

    private static final EventBusManager instance = new EventBusManager();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return instance;
    }

    /**
     * The subscriber needs at least one @Subscribe method, or EventBus throws.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
