/*
 * Without a url extra it opens base_url plus "page/recommend".
 */
package com.ui.recommend.activity;

import com.ui.main.webview.CommonWebViewActivity;

/**
 * The recommend page of the backend.
 */
public class RecommendActivity extends CommonWebViewActivity {
    @Override
    protected String page() {
        return "page/recommend";
    }
}
