/*
 * Stand-in for the Keyman Engine for Android activity of the same name (the engine is not on
 * Maven Central): it shows a keyboard's help page from the assets, titled with the keyboard name.
 */
package com.keyman.engine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class KMHelpFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("kbName");
        if (name != null) {
            setTitle(name);
        }

        WebView webView = new WebView(this);
        setContentView(webView);

        // The link comes without its scheme: "android_asset/keyboard/docs/...".
        String link = getIntent().getStringExtra("CustomHelpLink");
        if (link != null) {
            webView.loadUrl("file:///" + link);
        }
    }
}
