package app.main;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.Permission;

/**
 * Checks and requests runtime permissions for an activity. The result of a request comes to
 * the activity's onRequestPermissionsResult with the given request code.
 */
public class PermissionHelper {

	private final FragmentActivity activity;

	public PermissionHelper(FragmentActivity activity) {
		this.activity = activity;
	}

	public boolean hasPermission(Permission permission) {
		return ContextCompat.checkSelfPermission(activity, permission.getName()) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestPermission(Permission permission, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[] { permission.getName() }, requestCode);
	}
}
