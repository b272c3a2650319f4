// Stand-in for the statistics SDK's StatisticsReporter: records each reported event with its
// fields in a list that tests can read, and logs it, instead of sending it.
package com.cmcm.common.statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StatisticsReporter {
    private static final String TAG = "StatisticsStandIn";

    /** One reported event: its id and a copy of its fields. */
    public static final class Event {
        public final String eventId;
        public final Map<String, String> fields;

        Event(String eventId, Map<String, String> fields) {
            this.eventId = eventId;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return eventId + " " + fields;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private StatisticsReporter() {
    }

    public static void report(String eventId, HashMap params) {
        Map<String, String> fields = new HashMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry<?, ?> field = (Map.Entry<?, ?>) entry;
            fields.put(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
        }
        Event event = new Event(eventId, fields);
        synchronized (events) {
            events.add(event);
        }
        String from = a.config == null ? "" : a.config.a().getPackageName() + " ";
        Log.i(TAG, from + event);
    }

    /** The events reported so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
