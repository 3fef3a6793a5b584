package app.audio.ui;

import app.access.Preferences;

import common.StyleLoader;

/**
 * A page that views a document in a web view. The document is loaded by loadContent once the
 * view is made; the page of it shown last is kept in the settings store.
 */
public class BaseViewerFragment extends BaseWebViewFragment {

    @Override
    protected void loadPage() {
        loadContent();
    }

    protected void loadContent() {
    }

    protected StyleLoader getStyleLoader() {
        return getWebView();
    }

    /**
     * Records the page of the document now shown.
     */
    protected void showPage(String pageName) {
        Preferences settings = getSettings();
        if (settings != null) {
            settings.putString("current-document-page", pageName);
        }
    }
}
