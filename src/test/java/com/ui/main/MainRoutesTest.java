/*
 * Checks that each ARouter path of the /main group starts its activity and that the common web
 * view loads the url passed to it. open navigates by path with a url extra and returns the intent
 * Robolectric recorded, which the second test then uses to build the web view screen.
 */
package com.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ui.main.activity.MainActivity;
import com.ui.main.webview.CommonHorizontalWebViewActivity;
import com.ui.main.webview.CommonWebViewActivity;
import com.ui.main.webview.CustomerServiceActivity;
import com.ui.main.webview.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainRoutesTest {

    private Intent open(String path) {
        // Every route gets the same url extra; only the web view test reads it.
        ARouter.getInstance().build(path).withString("url", "http://127.0.0.1/x").navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachRouteOfGroupMainOpensItsScreen() {
        // Compares the full class name of each started component.
        assertEquals(MainActivity.class.getName(), open("/main/MainActivity").getComponent().getClassName());
        assertEquals(CommonWebViewActivity.class.getName(), open("/main/CommonWebViewActivity").getComponent().getClassName());
        assertEquals(CommonHorizontalWebViewActivity.class.getName(), open("/main/CommonHorizontalWebViewActivity").getComponent().getClassName());
        assertEquals(CustomerServiceActivity.class.getName(), open("/main/CustomerServiceActivity").getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), open("/main/FeedbackActivity").getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheGivenUrl() {
        Intent intent = open("/main/CommonWebViewActivity");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The web view is taken as the first child of the content view, and its last loaded url
        // must be the one passed.
        assertEquals("http://127.0.0.1/x", shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }
}
