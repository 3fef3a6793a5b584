package org.renvaren.app.lib.common.analytics;

/**
 * A user registered with the app.
 */
public class AnalyticsEventRegisterUser extends AnalyticsEvent {

    public AnalyticsEventRegisterUser() {
        super("register-user");
    }
}
