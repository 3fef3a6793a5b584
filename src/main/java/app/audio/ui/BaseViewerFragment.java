package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.access.Preferences;

import common.StyleLoader;

/**
 * A page that views a document in a web view. The document is loaded by loadContent once the
 * view is made; the page of it shown last is kept in the settings store.
 */
public class BaseViewerFragment extends BaseAudioFragment {

    private StyleLoader styleLoader = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        styleLoader = new StyleLoader(requireContext());
        return styleLoader;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

    @Override
    public void onDestroyView() {
        styleLoader = null;
        super.onDestroyView();
    }

    protected void loadContent() {
    }

    protected StyleLoader getStyleLoader() {
        return styleLoader;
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
