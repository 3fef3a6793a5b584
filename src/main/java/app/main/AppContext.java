package app.main;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.builder.AppInfo;
import app.config.ConfigProvider;
import app.util.PlaybackState;

import listeners.ActivityListener;

/**
 * The application: its preferences, whether one of its activities is in the foreground, the
 * permission results that came while none was, and the state its activities share.
 */
public abstract class AppContext extends Application {

	private SharedPreferences prefs;
	private boolean inForeground = false;

	// Permission results that arrived while the app was in the background (-1: none).
	private int pendingGrantCode = -1;
	private int pendingDenialCode = -1;

	private AppInfo appInfo;
	private DeviceAccess deviceAccess;
	private final UserRegistry userRegistry = new UserRegistry();
	private final PlaybackState playbackState = new PlaybackState();
	private final InsetsTracker insetsTracker = new InsetsTracker();

	/**
	 * @return the provider the activity attaches when the app has tabs.
	 */
	public abstract ConfigProvider getConfigProvider();

	/**
	 * @return the app's default shared preferences.
	 */
	public SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
		}
		return prefs;
	}

	// -----------------------------------------------------------------------
	// Foreground state and permission results
	// -----------------------------------------------------------------------

	public void markResumed() {
		inForeground = true;
	}

	public void markPaused() {
		inForeground = false;
	}

	public boolean isInForeground() {
		return inForeground;
	}

	public void recordGranted(int requestCode) {
		pendingGrantCode = requestCode;
	}

	public boolean hasPendingGrant() {
		return pendingGrantCode != -1;
	}

	public int getPendingGrantCode() {
		return pendingGrantCode;
	}

	public void clearPendingGrant() {
		pendingGrantCode = -1;
	}

	public void recordDenied(int requestCode) {
		pendingDenialCode = requestCode;
	}

	public boolean hasPendingDenial() {
		return pendingDenialCode != -1;
	}

	public int getPendingDenialCode() {
		return pendingDenialCode;
	}

	public void clearPendingDenial() {
		pendingDenialCode = -1;
	}

	// -----------------------------------------------------------------------
	// Shared state
	// -----------------------------------------------------------------------

	/**
	 * @return the app definition, once an activity has loaded it; null before.
	 */
	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public UserRegistry getUserRegistry() {
		return userRegistry;
	}

	public DeviceAccess getDeviceAccess() {
		if (deviceAccess == null) {
			deviceAccess = new DeviceAccess(this);
		}
		return deviceAccess;
	}

	public PlaybackState getPlaybackState() {
		return playbackState;
	}

	public InsetsTracker getInsetsTracker() {
		return insetsTracker;
	}

	public ActivityListener createActivityListener(FragmentActivity activity, int id) {
		return new ActivityListener();
	}

	/**
	 * Called as a download ends; the app keeps no list of the downloads in progress.
	 */
	public void removeDownload(String url) {
	}

	// -----------------------------------------------------------------------
	// Activities
	// -----------------------------------------------------------------------

	/**
	 * Finds the app's activity by name: the one declared in the manifest whose class name ends
	 * with the name and "Activity" ("Intro" finds AppIntroActivity).
	 *
	 * @return the activity class, or null if the app has none of that name.
	 */
	public Class findActivity(String name) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info.activities != null) {
				for (ActivityInfo activity : info.activities) {
					if (activity.name.endsWith(name + "Activity")) {
						return Class.forName(activity.name);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException ex) {
			Log.e("AB-Context", "Activity not found: " + name, ex);
		}
		return null;
	}

	/**
	 * @return the activity the launcher starts.
	 */
	public Class getMainActivityClass() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		ComponentName component = (intent != null) ? intent.getComponent() : null;
		if (component != null) {
			try {
				return Class.forName(component.getClassName());
			} catch (ClassNotFoundException ex) {
				Log.e("AB-Context", "Main activity not found", ex);
			}
		}
		return null;
	}
}
