package common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web view of the app's pages. HTML is loaded with the asset folder as its base, so relative
 * images and links resolve there. While a link listener is set, every navigation (a tapped link, a
 * form sent with GET, a script setting window.location) goes to it instead of loading.
 */
public class StyleLoader extends WebView {

    public static final String BASE_URL = "file:///android_asset/";

    public interface LinkListener {
        void onLink(String url);
    }

    private static final Pattern PAGE_PATTERN = Pattern.compile("[#&]page=([^&]*)");

    private LinkListener linkListener = null;
    private PageCallback pageCallback = null;
    private Activity activity = null;
    private String finishScript = null;

    @SuppressLint("SetJavaScriptEnabled")
    public StyleLoader(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // A viewer page reads its document from the assets with a request.
        settings.setAllowFileAccessFromFileURLs(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleLink(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleLink(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (finishScript != null) {
                    evaluateJavascript(finishScript, null);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                notifyPage(url);
            }
        });
    }

    private boolean handleLink(String url) {
        if (linkListener == null) {
            return false;
        }
        linkListener.onLink(url);
        return true;
    }

    // Reports the page named in the address, e.g. "#page=3", while the activity is running.
    private void notifyPage(String url) {
        if ((pageCallback != null) && (url != null) && (activity == null || !activity.isFinishing())) {
            Matcher m = PAGE_PATTERN.matcher(url);
            if (m.find()) {
                pageCallback.onPageChanged(m.group(1));
            }
        }
    }

    public void setLinkListener(LinkListener listener) {
        linkListener = listener;
    }

    /**
     * A script run on each page once it has loaded.
     */
    public void setFinishScript(String script) {
        finishScript = script;
    }

    /**
     * Drops the page shown and the history.
     */
    public void clear() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(BASE_URL, html, "text/html", "utf-8", null);
    }

    /**
     * Makes jsObject callable from the page's scripts under jsName, and tells callback of page
     * changes while activity runs.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsBridge(PageCallback callback, Activity activity, Object jsObject, String jsName) {
        this.pageCallback = callback;
        this.activity = activity;
        addJavascriptInterface(jsObject, jsName);
    }
}
