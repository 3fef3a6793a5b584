package app.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.builder.AppInfo;
import app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The device's shared storage: copies the app's downloaded media files where other apps and the
 * user can find them (not the access-control device record, app.access.CodeRule).
 */
public class DeviceInfo {

	private final Activity activity;

	public DeviceInfo(Activity activity, AppInfo app) {
		this.activity = activity;
	}

	/**
	 * True from Android 10 (API 29) on, where apps write shared files through the MediaStore
	 * instead of the file system.
	 */
	public static boolean hasScopedStorage() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * Copies the file into the shared Music folder (Movies for video, Download for anything
	 * else), in the subfolder folderName, replacing a file of the same name there. Returns true
	 * when the copy was made.
	 */
	public boolean saveToMediaStore(String path, String folderName) {
		File source = new File(path);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				StringUtils.getExtension(source.getName()).toLowerCase());
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		String directory = mimeType.startsWith("audio/") ? Environment.DIRECTORY_MUSIC
				: mimeType.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS;
		try {
			if (hasScopedStorage()) {
				ContentResolver resolver = activity.getContentResolver();
				Uri collection = mimeType.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						: mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Downloads.EXTERNAL_CONTENT_URI;
				String relativePath = directory + "/" + folderName + "/";
				try (Cursor existing = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
						MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=?",
						new String[]{relativePath, source.getName()}, null)) {
					while (existing != null && existing.moveToNext()) {
						resolver.delete(ContentUris.withAppendedId(collection, existing.getLong(0)), null, null);
					}
				}
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
				values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
				values.put(MediaStore.MediaColumns.IS_PENDING, 1);
				Uri uri = resolver.insert(collection, values);
				if (uri == null) {
					return false;
				}
				try (OutputStream out = resolver.openOutputStream(uri)) {
					copy(source, out);
				}
				values.clear();
				values.put(MediaStore.MediaColumns.IS_PENDING, 0);
				resolver.update(uri, values, null, null);
			} else {
				File folder = new File(Environment.getExternalStoragePublicDirectory(directory), folderName);
				if (!folder.isDirectory() && !folder.mkdirs()) {
					return false;
				}
				File target = new File(folder, source.getName());
				try (OutputStream out = new FileOutputStream(target)) {
					copy(source, out);
				}
				MediaScannerConnection.scanFile(activity, new String[]{target.getPath()},
						new String[]{mimeType}, null);
			}
			return true;
		} catch (IOException | RuntimeException e) {
			Log.e("AB-Storage", "Cannot copy " + path + " to shared storage: " + e);
			return false;
		}
	}

	private static void copy(File source, OutputStream out) throws IOException {
		try (InputStream in = new FileInputStream(source)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		}
	}
}
