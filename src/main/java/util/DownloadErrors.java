/*
 * Turns a reason code from Android's DownloadManager into a short fixed English text for display.
 * The PAUSED_ constants describe a paused download, and the ERROR_ constants describe a failed
 * one. Any other value is shown as an HTTP status.
 */
package util;

import android.app.DownloadManager;

/**
 * Texts for the reason codes that the system download manager gives for a paused or failed
 * download (its COLUMN_REASON).
 */
public abstract class DownloadErrors {

    /**
     * Nothing checks the range: 404 gives "HTTP status 404", and 0 or a negative value gives "HTTP
     * status 0" or "HTTP status -5".
     */
    public static String getReasonText(int reason) {
        switch (reason) {
            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                return "Waiting to retry";
            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                return "Waiting for network";
            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                return "Queued for Wi-Fi";
            case DownloadManager.PAUSED_UNKNOWN:
                return "Paused for an unknown reason";
            case DownloadManager.ERROR_CANNOT_RESUME:
                return "Cannot resume";
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return "Storage not found";
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return "File already exists";
            case DownloadManager.ERROR_FILE_ERROR:
                return "File error";
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return "HTTP data error";
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return "Insufficient space";
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return "Too many redirects";
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                return "Unhandled HTTP code";
            case DownloadManager.ERROR_UNKNOWN:
                return "Unknown error";
            default:
                // Other codes are HTTP status codes
                return "HTTP status " + reason;
        }
    }
}
