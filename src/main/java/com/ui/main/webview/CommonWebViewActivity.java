/*
 * A full-screen WebView activity. It loads the "url" extra or, when that is empty, base_url plus
 * the subclass's page(). Back goes through the WebView's history before closing.
 */
package com.ui.main.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mier.camera.R;

/**
 * Shows the page of the "url" extra; without one, the screen's own page of the backend.
 */
public class CommonWebViewActivity extends AppCompatActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url) && page() != null) {
            url = getString(R.string.base_url) + page();
        }
        // With neither a url extra nor a page, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * The backend page shown when no url is given.
     */
    protected String page() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
