/*
 * Keeps one set of services for the application. The set is made on the first get from the
 * application context, and made again if a different application context is passed. Because get is
 * synchronized, callers on several threads share one set.
 */
package app.main;

import android.content.Context;

import org.renvaren.app.lib.common.analytics.AnalyticsTracker;

/**
 * The app's services, one set for the application: the users database account, the admin's
 * users and analytics.
 */
public class AppServices {

	private static AppServices instance = null;

	private final Context context;
	private final AppUserService userService;
	private final AdminService adminService;
	private final AnalyticsTracker analytics = new AnalyticsTracker();

	private AppServices(Context context) {
		this.context = context;
		userService = new AppUserService(context);
		// The admin service gets this same account object, so both report the same sign-in state.
		adminService = new AdminService(context, userService);
	}

	public static synchronized AppServices get(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AppServices(app);
		}
		return instance;
	}

	public AppUserService getUserService() {
		return userService;
	}

	public AdminService getAdminService() {
		return adminService;
	}

	public AnalyticsTracker getAnalytics() {
		return analytics;
	}
}
