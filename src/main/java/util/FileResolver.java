package util;

import android.content.Context;

import java.io.File;

/**
 * Builds the paths of media files: on the device and in the app's assets.
 */
public abstract class FileResolver {

    /**
     * The path of the file in the folder: ("/sdcard/Music/App", "a b.mp3") gives
     * "/sdcard/Music/App/a b.mp3".
     */
    public static String buildPath(String folder, String fileName) {
        return new File(folder, fileName).getPath();
    }

    /**
     * The asset path of a file in the asset folder: ("a.mp3", "audio") gives "audio/a.mp3". A
     * path that already starts with the folder is kept as it is.
     */
    public static String getAssetPath(Context context, String relativePath, String folder) {
        String path = relativePath.replace('\\', '/');
        if (path.startsWith(folder + "/")) {
            return path;
        }
        return folder + "/" + path;
    }
}
