package listeners;

/**
 * Told when a slow piece of work (such as a search of the device's folders) starts, so a
 * progress message can be shown.
 */
public interface ProgressListener {

    void onProgress();
}
