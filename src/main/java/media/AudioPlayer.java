package media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens an audio track from the app's assets, a file or a stream URL on Android's MediaPlayer and
 * prepares it. Each open replaces the track before it. The open methods block while the track is
 * prepared, so they are called off the UI thread. After a failed open, getErrorMessage and
 * getErrorResult tell what went wrong.
 */
public class AudioPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private boolean ready = false;
    private String errorMessage = "";
    private PrepareResult errorResult = PrepareResult.NONE;
    private String playbackData;

    public AudioPlayer() {
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
    }

    public boolean openAsset(AssetManager assets, String path) {
        reset();
        try (AssetFileDescriptor fd = assets.openFd(path)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            return prepare();
        } catch (FileNotFoundException e) {
            return fail(PrepareResult.FILE_NOT_FOUND, "Asset not found: " + path);
        } catch (IOException | RuntimeException e) {
            return fail(PrepareResult.PREPARE_FAILED, e.toString());
        }
    }

    public boolean openFile(Context context, String path) {
        reset();
        File file = new File(path);
        if (!file.isFile()) {
            return fail(PrepareResult.FILE_NOT_FOUND, "File not found: " + path);
        }
        try {
            player.setDataSource(context, Uri.fromFile(file));
            return prepare();
        } catch (IOException | RuntimeException e) {
            return fail(PrepareResult.PREPARE_FAILED, e.toString());
        }
    }

    public boolean openStream(String url) {
        reset();
        try {
            player.setDataSource(url);
            return prepare();
        } catch (IOException | RuntimeException e) {
            return fail(PrepareResult.PREPARE_FAILED, e.toString());
        }
    }

    /**
     * What is playing, as the code gives it (see ProductCode.getPlaybackData).
     */
    public void setPlaybackData(String data) {
        playbackData = data;
    }

    /**
     * True when a track is prepared and can be played.
     */
    public boolean isReady() {
        return ready;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PrepareResult getErrorResult() {
        return errorResult;
    }

    private void reset() {
        player.reset();
        ready = false;
        errorMessage = "";
        errorResult = PrepareResult.NONE;
        playbackData = null;
    }

    private boolean prepare() throws IOException {
        player.prepare();
        ready = true;
        return true;
    }

    private boolean fail(PrepareResult result, String message) {
        ready = false;
        errorResult = result;
        errorMessage = message;
        return false;
    }
}
