package media;

import app.access.ContentSource;
import app.access.MediaKind;
import app.access.ProductCode;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A search for the local file of a code's audio or video. Each request gets a new search id, so
 * a later request always has a higher id than an earlier one.
 */
public class SearchRequest {

    private static final AtomicInteger lastSearchId = new AtomicInteger(0);

    private final ContentSource source;
    private final ProductCode code;
    private final MediaKind mediaType;
    private final int searchId;

    public SearchRequest(ContentSource source, ProductCode code, MediaKind mediaType) {
        this.source = source;
        this.code = code;
        this.mediaType = mediaType;
        this.searchId = lastSearchId.incrementAndGet();
    }

    public ContentSource getSource() {
        return source;
    }

    public ProductCode getCode() {
        return code;
    }

    public MediaKind getMediaType() {
        return mediaType;
    }

    public int getSearchId() {
        return searchId;
    }
}
