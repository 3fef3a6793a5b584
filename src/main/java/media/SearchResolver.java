package media;

import android.content.Context;
import android.os.Environment;

import app.access.ContentSource;
import app.access.ProductCode;
import app.access.SourceType;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.ProgressListener;

/**
 * Looks for the local file of a request's audio or video: first in the app's own storage folders
 * (and a folder source's folder), then, telling the progress listener that a slower search has
 * begun, through the device's shared media and download folders and their subfolders.
 */
public class SearchResolver {

    private static final int MAX_DEPTH = 4;

    private final Context context;
    private final String folderName;

    /**
     * folderName is the app's download folder in the device's shared folders (see
     * AppInfo.getDownloadFolder).
     */
    public SearchResolver(Context context, String folderName) {
        this.context = context;
        this.folderName = folderName;
    }

    /**
     * The path of the audio file, or null when it is not on the device.
     */
    public String findAudio(SearchRequest request, ProgressListener progress) {
        return find(request, progress, Environment.DIRECTORY_MUSIC);
    }

    /**
     * The path of the video file, or null when it is not on the device.
     */
    public String findVideo(SearchRequest request, ProgressListener progress) {
        return find(request, progress, Environment.DIRECTORY_MOVIES);
    }

    private String find(SearchRequest request, ProgressListener progress, String mediaDirectory) {
        ProductCode code = request.getCode();
        String fileName = code.useAlternateName() ? code.getAlias() : code.getCode();
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }

        List<File> folders = new ArrayList<>();
        ContentSource source = request.getSource();
        if (source != null && source.getType() == SourceType.FOLDER && StringUtils.hasText(source.getPath())) {
            folders.add(new File(source.getPath()));
        }
        folders.add(context.getExternalFilesDir(mediaDirectory));
        folders.add(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        folders.add(context.getFilesDir());
        for (File folder : folders) {
            File file = (folder != null) ? new File(folder, fileName) : null;
            if (file != null && file.isFile()) {
                return file.getPath();
            }
        }

        if (progress != null) {
            progress.onProgress();
        }
        File[] shared = {
                new File(Environment.getExternalStoragePublicDirectory(mediaDirectory), folderName),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Environment.getExternalStoragePublicDirectory(mediaDirectory)
        };
        for (File folder : shared) {
            File file = search(folder, fileName, 0);
            if (file != null) {
                return file.getPath();
            }
        }
        return null;
    }

    private File search(File folder, String fileName, int depth) {
        File file = new File(folder, fileName);
        if (file.isFile()) {
            return file;
        }
        File[] children = folder.listFiles();
        if (children == null || depth >= MAX_DEPTH) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                file = search(child, fileName, depth + 1);
                if (file != null) {
                    return file;
                }
            }
        }
        return null;
    }
}
