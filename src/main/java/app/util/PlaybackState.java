package app.util;

/**
 * What the app is showing or playing: the page type and the id of its item (a feed, a track).
 */
public class PlaybackState {

    private int pageType;
    private String itemId;

    public void setState(int pageType, String itemId) {
        this.pageType = pageType;
        this.itemId = itemId;
    }
}
