// Stand-in for the FinestWebView library (not served by any registry): a Builder taking the
// setters the app chains; show(url) opens FinestWebViewActivity, a plain WebView screen.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/**
 * Honoured: theme, titleDefault (the screen's title), webViewJavaScriptEnabled and
 * setCustomAnimations. The colour and chrome setters only style the library's own toolbar,
 * which the stand-in screen does not have, so they have no effect.
 */
public final class FinestWebView {

    private FinestWebView() {
    }

    public static final class Builder {

        private final Activity activity;
        private int theme;
        private String titleDefault;
        private boolean javaScriptEnabled = true;
        private int openEnter;
        private int openExit;
        private int closeEnter;
        private int closeExit;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder titleDefault(String title) {
            this.titleDefault = title;
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            return this;
        }

        public Builder statusBarColorRes(int color) {
            return this;
        }

        public Builder toolbarColorRes(int color) {
            return this;
        }

        public Builder titleColorRes(int color) {
            return this;
        }

        public Builder urlColorRes(int color) {
            return this;
        }

        public Builder disableIconMenu(boolean disable) {
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            this.javaScriptEnabled = enabled;
            return this;
        }

        public Builder progressBarColorRes(int color) {
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean show) {
            return this;
        }

        public Builder swipeRefreshColorRes(int color) {
            return this;
        }

        public Builder dividerHeight(int height) {
            return this;
        }

        public Builder gradientDivider(boolean gradient) {
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            this.openEnter = openEnter;
            this.openExit = openExit;
            this.closeEnter = closeEnter;
            this.closeExit = closeExit;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class);
            intent.putExtra(FinestWebViewActivity.EXTRA_URL, url);
            intent.putExtra(FinestWebViewActivity.EXTRA_THEME, theme);
            intent.putExtra(FinestWebViewActivity.EXTRA_TITLE, titleDefault);
            intent.putExtra(FinestWebViewActivity.EXTRA_JAVASCRIPT, javaScriptEnabled);
            // Close animations travel in the Intent because the stub screen applies them itself in
            // its finish.
            intent.putExtra(FinestWebViewActivity.EXTRA_CLOSE_ENTER, closeEnter);
            intent.putExtra(FinestWebViewActivity.EXTRA_CLOSE_EXIT, closeExit);
            activity.startActivity(intent);
            // overridePendingTransition only affects the launch when called right after
            // startActivity, and with both ids 0 the platform's default transition stays.
            if (openEnter != 0 || openExit != 0) {
                activity.overridePendingTransition(openEnter, openExit);
            }
        }
    }
}
