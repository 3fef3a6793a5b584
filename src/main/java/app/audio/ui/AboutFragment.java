package app.audio.ui;

import common.StyleLoader;

/**
 * The About page: the definition's about file from the assets.
 */
public class AboutFragment extends BaseWebViewFragment {

    @Override
    protected void loadPage() {
        getWebView().loadUrl(StyleLoader.BASE_URL + getAppInfo().getAboutFile());
    }
}
