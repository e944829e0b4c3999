/*
 * Without a url extra it opens base_url plus "page/feedback".
 */
package com.ui.main.webview;

/**
 * The feedback page of the backend.
 */
public class FeedbackActivity extends CommonWebViewActivity {
    @Override
    protected String page() {
        return "page/feedback";
    }
}
