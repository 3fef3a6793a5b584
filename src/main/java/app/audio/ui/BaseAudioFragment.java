/*
 * Provides an abstract fragment base that gives subclasses shared services: a lazily created
 * download manager and storage helper, theme colour lookup, window-inset padding, and a navigation
 * bar built from the configured tabs. Two inner task types run background work. DownloadTask polls
 * the system DownloadManager every half second until the download ends, times out while pending,
 * or is cancelled, then checks the file and reports the outcome. FindFileTask asks a resolver for
 * a local audio or video file and routes the outcome to a SearchListener, and only a task whose
 * search id matches the id last stored under "file-to-find" reports a found file. The navigation
 * bar is a bottom navigation view, or a vertical column of image buttons when in landscape with a
 * landscape container, and both forms share selectedItemId so rebuilds keep the selection.
 */
package app.audio.ui;

import app.access.Artwork;
import app.access.ContentSource;
import app.access.DialogButton;
import app.access.Preferences;
import app.access.ProductCode;
import app.access.ProgressMode;
import app.access.SourceType;
import app.access.ValueSet;

import app.menu.MenuConfig;
import app.menu.MenuType;

import common.DownloadRequest;
import app.util.FileUtils;
import app.util.PlaybackState;
import app.util.Strings;
import app.util.StringUtils;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import app.main.AppContext;
import app.main.BaseAppActivity;
import app.main.DeviceInfo;
import app.main.FontLoader;
import app.main.NavStyles;
import app.main.ResIds;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;

import listeners.ActivityListener;
import listeners.ProgressListener;
import listeners.SearchListener;

import media.AudioPlayer;
import media.PrepareResult;
import media.SearchRequest;
import media.SearchResolver;

import app.language.ErrorReporter;

import app.storage.StorageKind;

import app.display.DisplayUtils;
import util.DownloadErrors;
import util.FileResolver;

import app.builder.AppInfo;
import app.builder.AppSettingsBase;

/**
 * Subclasses supply the containers through getFallbackContainer and getToolbarContainer, which
 * return null here, so the nav bar and spacer stay inactive until overridden. The fragment
 * registers itself as the item listener of the bottom navigation view.
 */
