package org.renvaren.app.lib.common.analytics;

/**
 * The app was shared.
 */
public class AnalyticsEventShareApp extends AnalyticsEvent {

    public AnalyticsEventShareApp() {
        super("share-app");
    }
}
