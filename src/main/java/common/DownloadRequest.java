package common;

/**
 * A file to download: its URL and the folder it is saved in.
 */
public class DownloadRequest {

    private final String url;
    private final String folder;

    public DownloadRequest(String url, String folder) {
        this.url = url;
        this.folder = folder;
    }

    public String getUrl() {
        return url;
    }

    public String getFolder() {
        return folder;
    }
}
