// Stand-in for com.kochava.base.Tracker (Kochava tracker 3.x, not served by any registry here).
// Configuration and events are accepted and dropped; nothing is sent and no attribution is reported.
package com.kochava.base;

import android.content.Context;

public class Tracker {
    public static class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            return this;
        }
    }

    public static class Event {
        public Event(int eventType) {
        }

        public Event setName(String name) {
            return this;
        }

        public Event setQuantity(double quantity) {
            return this;
        }
    }

    public static void configure(Configuration configuration) {
    }

    public static void sendEvent(Event event) {
    }
}
