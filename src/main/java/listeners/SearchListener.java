package listeners;

import media.SearchRequest;

/**
 * Receives the outcome of a search for a media file: one of the four calls, once per search.
 */
public interface SearchListener {

    void onFileFound(SearchRequest request);

    void onStreamAvailable(SearchRequest request);

    void onDownloadRequired(SearchRequest request);

    void onFileNotFound(SearchRequest request);
}
