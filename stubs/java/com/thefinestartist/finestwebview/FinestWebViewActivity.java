// Stand-in for the FinestWebView library's screen (not served by any registry): a WebView, built
// in code, loading the url given to FinestWebView.Builder.show.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends Activity {

    public static final String EXTRA_URL = "finestwebview_url";
    static final String EXTRA_THEME = "finestwebview_theme";
    static final String EXTRA_TITLE = "finestwebview_title";
    static final String EXTRA_JAVASCRIPT = "finestwebview_javascript";
    static final String EXTRA_CLOSE_ENTER = "finestwebview_close_enter";
    static final String EXTRA_CLOSE_EXIT = "finestwebview_close_exit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        // The theme is set before super.onCreate so the window and its views are built with it.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // This stub's screen is a bare WebView with no toolbar, progress bar, menu or swipe
        // refresh, unlike the library's screen, which has them.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(EXTRA_JAVASCRIPT, true));
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void finish() {
        super.finish();
        int enter = getIntent().getIntExtra(EXTRA_CLOSE_ENTER, 0);
        int exit = getIntent().getIntExtra(EXTRA_CLOSE_EXIT, 0);
        if (enter != 0 || exit != 0) {
            overridePendingTransition(enter, exit);
        }
    }
}
