/*
 * Opens a tweet-compose page in an embedded WebView, pre-filled with a share message and a store
 * link, and grants a follower reward once that page navigates elsewhere. A CoreApp loading dialog
 * is shown as each page starts. It is hidden when the page finishes, on an error and in onDestroy.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.AppKeys;
import com.telrivik.faceviewers.UtilityClasses.CoreApp;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;

public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share text is the string resource followed directly by the store link, with no
        // separator added in code.
        loadWebPage("https://twitter.com/intent/tweet?text=" + getString(R.string.twitter_share_msg)
                + "https://play.google.com/store/apps/details?id=com.telrivik.faceviewers");
    }

    @Override
    protected void onDestroy() {
        // Hides a loading dialog that may still be showing if the activity closes mid-load.
        CoreApp.hideLoadingDialog();
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {
        setContentView(R.layout.activity_webview);
        LinearLayout lin = findViewById(R.id.webviewTwitter);
        // The WebView is created in code and added to the layout's container instead of being
        // declared in XML.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        lin.addView(webView);

        // An empty url leaves a blank WebView with no client, so the reward path below never runs.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // leaving the tweet page counts as a completed share and grants the reward
                    view.loadUrl(url);
                    // This sets the preference to a fixed 25 rather than adding to it, then closes
                    // the activity.
                    PrefHelper.putInt(AppKeys.inAppFollowers, 25);
                    finish();
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Fires for every page start, including any redirect, so the dialog may be
                    // requested more than once before a finish hides it.
                    CoreApp.showLoadingDialog(WebviewActivity.this);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    CoreApp.hideLoadingDialog();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    CoreApp.hideLoadingDialog();
                }
            });
        }
    }
}
