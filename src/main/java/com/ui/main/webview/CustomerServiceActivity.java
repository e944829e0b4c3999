/*
 * Without a url extra it opens base_url plus "page/customer".
 */
package com.ui.main.webview;

/**
 * The customer service page of the backend.
 */
public class CustomerServiceActivity extends CommonWebViewActivity {
    @Override
    protected String page() {
        return "page/customer";
    }
}
