package app.main;

/**
 * What the app does to its activity when the trial period is over: the drawer is locked, so
 * nothing but the expiry message can be used.
 */
public class ActivitySupport {

	private final BaseAppActivity activity;

	public ActivitySupport(BaseAppActivity activity) {
		this.activity = activity;
	}

	public void onExpired() {
		activity.lockDrawer();
	}
}
