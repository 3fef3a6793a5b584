/*
 * Stand-in for the analytics service, which cannot be reached here: it records the events it is
 * given, in order, and logs them; nothing is sent.
 */
package org.renvaren.app.lib.common.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    private final List<AnalyticsEvent> events = new ArrayList<>();

    public void trackRegisterUser(AnalyticsEventRegisterUser event) {
        record(event);
    }

    public void trackAddUser(AnalyticsEventAddUser event) {
        record(event);
    }

    public void trackShareApp(AnalyticsEventShareApp event) {
        record(event);
    }

    private void record(AnalyticsEvent event) {
        events.add(event);
        Log.i("AB-Analytics", event.getName() + " " + event.getAttributes());
    }

    public List<AnalyticsEvent> getEvents() {
        return events;
    }
}
