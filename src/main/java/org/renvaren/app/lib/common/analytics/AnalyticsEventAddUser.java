package org.renvaren.app.lib.common.analytics;

/**
 * An admin added a user.
 */
public class AnalyticsEventAddUser extends AnalyticsEvent {

    public AnalyticsEventAddUser() {
        super("add-user");
    }
}
