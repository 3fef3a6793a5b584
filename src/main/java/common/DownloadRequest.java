package common;

/**
 * A file to download; the task that tracks it is given its URL and folder when it runs.
 */
public class DownloadRequest {
}
