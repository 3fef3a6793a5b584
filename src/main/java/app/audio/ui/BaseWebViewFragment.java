package app.audio.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.AppServices;
import app.users.AccessController;

import common.StyleLoader;

/**
 * A page of the app shown as a web page. Every navigation of the page (a tapped link, a form sent
 * with GET, a script setting window.location) goes to handleUrl; the page is filled by loadPage
 * once its view is made.
 */
public class BaseWebViewFragment extends BaseAudioFragment {

    private StyleLoader webView = null;
    private AccessController controller = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new StyleLoader(requireContext());
        webView.setLinkListener(this::handleUrl);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }

    @Override
    public void onDestroyView() {
        webView = null;
        super.onDestroyView();
    }

    /**
     * Fills the page; a subclass that makes its own view needs none.
     */
    protected void loadPage() {
    }

    /**
     * Opens web, mail and phone links outside the app; other addresses are ignored.
     */
    protected void handleUrl(String url) {
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("mailto:")) {
            openExternalLink(url);
        } else if (lowerUrl.startsWith("tel:")) {
            openPhoneLink(url);
        }
    }

    protected void openExternalLink(String url) {
        startLink(Intent.ACTION_VIEW, url);
    }

    protected void openPhoneLink(String url) {
        startLink(Intent.ACTION_DIAL, url);
    }

    private void startLink(String action, String url) {
        try {
            startActivity(new Intent(action, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("WebPage", "No app opens " + url);
        }
    }

    protected StyleLoader getWebView() {
        return webView;
    }

    protected AccessController getController() {
        if (controller == null) {
            controller = new AccessController(getAppInfo());
        }
        return controller;
    }

    protected AppServices getServices() {
        return AppServices.get(requireContext());
    }

    /**
     * The page colour of the theme ("ui.background"), white when it has none.
     */
    protected int getBackgroundColor() {
        return getThemeColorOr("ui.background", "background-color", Color.WHITE);
    }
}
