package app.main;

/**
 * What the app does to its activity when the trial period is over: the drawer is locked, and the
 * activity remembers that the trial has ended.
 */
public class ActivitySupport {

	private final BaseAppActivity activity;
	private boolean expired = false;

	public ActivitySupport(BaseAppActivity activity) {
		this.activity = activity;
	}

	public void onExpired() {
		expired = true;
		activity.lockDrawer();
	}

	public boolean isExpired() {
		return expired;
	}
}
