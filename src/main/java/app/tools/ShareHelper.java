/*
 * Builds send intents and hands them to the system chooser: plain text, a store or download link
 * wrapped in translated recommendation text, or a copy of the installed package. Links go through
 * shareLink into shareText. The package is first copied into a cache folder and then exposed
 * through a content URI from the file provider, with read permission granted to the app that
 * receives it.
 */
package app.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.builder.AppInfo;
import app.util.StringUtils;
import app.util.Strings;

/**
 * Shares text, the app's links and the app's installer file through the system's share chooser.
 */
public class ShareHelper {

    private static final String STORE_URL = "http://play.google.com/store/apps/details?id=";

    private final Activity activity;
    private final AppInfo appInfo;

    public ShareHelper(Activity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public void shareText(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * The app's page in the store, with the recommendation text.
     */
    public void shareAppLink() {
        shareLink(STORE_URL + appInfo.getPackageId());
    }

    /**
     * The address the app is published at for download (the config's publishing url).
     */
    public void shareDownloadLink() {
        // When StringUtils.hasText rejects this value, nothing is shared and no chooser opens.
        String url = appInfo.getPublishing().getTitle();
        if (StringUtils.hasText(url)) {
            shareLink(url);
        }
    }

    private void shareLink(String url) {
        shareText(translate("Share_App_Link_Via"), translate("Share_App_Link_Recommend") + " " + url);
    }

    /**
     * Copies the installed package to the cache, named as the app's installer file, and shares it
     * through the app's file provider.
     */
    public void shareApkFile() {
        // The copy lives in a share subfolder of the app's cache directory, which the file
        // provider authority must cover for getUriForFile to succeed.
        File folder = new File(activity.getCacheDir(), "share");
        File apk = new File(folder, appInfo.getDefaultFileName());
        try {
            // A false result from mkdirs is only an error when the folder still does not exist.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            copy(new File(activity.getApplicationInfo().sourceDir), apk);
        } catch (IOException e) {
            // On failure a log entry is written and no chooser opens.
            Log.e("ShareHelper", "Cannot copy the app file: " + e.getMessage());
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, appInfo.getFileProviderAuthority(activity.getPackageName()), apk);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, translate("Share_Apk_File_Via")));
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 64 KiB chunks until read reports the end of the stream; the try block
            // closes both streams even when copying fails.
            byte[] buffer = new byte[65536];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    private String translate(String key) {
        return Strings.INSTANCE.get(key);
    }
}
