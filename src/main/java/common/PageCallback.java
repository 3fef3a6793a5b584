package common;

/**
 * Told by a StyleLoader when the page shown in its document changes.
 */
public abstract class PageCallback {

    /**
     * pageName is the page the document's address names, e.g. "3" for "#page=3".
     */
    public abstract void onPageChanged(String pageName);
}
