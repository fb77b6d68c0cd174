// Stand-in for Umeng's MobclickAgent (its served SDK would send data off this machine): keeps the events it is given and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    private static final List<Event> events = new CopyOnWriteArrayList<>();
    private static boolean debugMode = false;
    private static boolean resumed = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new Event(eventId, map));
    }

    /**
     * The events given so far, oldest first. The list is live: a caller may clear it.
     */
    public static List<Event> getEvents() {
        return events;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    /**
     * True between onResume and onPause.
     */
    public static boolean isResumed() {
        return resumed;
    }

    /**
     * One event: its id and the attributes given with it (null when none were given).
     */
    public static class Event {
        public final String id;
        public final Map<String, String> map;

        Event(String id, Map<String, String> map) {
            this.id = id;
            this.map = map;
        }
    }
}
