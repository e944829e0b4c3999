package com.ui.main.webview;

/**
 * The same web page screen, in landscape (set in the manifest).
 */
public class CommonHorizontalWebViewActivity extends CommonWebViewActivity {}
