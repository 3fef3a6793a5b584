package media;

/**
 * The outcome of opening an audio file for playback. NONE means no error.
 */
public enum PrepareResult {
    NONE,
    FILE_NOT_FOUND,
    PREPARE_FAILED
}
