// Stand-in for React Native's DeviceEventManagerModule (no JS host runs in this build): its emitter keeps the events for the caller playing JS.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {

    /**
     * Native code emits events to JS through this; each event is kept, in order, until the caller
     * reads (or clears) the list from getEvents.
     */
    public static class RCTDeviceEventEmitter implements JavaScriptModule {

        private final List<Event> events = new CopyOnWriteArrayList<>();

        /**
         * This only records the event; in React Native, RCTDeviceEventEmitter is an interface
         * whose emit reaches the JS listeners.
         */
        public void emit(String eventName, Object data) {
            events.add(new Event(eventName, data));
        }

        /**
         * The events emitted so far, oldest first. The list is live.
         */
        public List<Event> getEvents() {
            return events;
        }
    }

    /**
     * One emitted event: its name and the data given with it (a WritableMap in this app, or null).
     */
    public static class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }
}