public abstract class BaseAudioFragment extends Fragment
        implements NavigationBarView.OnItemSelectedListener {

    /**
     * Thin strip created by ensureSpacer as the first child of the fallback container; it is
     * hidden while the landscape button column is in use.
     */
    protected View spacerView;
    /**
     * The bar currently shown, either a NavigationBarView or a LinearLayout of buttons; it is
     * replaced on every rebuild.
     */
    protected View navBar;

    /**
     * Created lazily by getDownloadManager on the first call made while an activity is attached.
     */
    private DownloadManager downloadManager = null;
    /**
     * Created lazily by getStorage and then cached for the life of the fragment.
     */
    private DeviceInfo storage = null;
    /**
     * Set once showNavBar has added a bar; rebuildNavBar uses it to choose the new bar's
     * visibility and whether to touch the spacer.
     */
    private boolean navShown = false;
    /**
     * Item id of the selected tab (5000 plus the tab's index) or 0 for none; both bar forms read
     * and write it, and it survives rebuilds.
     */
    private int selectedItemId = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tracks a download already known to DownloadManager under getDownloadId; execute it with the
     * source URL at index 0 and the destination folder at index 1. The background result is null
     * on success, "CANCELLED" on cancel, or a translated error message.
     */
    public abstract class DownloadTask extends AsyncTask {

        /**
         * How long a download may stay pending before the task gives up; 10000 gives a ten-second
         * allowance counted from the start of runDownload.
         */
        private long timeoutMillis = 10000;
        private long startTime;
        /**
         * Set only when the polling loop ends without cancel or timeout; it stays null on those
         * paths.
         */
        private String outputPath;
        /**
         * Read from the first argument after polling ends; finishDownload uses it to drop the
         * app's record of this download.
         */
        private String url;
        private final DownloadRequest request;
        /**
         * True once a pause has been logged, so repeated paused polls log only once; reset
         * whenever the download runs again.
         */
        private boolean stalled = false;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(final DownloadRequest reqParam) {
            request = reqParam;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onDownloadProgress((Integer[]) values);
        }

        @Override
        protected Object doInBackground(Object[] objectURLs) {
            // The search arguments are read by runDownload: the download URL first, the
            // destination folder second.
            return runDownload((String[]) objectURLs);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishDownload((String) result);
        }

        @Override
        protected void onCancelled(Object result) {
            finishDownload((String) result);
        }

        /**
         * Called on the UI thread from finishDownload only when the result is null.
         */
        protected abstract void onDownloadSuccess();

        /**
         * DownloadManager id polled on every iteration of runDownload.
         */
        protected abstract long getDownloadId();

        /**
         * Files smaller than this many bytes are deleted and reported as a connection problem.
         */
        protected abstract long getMinSize();

        /**
         * Shown as the message text of the progress dialog.
         */
        protected abstract String getFileName();

        protected abstract String getDialogTitle();

        /**
         * Returning false leaves the progress dialog open after the task ends; the default
         * dismisses it.
         */
        protected boolean shouldUpdateUi() {
            return true;
        }

        /**
         * Builds a determinate progress dialog with a single Cancel button. Pressing Cancel calls
         * cancel(true), which interrupts the background thread so the polling loop wakes and sees
         * isCancelled.
         */
        private void showProgressDialog() {

            final MessageData msg = new MessageData(getDialogTitle(), getFileName());
            msg.setProgressMode(ProgressMode.DETERMINATE);
            msg.setButtons(EnumSet.of(DialogButton.CANCEL));

            msg.setListener(new MessageListener() {
                @Override
                public void onButtonClicked(MessageFragment host, DialogButton button) {

                    if (button == DialogButton.CANCEL) {
                        cancel(true);
                    }
                }
            });

            showProgress(msg);
        }

        /**
         * Hook for subclasses to undo partial work after a failed download; it is not called on
         * cancel or success.
         */
        protected void onFailedCleanup() {
        }

        /**
         * Shows the first value as the dialog's percent.
         */
        protected void onDownloadProgress(Integer... progress) {
            super.onProgressUpdate(progress);
            showProgressPercent(progress[0]);
        }

        /**
         * Hands the file to saveToMediaStore only when app settings place files of this extension
         * in the media store; other files stay where they were written.
         */
        private void saveDownloaded(final String outputPath) {

            if (isMediaStore(outputPath)) {
                getStorage().saveToMediaStore(outputPath, getFolderName());
            }
        }

        /**
         * Logs the pause reason read from COLUMN_REASON and sets stalled so later paused polls
         * skip the log.
         */
        private void markPaused(final Cursor cursor) {
            Log.i("AB-Audio", "Download paused: " + DownloadErrors.getReasonText(
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))));
            stalled = true;
        }

        /**
         * Polls the download status twice a second until it succeeds, fails, stays pending past
         * the timeout, or the task is cancelled. It then checks the written file and returns null
         * on success or a message naming the problem.
         */
        protected String runDownload(final String... objectURLs) {
            boolean downloadComplete = false;
            boolean timedOut = false;

            // The timeout counts from here, so it measures time spent in this loop, not time since
            // the download was queued.
            startTime = System.currentTimeMillis();

            while (!downloadComplete && !isCancelled()) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(getDownloadId());

                Cursor cursor = getDownloadManager().query(query);

                // If no row matches the id, moveToFirst fails and the loop just sleeps and polls
                // again; only cancellation ends it then.
                if (cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    switch (status) {

                        case DownloadManager.STATUS_PENDING:

                            // With startTime at 0, a poll at 10500 ms gives 10500 > 10000, so
                            // polling ends and timedOut is set.
                            if (System.currentTimeMillis() - startTime > timeoutMillis) {
                                downloadComplete = true;  // Switch to 'true' so we can break out of the loop gracefully
                                timedOut = true;
                            }
                            break;

                        case DownloadManager.STATUS_RUNNING:
                        case DownloadManager.STATUS_PAUSED:

                            int totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int bytesSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                            long totalBytes = cursor.getLong(totalBytesIndex);
                            long bytesSofar = cursor.getLong(bytesSoFarIndex);
                            // COLUMN_TOTAL_SIZE_BYTES is -1 until the size is known, and the
                            // percentage is 0 then. For example, 2500000 of 10000000 bytes gives
                            // 25.0, published as 25.
                            double percentage = totalBytes != (-1) ? ((double) bytesSofar * 100 / totalBytes) : 0;

                            publishProgress(new Integer[]{(int) percentage});

                            // A paused download still publishes progress; only the first pause in
                            // a run is logged.
                            if (status == DownloadManager.STATUS_PAUSED) {
                                if (!stalled) {
                                    markPaused(cursor);
                                }
                            } else {
                                stalled = false;
                            }

                            break;
                        // A failed status ends polling without its own message; the outcome is
                        // decided below by whether the file exists and is large enough.
                        case DownloadManager.STATUS_SUCCESSFUL:
                        case DownloadManager.STATUS_FAILED:
                            downloadComplete = true;
                            break;
                    }
                }
                // Each iteration opens a fresh cursor, so each must be closed before the next
                // query.
                cursor.close();

                // Delay between iterations
                if (!downloadComplete && !isCancelled()) {
                    try {
                        // Skipped once polling is over, so the result is not delayed by a final
                        // sleep.
                        Thread.sleep(500);
                    } catch (InterruptedException ignore) {
                    }
                }
            }

            url = objectURLs[0];
            String result = null;


            // A cancel removes the download from DownloadManager and from the app's list of active
            // downloads.
            if (isCancelled()) {
                getDownloadManager().remove(getDownloadId());
                getAppContext().removeDownload(url);
                result = "CANCELLED";
            } else if (timedOut) {
                result = translate("Audio_Download_Timeout");
            } else {
                // The file name is the last URL segment with only %20 turned back into spaces; for
                // example ".../Track%2001.mp3" becomes "Track 01.mp3", joined to the folder in the
                // second argument.
                String fileName = StringUtils.getFileNameFromUrl(url);
                fileName = fileName.replaceAll("%20", " ");

                outputPath = FileResolver.buildPath(objectURLs[1], fileName);

                if (FileUtils.exists(outputPath)) {

                    // A file below getMinSize is deleted and reported with the same message as a
                    // missing file.
                    if (FileUtils.getSize(outputPath) < getMinSize()) {
                        result = translate("Audio_Check_Connection");
                        FileUtils.delete(outputPath);
                    } else {
                        saveDownloaded(outputPath);
                        // Publishes 100 and waits 700 ms so the full bar is seen before
                        // onPostExecute dismisses the dialog.
                        publishProgress(new Integer[]{100});
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException ignore) {
                        }
                    }

                } else {
                    result = translate("Audio_Check_Connection");
                }
            }

            // A null result is what finishDownload treats as success.
            return result;
        }

        protected boolean isMediaStore(final String path) {
            // The storage location is chosen by app settings from the file's extension.
            return getLibrary().getStorageLocation(StringUtils.getExtension(path)) == StorageKind.MEDIA_STORE;
        }

        protected String getFolderName() {
            return getAppInfo().getDownloadFolder();
        }

        protected String getOutputPath() {
            // Null until runDownload has built the path, so it is only meaningful in
            // onDownloadSuccess.
            return outputPath;
        }

        /**
         * Runs on the UI thread for every outcome. It drops the download record, releases the wake
         * lock if one is held and dismisses the dialog when allowed. It then calls
         * onDownloadSuccess for null, or for any result other than "CANCELLED" runs
         * onFailedCleanup and shows the translated error text followed by the reason; a cancel
         * shows nothing.
         */
        protected void finishDownload(String result) {
            boolean success = (result == null);

            getAppContext().removeDownload(url);

            if (wakeLock != null) wakeLock.release();

            if (isActivityReady() && shouldUpdateUi()) {
                refreshUi();
            }

            if (success) {
                Log.i("AB-Audio", "Download success: " + StringUtils.getBaseName(outputPath));
                onDownloadSuccess();
            } else if (!result.equals("CANCELLED")) {
                onFailedCleanup();
                showError(translate("Audio_Download_Error") + " " + result);
                Log.e("AB-Audio", "Download failed: " + result);
            }
        }
    }

    /**
     * The constructor stores the request's search id in settings, so constructing a newer task
     * makes older tasks' results stale. doInBackground asks getResolver for a file; a found file
     * goes to onFileFound, and anything else goes through deliverResult to a stream, download or
     * not-found callback.
     */
    public abstract class FindFileTask extends AsyncTask {

        private final SearchRequest request;
        private final SearchListener listener;
        /**
         * Non-null only when the source cannot be streamed; the resolver calls it to make the task
         * publish progress and open the search dialog.
         */
        private ProgressListener progressCallback = null;
        /**
         * True once the search dialog has been opened, so handleResult knows to dismiss it.
         */
        private boolean progressShown = false;
        /**
         * Guards deliverResult so each task sends the listener at most one fallback callback.
         */
        private boolean cancelled = false;

        public FindFileTask(final SearchRequest reqParam, final SearchListener lis) {
            request = reqParam;
            listener = lis;
            // Runs when the task is built, before execute, so a later-built task overwrites this
            // id even if it is executed first.
            saveFileToFind(reqParam);
        }

        private String getSearchLabel() {
            // AUDIO and any other media type fall back to the audio label.
            switch (request.getMediaType()) {
                case VIDEO:
                    return translate("Video_Looking_For_File");
                case AUDIO:
                default:
                    return translate("Audio_Looking_For_File");
            }
        }

        /**
         * Opens an indeterminate dialog whose only button is Cancel; any click cancels the search.
         */
        private void showSearchDialog() {

            final MessageData msgData = new MessageData("", getSearchLabel());

            msgData.setProgressMode(ProgressMode.INDETERMINATE);
            msgData.setButtons(EnumSet.of(DialogButton.CANCEL));
            msgData.setListener(new MessageListener() {
                @Override
                public void onButtonClicked(MessageFragment host, DialogButton button) {

                    cancel(true);
                }
            });


            showProgress(msgData);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            final ContentSource source = request.getSource();

            // When the media can be streamed the callback stays null, so the resolver cannot raise
            // the dialog and the search runs without visible progress.
            if (!getAppInfo().canStreamMedia(source, request.getMediaType())) {

                progressCallback = new ProgressListener() {
                    @Override
                    public void onProgress() {
                        // The value 0 is never shown; publishing only moves control to the UI
                        // thread, where onSearchStarted opens the dialog on each call.
                        publishProgress(new Integer[]{0});
                    }
                };
            }
        }

        @Override
        protected void onProgressUpdate(final Object[] values) {
            onSearchStarted((Integer[]) values);
        }

        @Override
        protected Object doInBackground(final Object[] nameObjects) {

            // The search is driven by the request given to the constructor.
            return searchFile((String[]) nameObjects);
        }

        @Override
        protected void onCancelled(Object result) {
            // A cancelled search skips the found-file check and goes straight to deliverResult.
            handleCancelled((String) result);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        /**
         * For audio, a non-empty path is also stored on the product code as its local path and the
         * code is marked local, which openAudio later uses to open the file instead of streaming.
         * Video results are only returned, and other media types give null.
         */
        protected String searchFile(final String... soughtParam) {
            String result = null;

            switch (request.getMediaType()) {
                case VIDEO:
                    result = findVideo(request, progressCallback);
                    break;
                case AUDIO:
                    final ProductCode code = request.getCode();
                    result = findAudio(request, progressCallback);
                    if (StringUtils.isNotEmpty(result)) {
                        code.setLocalPath(result);
                        code.setLocal(true);
                    }
                    break;
            }

            return result;
        }

        /**
         * May return null; findAudio and findVideo then return null and the task acts as if
         * nothing was found.
         */
        protected abstract SearchResolver getResolver();

        protected String findAudio(final SearchRequest reqParam, final ProgressListener progress) {
            final SearchResolver resolver = getResolver();

            return (resolver != null) ? resolver.findAudio(reqParam, progress) : null;
        }

        protected String findVideo(final SearchRequest reqParam, final ProgressListener progress) {
            final SearchResolver resolver = getResolver();

            return (resolver != null) ? resolver.findVideo(reqParam, progress) : null;
        }

        protected void handleCancelled(final String result) {
            deliverResult();
        }

        protected void onSearchStarted(final Integer... values) {
            progressShown = true;
            showSearchDialog();
        }

        /**
         * The dialog is dismissed only if it was shown. For example, if task A with id 3 is built
         * and then task B with id 4, the stored id is 4, so A's result is logged and dropped and
         * only B reaches the listener.
         */
        protected void handleResult(final String result) {

            if (progressShown) {
                refreshUi();
            }

            if (request.getSearchId() == readFileToFind()) {

                // A null or empty result falls through to the stream, download or not-found
                // callbacks.
                if (StringUtils.isNotEmpty(result)) {
                    listener.onFileFound(request);
                } else {
                    deliverResult();
                }
            } else {
                Log.d("AB-Audio", "Find file #" + request.getSearchId() +
                        ": Result ignored since we have launched a more recent search");
            }
        }

        /**
         * For DOWNLOAD or FCBH sources the listener hears whether streaming is allowed or a
         * download is required, even after a cancel. Other source types get onFileNotFound, but
         * only when the task was not cancelled.
         */
        private void deliverResult() {
            final SourceType sourceType;

            if (!cancelled) {
                sourceType = request.getSource().getType();

                if (sourceType == SourceType.DOWNLOAD || sourceType == SourceType.FCBH) {
                    if (getAppInfo().canStreamMedia(request.getSource(), request.getMediaType())) {
                        listener.onStreamAvailable(request);
                    } else {
                        listener.onDownloadRequired(request);
                    }
                } else if (!isCancelled()) {
                    listener.onFileNotFound(request);
                }
                // Set after any of the branches so a second call does nothing.
                cancelled = true;
            }
        }
    }

    /**
     * Null while detached, since getAppInfo returns null without an activity.
     */
    protected AppSettingsBase getLibrary() {

        final AppInfo app = getAppInfo();

        return (app != null) ? app.getAppConfig() : null;
    }

    /**
     * Returns null when called without an activity; a later call with an activity creates and
     * caches the manager.
     */
    protected DownloadManager getDownloadManager() {

        if (downloadManager == null) {

            final Context context = getActivity();

            if (context != null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
        }

        return downloadManager;
    }

    /**
     * Built from the activity attached at the first call and cached afterwards.
     */
    protected DeviceInfo getStorage() {

        if (storage == null) {
            storage = new DeviceInfo(getActivity(), getAppInfo());
        }

        return storage;
    }

    protected FontLoader getTypefaces() {
        return FontLoader.INSTANCE;
    }

    /**
     * Subclasses return false to drop tab types from the bar; a dropped tab still uses up its
     * index, so item ids stay tied to tab positions.
     */
    protected boolean acceptsFile(final MenuType type) {
        return true;
    }

    /**
     * Uses the toolbar's landscape container when in landscape and that container exists;
     * otherwise the subclass's fallback container.
     */
    protected LinearLayout getNavContainer() {

        if (isLandscapeWithNav()) {
            return findLandscapeNav();
        } else {
            return getFallbackContainer();
        }
    }

    /**
     * With the default null, showNavBar adds no bar and rebuildNavBar does nothing.
     */
    protected LinearLayout getFallbackContainer() {
        return null;
    }

    /**
     * With the default null, the landscape column is never used and requestInsets does nothing.
     */
    protected LinearLayout getToolbarContainer() {
        return null;
    }

    public int getPageId() {
        return 0;
    }

    protected int dpToPx(int dp) {
        return DisplayUtils.dpToPx(getActivity(), dp);
    }

    protected PlaybackState getPlaybackState() {

        final AppContext app = getAppContext();

        return (app != null) ? app.getPlaybackState() : null;
    }

    protected SharedPreferences getPreferences () {

        final AppContext app = getAppContext();

        return (app != null) ? app.getPrefs() : null;
    }

    /**
     * Global preferences; they hold the current search id and the download-needed flag.
     */
    protected Preferences getSettings() {

        final AppSettingsBase library = getLibrary();

        return (library != null) ? library.getGlobalPrefs() : null;
    }

    protected int getScreenWidth() {
        return DisplayUtils.getScreenWidth(getActivity());
    }

    protected int getScreenHeight() {
        return DisplayUtils.getScreenHeight(getActivity());
    }

    /**
     * Null when there is no toolbar container or it holds no view with the landscape nav id.
     */
    protected LinearLayout findLandscapeNav() {

        final View toolbar = getToolbarContainer();
        LinearLayout navContainer = null;

        if (toolbar != null) {
            navContainer = toolbar.findViewById(ResIds.landscapeNav);
        }

        return navContainer;
    }

    /**
     * Both the landscape orientation and the landscape container are needed for the button column.
     */
    protected boolean isLandscapeWithNav() {
        return isLandscape() && (findLandscapeNav() != null);
    }

    /**
     * Default keeps the view's current bottom padding and ignores the insets; subclasses can
     * override to add a bar inset.
     */
    protected int getBottomPadding(final View view, final WindowInsetsCompat insets) {

        return view.getPaddingBottom();
    }

    protected String translate(final String key) {
        return Strings.INSTANCE.get(key);
    }

    protected String formatString(final String key, final Object... params) {
        return Strings.INSTANCE.format(key, params);
    }

    /**
     * The fallback 0 is a colour int with zero alpha, so a missing property yields transparent.
     */
    protected int getThemeColor(final String className, final String key) {
        return getThemeColorOr(className, key, 0);
    }

    /**
     * Resolves the property by style class and key from the app config and passes defaultColor to
     * parseColor as the fallback.
     */
    protected int getThemeColorOr(final String className, final String key, final int defaultColor) {

        return DisplayUtils.parseColor(getAppInfo().getAppConfig()
                .resolveValue(className, key), defaultColor);
    }


    protected Typeface loadTypeface(final AppInfo app, final String fontName) {
        return getTypefaces().getTypeface(app, fontName, getContext());
    }

    protected boolean hasContext() {
        return getContext() != null;
    }

    /**
     * Checked by finishDownload before it touches the UI: the fragment must be attached and the
     * host activity not destroyed.
     */
    protected boolean isActivityReady() {

        final BaseAppActivity activity = getHostActivity();

        return (activity != null) && !activity.isDestroyedState();
    }

    protected void applyListInsets(final ListView list) {
        // Lets rows scroll into the bottom padding instead of being cut off at it.
        list.setClipToPadding(false);

        // Bottom padding equals the system navigation bar inset, so the last row can scroll above
        // that bar; the insets are returned unconsumed for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(list, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars());

            v.setPadding(
                    v.getPaddingLeft(),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    bars.bottom);
            return windowInsets;
        });

        // Triggers an inset pass now so the padding applies without waiting for a layout change.
        ViewCompat.requestApplyInsets(list);
    }

    /**
     * Side padding takes the larger of the system bar and display cutout insets; for example a
     * left bar inset of 0 with a cutout of 80 gives 80. Bottom padding comes from getBottomPadding
     * and the top is left as is. The left, right and system bottom values are also reported to the
     * app's insets tracker.
     */
    protected void applyViewInsets(final View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars());

                DisplayCutoutCompat cutout = insets.getDisplayCutout();
                int cutoutLeft = (cutout != null) ? cutout.getSafeInsetLeft() : 0;
                int cutoutRight = (cutout != null) ? cutout.getSafeInsetRight() : 0;

                int left = Math.max(systemBars.left, cutoutLeft);
                int right = Math.max(systemBars.right, cutoutRight);

                int bottom = getBottomPadding(v, insets);

                v.setPadding(left, v.getPaddingTop(), right, bottom);

                getAppContext().getInsetsTracker().update(left, right, systemBars.bottom);

                return insets;
            }
        });
    }

    protected void requestInsets() {

        final LinearLayout toolbar = getToolbarContainer();

        if (toolbar != null) {
            ViewCompat.requestApplyInsets(toolbar);
        }
    }

    /**
     * Expects a fallback container; the spacer is hidden only when no other child of that
     * container is visible.
     */
    protected void hideSpacer() {

        if (spacerView != null) {

            if (!hasVisibleChild()) {
                spacerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The spacer itself is ignored, so a container holding only the spacer counts as empty.
     */
    protected boolean hasVisibleChild() {

        final ViewGroup bar = getFallbackContainer();

        for (int i = 0; i < bar.getChildCount(); i++) {

            View child = bar.getChildAt(i);

            if (child != spacerView && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the configured orientation, while isWiderThanTall compares screen pixel sizes.
     */
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected boolean isWiderThanTall() {
        return getScreenWidth() > getScreenHeight();
    }

    /**
     * The host activity must be a BaseAppActivity, or the cast throws.
     */
    protected BaseAppActivity getHostActivity() {
        return (BaseAppActivity) getActivity();
    }

    /**
     * Decodes every escape, and URLDecoder also turns "+" into a space; for example "a%20b+c"
     * becomes "a b c". The input is returned unchanged if UTF-8 is reported unsupported.
     */
    protected String decodeUrl(final String url) {
        String decoded;

        try {
            decoded = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            decoded = url;
        }

        return decoded;
    }

    /**
     * The application object must be an AppContext; the result is null while detached.
     */
    protected AppContext getAppContext() {

        final Activity activity = getActivity();

        return (activity != null) ? (AppContext) activity.getApplicationContext() : null;
    }

    protected AppInfo getAppInfo() {

        final AppContext app = getAppContext();

        return (app != null) ? app.getAppInfo() : null;
    }

    protected void setSoftInputAdjust() {

        final Activity activity = getActivity();

        if (activity != null) {
            // Sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard hidden when the window
            // gains focus.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    protected void styleSpacer() {
        applyBackground(spacerView);
    }

    protected AssetManager getAssetManager() {

        final Activity activity = getActivity();

        return (activity != null) ? activity.getAssets() : null;
    }

    /**
     * Reads bar, icon and text colours from the app config, with dark grey for normal and black
     * for selected items by default. The background also colours the system navigation bar. The
     * bottom navigation view gets colour lists, while the button column is tinted from
     * selectedItemId, so this must run again after the selection changes.
     */
    protected void styleNavBar() {

        if (navBar == null) return;

        final int bckColor = getThemeColor("ui.bottom-navigation.bar", "background-color");
        final int normalIcon = DisplayUtils.parseColor(getLibrary().resolveValue(
                "ui.bottom-navigation.item.icon", "color"), Color.DKGRAY);
        final int selectedIcon = DisplayUtils.parseColor(getLibrary().resolveValue(
                "ui.bottom-navigation.item.icon.selected", "color"), Color.BLACK);
        final int normalText = DisplayUtils.parseColor(getLibrary().resolveValue(
                "ui.bottom-navigation.item.text", "color"), Color.DKGRAY);
        final int selectedText = DisplayUtils.parseColor(getLibrary().resolveValue(
                "ui.bottom-navigation.item.text.selected", "color"), Color.BLACK);

        // The selected state comes first because a ColorStateList takes the first matching state
        // set, and the empty set matches every state.
        final int[][] states = {
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };

        final ColorStateList iconTint = new ColorStateList(states, new int[]{
                selectedIcon,
                normalIcon
        });

        final ColorStateList textTint = new ColorStateList(states, new int[]{
                selectedText,
                normalText
        });

        navBar.setBackgroundColor(bckColor);

        final BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            activity.setNavigationBarColor(bckColor);
        }

        if (navBar instanceof NavigationBarView) {
            final NavigationBarView barView = (NavigationBarView) navBar;
            barView.setItemIconTintList(iconTint);
            barView.setItemTextColor(textTint);

        } else if (navBar instanceof LinearLayout) {
            tintNavButtons((LinearLayout) navBar, normalIcon, selectedIcon);
        }

        styleSpacer();
    }

    /**
     * The colour comes from the ui.background property, then the theme's ToolbarShadowColor, then
     * the library's default shadow colour.
     */
    protected void applyBackground(final View view) {

        if (view != null) {

            final int backColor = DisplayUtils.parseColor(getLibrary().resolveValue(
                    "ui.background", "background-color"), DisplayUtils.parseColor(getLibrary().resolveValueRecursive(
                    "ToolbarShadowColor", getLibrary().getThemeName()), getLibrary().getDefaultShadowColor()));


            DisplayUtils.applyShadow(view, backColor);
        }
    }

    protected void showNavBar(final MenuType type, final String preferredPath) {

        // Nothing is shown unless tabs exist and are visible, and a container and activity are
        // present.
        if (getLibrary().hasTabs() && getLibrary().getTabs().isVisible()) {

            final ViewGroup container = getNavContainer();
            final FragmentActivity activity = getActivity();

            if (container != null && activity != null) {

                final View bar = createNavBar(activity);
                container.addView(bar);

                // Type 0 as the preferred id lets the tab matching type and preferredPath be
                // selected.
                populateNavBar(bar, type, preferredPath, 0);
                attachNavListener(bar);

                navBar = bar;
                navShown = true;

                styleNavBar();
                requestInsets();

                // The landscape column needs no spacer; the bottom bar gets one above it.
                if (isLandscapeWithNav()) {
                    hideSpacer();
                } else {
                    showSpacer();
                }
            }
        }
    }

    /**
     * Landscape gives a vertical column that wraps its width; otherwise a full-width bottom
     * navigation view with labels always shown. The LayoutTransition animates child changes in
     * either form.
     */
    private View createNavBar(final Activity activity) {

        final View bar;

        if (isLandscapeWithNav()) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutTransition(new LayoutTransition());

            bar = layout;
        } else {
            BottomNavigationView nav = new BottomNavigationView(activity);
            nav.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            nav.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
            nav.setItemTextAppearanceInactive(NavStyles.itemText);
            nav.setItemTextAppearanceActive(NavStyles.itemText);
            nav.setLayoutTransition(new LayoutTransition());

            bar = nav;
        }

        return bar;
    }

    /**
     * Clears the bar and adds the accepted tabs among the first five positions. With seven tabs
     * and the second rejected, ids 5000, 5002, 5003 and 5004 are added and tabs five and six never
     * appear. A non-zero preferredItemId selects that item; otherwise a tab of the given type is
     * chosen by its description or by the empty path. When none matches, nothing is selected.
     */
    private void populateNavBar(final View bar, final MenuType type, final String preferredPath,
                                final int preferredItemId) {

        final boolean useNavBar = bar instanceof NavigationBarView;

        if (useNavBar) {
            NavigationBarView navBar = (NavigationBarView) bar;
            navBar.getMenu().clear();

        } else if (bar instanceof LinearLayout) {
            ((LinearLayout) bar).removeAllViews();
        }


        final ArrayList<MenuConfig> configs = getLibrary().getTabs();
        // Counts tab positions, not added items, and matches the five-item limit of
        // BottomNavigationView.
        final int maxItems = 5;
        int itemId;
        boolean preferThisTab;
        boolean pathMatches;
        int newId = 0;
        MenuType tabType;
        int index = 0;
        Drawable icon;
        Bitmap bitmap;
        int px;
        Artwork pic;
        String title;

        for (MenuConfig config : configs) {

            if (index < maxItems && acceptsFile(config.getType())) {
                // Ids start at 5000 so that 0 can stand for no selection.
                itemId = index + 5000;
                // The title is picked with the language code of the library's error reporter.
                title = config.getTitle(getLibrary().getErrorReporter().getCode());
                icon = null;

                if (config.hasItemTag()) {
                    // Icons are requested at 24 dp square, falling back to the default image when
                    // no sized one exists.
                    px = dpToPx(24);

                    pic = config.getItemTag().getImage(px, px);

                    if (pic == null) {
                        pic = config.getItemTag().getDefaultImage();
                    }

                    bitmap = DisplayUtils.loadBitmap(getAssetManager(), pic.getPath());
                    icon = new BitmapDrawable(getResources(), bitmap);
                }

                if (useNavBar) {
                    ((NavigationBarView) bar).getMenu().add(Menu.NONE, itemId, Menu.NONE,
                            title).setIcon(icon);
                } else if (bar instanceof LinearLayout) {
                    addNavButton((LinearLayout) bar, itemId, title, icon);
                }

                preferThisTab = (preferredItemId == itemId);
                tabType = config.getType();

                // rebuildNavBar passes a null type and its saved id, so this path only runs on
                // first build.
                if (!preferThisTab && preferredItemId == 0 && tabType == type) {
                    pathMatches = config.getDescriptions().hasNonEmptyValue() && preferredPath != null &&
                            preferredPath.equals(config.getDescriptions().getValueOrDefault(ValueSet.DEFAULT_KEY));
                    // With an empty path, a tab with no descriptions of the right type matches.
                    preferThisTab = pathMatches || (StringUtils.isEmpty(preferredPath) &&
                            !config.getDescriptions().hasNonEmptyValue());
                }

                // Later matches overwrite earlier ones, so the last matching tab wins.
                if (preferThisTab) {
                    newId = itemId;
                }
            }

            index++;
        }

        if (newId > 0) {


            if (useNavBar) {
                ((NavigationBarView) bar).setSelectedItemId(newId);
            }

            selectedItemId = newId;
        } else {

            if (useNavBar) {
                uncheckNavItems((NavigationBarView) bar);
            }

            selectedItemId = 0;
        }
    }

    /**
     * Clears the checked state of all items, temporarily allowing the group to have none checked.
     */
    private static void uncheckNavItems(final NavigationBarView nav) {
        nav.getMenu().setGroupCheckable(Menu.NONE, true, false);

        for (int i = 0; i < nav.getMenu().size(); i++) {
            nav.getMenu().getItem(i).setChecked(false);
        }

        // Restoring exclusivity keeps later taps to one checked item.
        nav.getMenu().setGroupCheckable(Menu.NONE, true, true);
    }

    /**
     * A 56 dp square button with 12 dp padding leaves 32 dp for the centred icon. The tag carries
     * the item id; a click stores it as selectedItemId and restyles the bar so the tint moves.
     * onNavigationItemSelected is not called.
     */
    private void addNavButton(final LinearLayout parent, final int itemId, final String title,
                              final Drawable icon) {

        final ImageButton btn = new ImageButton(getActivity());

        btn.setLayoutParams(new LinearLayout.LayoutParams(
                dpToPx(56), dpToPx(56)));

        btn.setImageDrawable(icon);
        btn.setContentDescription(title);
        btn.setScaleType(ImageView.ScaleType.CENTER);
        btn.setPadding(dpToPx(12), dpToPx(12),
                dpToPx(12), dpToPx(12));
        btn.setBackgroundColor(Color.TRANSPARENT);

        btn.setTag(new TrackMenuItem(itemId, title, icon));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Object tag = view.getTag();

                if (tag instanceof TrackMenuItem) {

                    final TrackMenuItem menuItem = (TrackMenuItem) tag;

                    selectedItemId = menuItem.getItemId();

                    styleNavBar();
                }
            }
        });

        parent.addView(btn);
    }

    /**
     * Only ImageButton children are tinted; the one whose tag id equals selectedItemId gets the
     * selected colour and state.
     */
    private void tintNavButtons(final LinearLayout layout, final int normalColor,
                                final int selectedColor) {

        final int children = layout.getChildCount();

        View child;
        Object tag;
        int color;
        boolean selected;

        for (int i = 0; i < children; i++) {
            child = layout.getChildAt(i);

            if (child instanceof ImageButton) {
                tag = child.getTag();
                selected = (tag instanceof TrackMenuItem) &&
                        ((TrackMenuItem) tag).getItemId() == selectedItemId;

                color = selected ? selectedColor : normalColor;

                ((ImageButton) child).setColorFilter(color);
                child.setSelected(selected);
            }
        }
    }

    /**
     * The orientation may have changed, so the bar is rebuilt in the form that fits it.
     */
    @Override
    public void onConfigurationChanged(@NonNull final Configuration config) {
        super.onConfigurationChanged(config);

        rebuildNavBar();
        requestInsets();
    }

    /**
     * Stores the id for rebuilds; returning false tells the bar not to display the tapped item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        selectedItemId = menuItem.getItemId();
        return false;
    }

    /**
     * Removes the old bar when its parent is a LinearLayout and builds a new one in the current
     * container. The saved id is reselected, visibility follows navShown, and the spacer is
     * adjusted only while the bar is shown.
     */
    protected void rebuildNavBar() {

        final FragmentActivity activity = getActivity();
        final ViewGroup container = getNavContainer();

        if (navBar != null && activity != null && container != null) {

            final ViewParent parent = navBar.getParent();

            if (parent instanceof LinearLayout) {
                final LinearLayout layout = (LinearLayout) parent;
                layout.removeView(navBar);
            }

            final View bar = createNavBar(activity);
            container.addView(bar);

            // A null type and empty path mean only the saved id can select a tab; with 0 nothing
            // is selected.
            populateNavBar(bar, null, "", selectedItemId);

            attachNavListener(bar);

            bar.setVisibility(navShown ? View.VISIBLE : View.GONE);

            navBar = bar;

            styleNavBar();
            requestInsets();

            if (navShown) {
                if (isLandscapeWithNav()) {
                    hideSpacer();
                } else {
                    showSpacer();
                }
            }
        }
    }

    /**
     * The button column handles its own clicks, so only the bottom navigation view gets this
     * listener.
     */
    private void attachNavListener(final View bar) {

        if (bar instanceof NavigationBarView) {
            ((NavigationBarView) bar).setOnItemSelectedListener(this);
        }
    }

    /**
     * The font is applied first, then the text colour (grey by default) and a rounded background.
     * The fill defaults to white, the corner radius is 5 px, and the 1 px stroke uses the fill
     * colour, so no border shows.
     */
    protected void styleTextView(final AppInfo app, final TextView tv, final String textClass,
                                 final Typeface font) {

        float cornerRadius;
        int strokeWidth;
        int bckColor;

        getTypefaces().applyFont(app, tv, textClass, font);

        final int textColor = DisplayUtils.parseColor(app.getAppConfig().
                resolveValue(textClass, "color"), Color.GRAY);

        bckColor = DisplayUtils.parseColor(app.getAppConfig().resolveValue(textClass,
                "background-color"), Color.WHITE);

        strokeWidth = 1;
        cornerRadius = 5;

        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(bckColor);
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(strokeWidth, bckColor);

        tv.setTextColor(textColor);
        tv.setBackground(shape);
    }

    protected void showSpacer() {
        // Creates the spacer on first use.
        ensureSpacer();

        if (spacerView != null) {
            spacerView.setVisibility(View.VISIBLE);
        }
    }

    protected void showDialog(final MessageData msg) {
        final BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            // Posted to the UI thread so background task code can call it.
            activity.runOnUiThread(() -> activity.showMessageFragment(msg));
        }
    }

    protected void showMessage(final String text) {

        BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            // Posted to the UI thread, like the other message helpers.
            activity.runOnUiThread(() -> activity.showTextMessage(text));
        }
    }

    protected ActivityListener getActivityListener(final int id) {
        return getAppContext().createActivityListener(getActivity(), id);
    }

    /**
     * The error reporter is read on the UI thread when the text is shown.
     */
    protected void showError(final String message) {
        final Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ErrorReporter language = getAppInfo().getAppConfig().getErrorReporter();

                    // A missing language, or one set to use toasts, gives a short toast. Otherwise
                    // the text goes through the activity's message display.
                    if (language == null || language.usesToast()) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        showMessage(message);
                    }
                }
            });
        }
    }

    protected void showProgress(final MessageData msg) {
        final BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> activity.showMessageFragment(msg));
        }
    }

    /**
     * Called from onProgressUpdate; the value goes to the current message's progress.
     */
    protected void showProgressPercent(final int percent) {
        final BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> activity.setMessageProgress(percent));
        }
    }

    /**
     * Dismisses the current message, which closes the download and search progress dialogs.
     */
    protected void refreshUi() {
        final BaseAppActivity activity = getHostActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> activity.dismissMessage());
        }
    }

    /**
     * Creates a full-width strip 4 dp high, inserts it as the first child of the fallback
     * container and applies the background colour; it expects a fallback container.
     */
    protected void ensureSpacer() {

        if (spacerView == null) {
            View v = new View(getActivity());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(4)
            );
            lp.setMargins(0, 0, 0, 0);

            v.setLayoutParams(lp);
            v.setPadding(0, 0, 0, 0);

            getFallbackContainer().addView(v, 0);
            spacerView = v;

            applyBackground(v);
        }
    }

    /**
     * Adds a slash only when the base lacks one, then encodes only spaces across the whole string;
     * for example "base/audio" and "Track 01.mp3" give "base/audio/Track%2001.mp3".
     */
    protected String buildMediaUrl(final ContentSource source, final String filename) {
        String url = source.getUrl();
        StringBuilder sb = new StringBuilder();
        sb.append(url).
                append((url.endsWith("/")) ? "" : "/").append(filename);

        return sb.toString().replaceAll(" ", "%20");
    }

    /**
     * Chooses asset, local file or stream playback from the media source type, with no source
     * meaning assets. The result is NONE on success, the player's error result on a failed open,
     * or FILE_NOT_FOUND when the file is not local and cannot be streamed. A local code with an
     * empty path leaves NONE and no open.
     */
    protected PrepareResult openAudio(final ProductCode code, final AudioPlayer player) {

        boolean success = false;
        PrepareResult result = PrepareResult.NONE;
        String path;

        final ContentSource source = findSource(code);

        if (code.useAlternateName()) {
            path = code.getAlias();
        } else {
            path = code.getCode();
        }

        // Cleared before every attempt; nothing in this method sets it back to true.
        setDownloadNeeded(false);

        final SourceType type = (source != null) ? source.getType() : SourceType.ASSETS;

        switch (type) {

            case ASSETS:
                // Resolved through FileResolver under the "audio" asset folder.
                String assetPath = getAudioPath(path);

                success = player.openAsset(getAssetManager(), assetPath);

                if (!success) {
                    showError("Failed to open audio file: " + player.getErrorMessage());
                    result = player.getErrorResult();
                }
                break;

            case FOLDER:
            case DOWNLOAD:
            case FCBH:
                // Set by FindFileTask when a search found the file.
                if (code.isLocal()) {
                    String filename = code.getLocalPath();

                    if (StringUtils.isNotEmpty(filename)) {
                        success = player.openFile(getContext(), filename);

                        if (!success) {
                            showError("Failed to prepare audio file");
                            result = player.getErrorResult();
                        }
                    }
                } else if (getAppInfo().canStream(source)) {

                    Log.i("AB-Audio", "Preparing audio file for streaming: " +
                            StringUtils.getBaseName(path));

                    // A stream URL is built only for DOWNLOAD sources lacking one; FOLDER and FCBH
                    // codes must already carry theirs.
                    if (!code.hasStreamUrl() && source.getType() == SourceType.DOWNLOAD) {
                        code.setStreamUrl(buildMediaUrl(source, path));
                    }

                    final String streamUrl = code.getStreamUrl();

                    Log.d("AB-Audio", "Stream URL: " + streamUrl);

                    success = player.openStream(streamUrl);

                    if (!success) {
                        result = player.getErrorResult();
                    }
                } else {
                    result = PrepareResult.FILE_NOT_FOUND;
                }
                break;
        }

        // Playback data goes to the player only after it opened the media.
        if (success) {
            player.setPlaybackData(code.getPlaybackData());
        }

        return result;
    }

    /**
     * A null code gives NONE. NONE covers both success and an open that was never tried, so the
     * player's readiness decides; a player that is not ready shows an error and returns its error
     * result.
     */
    protected PrepareResult prepareAudio(final ProductCode code, final AudioPlayer player) {

        final PrepareResult result = (code != null) ? openAudio(code, player) :
                PrepareResult.NONE;

        if (result == PrepareResult.NONE) {
            if (!player.isReady()) {
                showError("Failed to prepare audio file");

                return player.getErrorResult();
            }
        }

        return result;
    }

    private String getAudioPath(final String relativePath) {
        return FileResolver.getAssetPath(getContext(), relativePath, "audio");
    }

    protected ContentSource findSource(final ProductCode code) {
        return getAppInfo().findMedia(code);
    }

    /**
     * Stored under "audio-download-needed" in the global preferences.
     */
    protected void setDownloadNeeded(final boolean flag) {
        getSettings().putBoolean("audio-download-needed", flag);
    }

    /**
     * A null request leaves the previously stored id in place.
     */
    protected void saveFileToFind(final SearchRequest reqParam) {

        if (reqParam != null) {
            getSettings().putInt("file-to-find", reqParam.getSearchId());
        }
    }

    private int readFileToFind() {
        // Returns -1 when no search has been stored.
        return getSettings().getInt("file-to-find", -1);
    }

    /**
     * A minimal MenuItem used only as a button tag to carry the item id, title and icon. Setters
     * ignore their arguments and return this, and getters report fixed defaults.
     */
    private static class TrackMenuItem implements MenuItem {

        private final int itemId;
        private final String title;
        private final Drawable icon;

        TrackMenuItem(final int id, final String text, final Drawable image) {
            itemId = id;
            title = text;
            icon = image;
        }

        @Override
        public int getItemId() {
            return itemId;
        }

        @Override
        public int getGroupId() {
            return 0;
        }

        @Override
        public int getOrder() {
            return 0;
        }

        @NonNull
        @Override
        public MenuItem setTitle(int title) {
            // The title is fixed when the item is built, so both title setters do nothing.
            return this;
        }

        @NonNull
        @Override
        public MenuItem setTitle(CharSequence title) {
            return this;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @NonNull
        @Override
        public MenuItem setTitleCondensed(CharSequence title) {
            return this;
        }

        @Override
        public CharSequence getTitleCondensed() {
            // The condensed title is the same text as the full title.
            return title;
        }

        @NonNull
        @Override
        public MenuItem setIcon(Drawable icon) {
            // The icon is fixed at construction; icon setters leave it unchanged.
            return this;
        }

        @NonNull
        @Override
        public MenuItem setIcon(int iconRes) {
            return this;
        }

        @Override
        public Drawable getIcon() {
            return icon;
        }

        @NonNull
        @Override
        public MenuItem setIntent(Intent intent) {
            return this;
        }

        @Override
        public Intent getIntent() {
            // No intent is kept, so clicks are handled only by the button's own listener.
            return null;
        }

        @NonNull
        @Override
        public MenuItem setShortcut(char numericChar, char alphaChar) {
            return this;
        }

        @NonNull
        @Override
        public MenuItem setNumericShortcut(char c) {
            return this;
        }

        @Override
        public char getNumericShortcut() {
            return 0;
        }

        @NonNull
        @Override
        public MenuItem setAlphabeticShortcut(char c) {
            return this;
        }

        @Override
        public char getAlphabeticShortcut() {
            return 0;
        }

        @NonNull
        @Override
        public MenuItem setCheckable(boolean checkable) {
            return this;
        }

        @Override
        public boolean isCheckable() {
            // Reports not checkable; selection lives in selectedItemId, not in this item.
            return false;
        }

        @NonNull
        @Override
        public MenuItem setChecked(boolean checked) {
            return this;
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @NonNull
        @Override
        public MenuItem setVisible(boolean visible) {
            return this;
        }

        @Override
        public boolean isVisible() {
            // Always visible and enabled, whatever the setters are given.
            return true;
        }

        @NonNull
        @Override
        public MenuItem setEnabled(boolean enabled) {
            return this;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean hasSubMenu() {
            return false;
        }

        @Override
        public SubMenu getSubMenu() {
            // Has no submenu, action view or action provider.
            return null;
        }

        @Override
        public ContextMenu.ContextMenuInfo getMenuInfo() {
            return null;
        }

        @Override
        public void setShowAsAction(int actionEnum) {
        }

        @NonNull
        @Override
        public MenuItem setShowAsActionFlags(int actionEnum) {
            return this;
        }

        @NonNull
        @Override
        public MenuItem setActionView(View view) {
            return this;
        }

        @NonNull
        @Override
        public MenuItem setActionView(int resId) {
            return this;
        }

        @Override
        public View getActionView() {
            return null;
        }

        @NonNull
        @Override
        public MenuItem setActionProvider(ActionProvider actionProvider) {
            return this;
        }

        @Override
        public ActionProvider getActionProvider() {
            return null;
        }

        @Override
        public boolean expandActionView() {
            return false;
        }

        @Override
        public boolean collapseActionView() {
            return false;
        }

        @Override
        public boolean isActionViewExpanded() {
            return false;
        }

        @NonNull
        @Override
        public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
            return this;
        }

        @NonNull
        @Override
        public MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers) {
            return this;
        }

        @NonNull
        @Override
        public MenuItem setNumericShortcut(char numericChar, int numericModifiers) {
            return this;
        }

        @Override
        public int getAlphabeticModifiers() {
            // No modifier keys are stored, so both modifier getters return 0.
            return 0;
        }

        @Override
        public int getNumericModifiers() {
            return 0;
        }

        @NonNull
        @Override
        public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            // Click listeners are ignored; addNavButton sets the click handling on the button.
            return this;
        }
    }
}
