/*
 * Robolectric tests for the shared audio fragment: the navigation bar across rotations, audio
 * downloads with a progress dialog, file searches, opening audio from assets, files or streams,
 * window insets, and messages. Each test starts the test app with Screen, a minimal subclass that
 * supplies a toolbar and a bottom container. The tests then drive the fragment's tasks through
 * anonymous subclasses that append to the shared events list. Background work is awaited by
 * sleeping and idling the main looper until a condition holds.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.access.AccessMethod;
import app.access.ContentSource;
import app.access.MediaKind;
import app.access.ProductCode;
import app.access.SourceType;
import app.main.ResIds;
import app.main.TestApp;
import app.menu.MenuType;
import app.storage.StorageKind;
import app.util.Strings;
import common.DownloadRequest;
import listeners.SearchListener;
import media.AudioPlayer;
import media.PrepareResult;
import media.SearchRequest;
import media.SearchResolver;

@RunWith(RobolectricTestRunner.class)
public class BaseAudioFragmentTest {

    /** An audio screen: a toolbar holding the landscape strip, and a bottom bar. */
    public static class Screen extends BaseAudioFragment {
        /**
         * toolbar holds the child with id landscapeNav, which the fragment fills with its
         * landscape buttons; bottom is where the bottom navigation view is added.
         */
        LinearLayout toolbar;
        LinearLayout bottom;

        /**
         * Builds the views in code rather than from a layout, so the test controls exactly which
         * containers the fragment finds.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
            LinearLayout root = new LinearLayout(getContext());
            toolbar = new LinearLayout(getContext());
            LinearLayout strip = new LinearLayout(getContext());
            strip.setId(ResIds.landscapeNav);
            toolbar.addView(strip);
            bottom = new LinearLayout(getContext());
            root.addView(toolbar);
            root.addView(bottom);
            return root;
        }

        /**
         * These two overrides tell the fragment where to place its navigation.
         */
        protected LinearLayout getToolbarContainer() { return toolbar; }

        protected LinearLayout getFallbackContainer() { return bottom; }
    }

    private Screen screen;
    private File folder;

    /** Starts the app with the shipped definition plus the given elements, showing a Screen. */
    private void start(String extra) throws Exception {
        // commitNow attaches the fragment at once, and idle runs any posted work so that the views
        // exist before the test reads them.
        screen = new Screen();
        TestApp.start("<security mode=\"any\"/>" + extra).getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's files folder, where the download tests write their audio files.
        folder = screen.getActivity().getFilesDir();
    }

    private void rotate(String qualifiers) {
        // Delivers a configuration change to the running activity without recreating it, so the
        // same Screen instance rebuilds its navigation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        TestApp.controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabBarIsBottomViewInPortraitAndStripInLandscape() throws Exception {
        // A bottom tab template with a French title, then an English title, a link and a 48-pixel
        // icon; the first tab has an empty link and the second has "roots".
        String tab = "<menu-item type=\"search\"><title><t lang=\"fr\">%s</t><t lang=\"en\">%s</t></title>"
                + "<link><t>%s</t></link><images><image width=\"48\" height=\"48\">ic_share_24_black.png</image></images></menu-item>";
        start("<menu-items type=\"bottom\">" + String.format(tab, "Mots", "Words", "")
                + String.format(tab, "Racines", "Roots", "roots") + "</menu-items><styles>"
                + "<style name=\"ui.bottom-navigation.bar\"><sd property=\"background-color\" value=\"PrimaryColor\"/></style>"
                + "<style name=\"ui.bottom-navigation.item.icon.selected\"><sd property=\"color\" value=\"#FF0000\"/></style></styles>");
        // The activity handles rotation itself (its manifest says so), so the fragment rebuilds its bar.
        screen.showNavBar(MenuType.SEARCH, "roots");
        // The tests read the bottom navigation view as the container's second child.
        BottomNavigationView nav = (BottomNavigationView) screen.bottom.getChildAt(1);
        assertEquals("Words", nav.getMenu().getItem(0).getTitle());
        assertNotNull(((BitmapDrawable) nav.getMenu().getItem(0).getIcon()).getBitmap());
        // Item ids start at 5000 in menu order, so 5001 is the "roots" tab passed to showNavBar.
        assertEquals(5001, nav.getSelectedItemId());
        // The bar's background PrimaryColor resolves to #3F51B5 in the default theme, with full
        // alpha added.
        assertEquals(0xFF3F51B5, ((android.graphics.drawable.ColorDrawable) nav.getBackground()).getColor());
        assertEquals(0xFFFF0000, nav.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_selected}, 0));

        rotate("+land");
        LinearLayout strip = screen.toolbar.findViewById(ResIds.landscapeNav);
        LinearLayout buttons = (LinearLayout) strip.getChildAt(0);
        // Landscape buttons carry the English title as their content description, since they show
        // only icons.
        assertEquals("Words", buttons.getChildAt(0).getContentDescription());
        assertTrue(buttons.getChildAt(1).isSelected());
        // Clicking a strip button moves the selection to it.
        buttons.getChildAt(0).performClick();
        assertTrue(buttons.getChildAt(0).isSelected());

        rotate("+port");
        // Back in portrait the strip is emptied, and the new bottom bar selects 5000, the tab
        // clicked in landscape.
        assertEquals(0, strip.getChildCount());
        nav = (BottomNavigationView) screen.bottom.getChildAt(1);
        assertEquals(5000, nav.getSelectedItemId());
    }

    /** Runs the main looper until the condition holds, while background tasks work. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; the final assert makes a stuck task fail
        // instead of hanging.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private AlertDialog dialog() {
        // Messages are shown by a fragment tagged "Fragment-Message"; this returns null while none
        // is shown or after it is dismissed.
        MessageFragment message = (MessageFragment) screen.getFragmentManager().findFragmentByTag("Fragment-Message");
        return (message != null) ? (AlertDialog) message.getDialog() : null;
    }

    /**
     * The encoded space matches the file name "a b.mp3" that the download tasks use.
     */
    private static final String URL = "http://localhost/audio/a%20b.mp3";
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a download task tied to the shadow request's id. The overrides record callbacks in
     * events, and shouldUpdateUi both logs "ui" and returns true. The 50-byte minimum is what
     * makes the 10-byte file fail.
     */
    private BaseAudioFragment.DownloadTask download(DownloadManager.Request request) {
        long id = shadowOf(request).getId();
        return screen.new DownloadTask(new DownloadRequest()) {
            protected void onDownloadSuccess() { events.add("success"); }
            protected void onFailedCleanup() { events.add("failed"); }
            protected boolean shouldUpdateUi() { return events.add("ui"); }
            protected long getDownloadId() { return id; }
            protected long getMinSize() { return 50; }
            protected String getFileName() { return "a b.mp3"; }
            protected String getDialogTitle() { return "Downloading"; }
        };
    }

    private DownloadManager dm() {
        return (DownloadManager) screen.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The status is set on the shadow after enqueuing, so the task's polling sees the state the
     * test chose.
     */
    private DownloadManager.Request enqueue(int status) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        dm().enqueue(request);
        shadowOf(request).setStatus(status);
        return request;
    }

    @Test
    public void downloadShowsProgressAndCopiesFileToMediaStore() throws Exception {
        start("");
        // Downloaded audio should be copied to the media store.
        screen.getLibrary().getSettings().setValue("audio-storage-location", "media-store");
        // The file is written before the download runs, so the success path finds 100 bytes, above
        // the 50-byte minimum.
        Files.write(new File(folder, "a b.mp3").toPath(), new byte[100]);
        DownloadManager.Request request = enqueue(DownloadManager.STATUS_RUNNING);
        // Over 2 GiB: the byte counts are longs.
        shadowOf(request).setTotalSize(4_000_000_000L);
        // 1,000,000,000 of 4,000,000,000 bytes is 25%, which the progress bar inside the dialog
        // must show.
        shadowOf(request).setBytesSoFar(1_000_000_000L);
        download(request).execute(new String[]{URL, folder.getPath()});
        await(() -> dialog() != null && ((ProgressBar) ((ViewGroup) ((ViewGroup) dialog().findViewById(
                android.R.id.custom)).getChildAt(0)).getChildAt(0)).getProgress() == 25);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        await(() -> events.contains("success"));
        try (Cursor copy = screen.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(copy.moveToFirst());
            // The copy is filed under Music/Dictionnaire/ and keeps all 100 bytes.
            assertEquals("Music/Dictionnaire/", copy.getString(0));
            assertEquals(100, new File(copy.getString(1)).length());
        }
        // The location asked for "ogg" files still reports app-specific storage.
        assertEquals(StorageKind.APP_SPECIFIC, screen.getLibrary().getStorageLocation("ogg"));
    }

    @Test
    public void downloadErrorsCancelAndTimeout() throws Exception {
        start("");
        File file = new File(folder, "a b.mp3");
        // Every download failure toast starts with this prefix and a space.
        String error = Strings.INSTANCE.get("Audio_Download_Error") + " ";

        // Too small: deleted, and the check-connection error.
        Files.write(file.toPath(), new byte[10]);
        // Ten bytes is under the 50-byte minimum, so the success status still ends in failure and
        // the file is deleted.
        download(enqueue(DownloadManager.STATUS_SUCCESSFUL)).execute(new String[]{URL, folder.getPath()});
        await(() -> events.contains("failed"));
        assertEquals(error + Strings.INSTANCE.get("Audio_Check_Connection"), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());

        // Cancelled from the dialog: removed from the download manager, finished with no error.
        events.clear();
        download(enqueue(DownloadManager.STATUS_PENDING)).execute(new String[]{URL, folder.getPath()});
        await(() -> dialog() != null);
        // The dialog's negative button cancels the download.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> dialog() == null);
        // Two requests were enqueued so far; the cancelled one was removed, leaving one.
        assertEquals(1, shadowOf(dm()).getRequestCount());
        // A cancel records only the UI check, with neither a success nor a failed callback.
        await(() -> events.equals(Arrays.asList("ui")));

        // Pending past the timeout.
        BaseAudioFragment.DownloadTask task = download(enqueue(DownloadManager.STATUS_PENDING));
        // The timeout is shortened to 200 ms so that a request stuck in pending fails during the
        // test.
        ReflectionHelpers.setField(task, "timeoutMillis", 200L);
        task.execute(new String[]{URL, folder.getPath()});
        await(() -> events.contains("failed"));
        assertEquals(error + "The audio download timed out.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileSearchReportsOnlyTheNewestSearch() throws Exception {
        start("");
        ContentSource source = new ContentSource("d1");
        source.setType(SourceType.DOWNLOAD);
        source.getCapabilities().add(AccessMethod.DOWNLOAD);
        // A file in the app's external Music folder is found and reported with its path.
        File file = new File(screen.getActivity().getExternalFilesDir("Music"), "a.mp3");
        Files.write(file.toPath(), new byte[1]);
        run(search(source, "a.mp3"));
        assertEquals(Arrays.asList("found " + file.getPath()), events);
        events.clear();

        // An older search is dropped; a download-only source needs a download after a slow search.
        BaseAudioFragment.FindFileTask older = search(source, "b.mp3");
        run(search(source, "b.mp3"));
        // The older search runs after the newer one and reports nothing, so only one "download" is
        // recorded.
        run(older);
        assertEquals(Arrays.asList("download"), events);
        // A slow search shows this message dialog while it looks for the file.
        assertEquals("Looking for the audio file...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        source.getCapabilities().add(AccessMethod.STREAM);
        // With STREAM added, a search for the missing file reports a stream instead of a download;
        // a FOLDER source reports that nothing was found.
        run(search(source, "b.mp3"));
        source.setType(SourceType.FOLDER);
        run(search(source, "b.mp3"));
        assertEquals(Arrays.asList("download", "stream", "none"), events);
    }

    /**
     * Builds a search task for a code with the given name; its listener logs each outcome, and the
     * resolver uses the folder name "Dictionnaire".
     */
    private BaseAudioFragment.FindFileTask search(ContentSource source, String name) {
        ProductCode code = new ProductCode();
        code.setCode(name);
        SearchListener listener = new SearchListener() {
            public void onFileFound(SearchRequest request) { events.add("found " + request.getCode().getLocalPath()); }
            public void onStreamAvailable(SearchRequest request) { events.add("stream"); }
            public void onDownloadRequired(SearchRequest request) { events.add("download"); }
            public void onFileNotFound(SearchRequest request) { events.add("none"); }
        };
        return screen.new FindFileTask(new SearchRequest(source, code, MediaKind.AUDIO), listener) {
            protected SearchResolver getResolver() { return new SearchResolver(screen.getContext(), "Dictionnaire"); }
        };
    }

    private static void run(BaseAudioFragment.FindFileTask task) throws InterruptedException {
        // The task takes no arguments; the loop waits until it has finished.
        task.execute(new String[0]);
        await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void audioOpensFromAssetsFileOrStream() throws Exception {
        start("");
        List<DataSource> opened = new ArrayList<>();
        // Records every data source the media player opens and gives each a 200 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        AudioPlayer player = new AudioPlayer();
        ProductCode code = new ProductCode();
        code.setCode("silence.wav");
        // NONE means the audio was prepared: silence.wav is found in the assets, while missing.wav
        // is not.
        assertEquals(PrepareResult.NONE, screen.prepareAudio(code, player));
        code.setCode("missing.wav");
        assertEquals(PrepareResult.FILE_NOT_FOUND, screen.prepareAudio(code, player));

        File file = new File(folder, "a.mp3");
        Files.write(file.toPath(), new byte[1]);
        // A local code whose description names the FOLDER source "f1" opens its local path.
        screen.getLibrary().getCatalog().addSourceById("f1").setType(SourceType.FOLDER);
        code.setDescription("f1");
        code.setLocal(true);
        code.setLocalPath(file.getPath());
        assertEquals(PrepareResult.NONE, screen.prepareAudio(code, player));

        ContentSource web = screen.getLibrary().getCatalog().addSourceById("d1");
        web.setType(SourceType.DOWNLOAD);
        web.setUrl("http://localhost:8080/media");
        web.getCapabilities().add(AccessMethod.STREAM);
        code.setDescription("d1");
        code.setLocal(false);
        code.setCode("a b.mp3");
        // A non-local code on a streaming source opens the source URL joined with the encoded
        // code; the first opened source is the asset, so indexes 1 and 2 are compared.
        assertEquals(PrepareResult.NONE, screen.prepareAudio(code, player));
        assertEquals(Arrays.asList(DataSource.toDataSource(screen.getContext(), Uri.fromFile(file)),
                DataSource.toDataSource("http://localhost:8080/media/a%20b.mp3")), opened.subList(1, 3));

        // Neither local nor streamable.
        web.getCapabilities().remove(AccessMethod.STREAM);
        assertEquals(PrepareResult.FILE_NOT_FOUND, screen.openAudio(code, player));
    }

    @Test
    public void insetsPadViewsAndMessagesReachTheUser() throws Exception {
        start("");
        View view = new View(screen.getContext());
        view.setPadding(0, 5, 0, 7);
        // Once insets are dispatched, the navigation bar's left and right insets (10 and 20)
        // replace the side padding, while top and bottom keep 5 and 7 rather than taking the
        // bottom inset 30.
        screen.applyViewInsets(view);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(10, 0, 20, 30)).build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        assertEquals(Arrays.asList(10, 5, 20, 7), Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()));

        // An error is shown as a toast and a message as a dialog; idle lets the posted dialog
        // appear.
        screen.showError("Oops");
        screen.showMessage("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oops", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", shadowOf(dialog()).getMessage());
    }
}
