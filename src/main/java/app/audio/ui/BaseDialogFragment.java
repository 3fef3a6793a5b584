package app.audio.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.builder.AppInfo;
import app.main.AppContext;
import app.users.AccessController;
import app.util.Strings;

import common.StyleLoader;

/**
 * A dialog whose body is a web page. The window takes the size and gravity the subclass gives.
 * Links tapped on the page go to handleAction. A subclass that builds its own dialog in
 * onCreateDialog keeps it: no web view is made for it and its window is left as it is.
 */
public class BaseDialogFragment extends DialogFragment {

    private boolean webDialog = false;
    private StyleLoader webView = null;
    private AccessController controller = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reached only when the subclass does not make its own dialog.
        webDialog = true;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!webDialog) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        webView = new StyleLoader(requireContext());
        webView.setLinkListener(this::handleAction);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView != null) {
            loadContent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = (dialog != null ? dialog.getWindow() : null);
        if (webDialog && window != null) {
            window.setLayout(getWidth(), getHeight());
            window.setGravity(getGravity());
        }
    }

    @Override
    public void onDestroyView() {
        webView = null;
        super.onDestroyView();
    }

    /**
     * Fills the web view; called once it is made.
     */
    protected void loadContent() {
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Told the address of each link tapped on the page; the page stays as it is.
     */
    protected void handleAction(String action) {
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

    protected AppInfo getAppInfo() {
        return ((AppContext) requireActivity().getApplicationContext()).getAppInfo();
    }

    protected String translate(String key) {
        return Strings.INSTANCE.get(key);
    }
}
