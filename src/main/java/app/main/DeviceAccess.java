package app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util.Permission;
import app.util.StringUtils;

/**
 * The ids of this device that access rules can name: its Android id and, on Android 9 and
 * earlier with the phone permission, its IMEI and serial number.
 */
public class DeviceAccess {

	private static final int REQUEST_CODE = 200;

	private final Context context;

	public DeviceAccess(Context context) {
		this.context = context;
	}

	/**
	 * @return true where the phone ids can be read with the phone permission.
	 */
	public boolean requiresPermission() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
	}

	public boolean hasPermission(PermissionHelper helper) {
		return helper.hasPermission(Permission.READ_PHONE_STATE);
	}

	/**
	 * Asks for the phone permission; the activity checks access again when it is granted.
	 */
	public void requestPermission(PermissionHelper helper) {
		helper.requestPermission(Permission.READ_PHONE_STATE, REQUEST_CODE);
	}

	public boolean hasDeviceIds() {
		return !getDeviceIds().isEmpty();
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public List<String> getDeviceIds() {
		List<String> ids = new ArrayList<String>();
		addId(ids, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

		if (requiresPermission() && hasPhonePermission()) {
			try {
				TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephony != null) {
					addId(ids, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
							? telephony.getImei()
							: telephony.getDeviceId());
				}
				addId(ids, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? Build.getSerial()
						: Build.SERIAL);
			} catch (SecurityException ex) {
				Log.w("AB-Device", "Phone ids not readable", ex);
			}
		}
		return ids;
	}

	private boolean hasPhonePermission() {
		return ContextCompat.checkSelfPermission(context, Permission.READ_PHONE_STATE.getName())
				== PackageManager.PERMISSION_GRANTED;
	}

	private static void addId(List<String> ids, String id) {
		if (StringUtils.isNotEmpty(id) && !id.equals(Build.UNKNOWN)) {
			ids.add(id);
		}
	}
}
