/*
 * Inflates two generated view bindings under Robolectric and checks that each binding's view
 * fields point at real views.
 */
package com.app.mier.camera.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.app.mier.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GivenBindingsTest {

    /**
     * The inflater wraps the application in AppTheme so the layouts inflate with that theme's
     * attributes; both tests share it.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void settingsBindingBindsEveryView() {
        UserFragmentSetBinding b = UserFragmentSetBinding.inflate(inflater);
        // The content layout must be a direct child of the binding's root, not just present
        // somewhere in the tree.
        assertSame(b.getRoot(), b.contentLayout.getParent());
        assertNotNull(b.watermarkSwitch);
    }

    @Test
    public void openVipBindingBindsEveryView() {
        UserOpenVipActivityBinding b = UserOpenVipActivityBinding.inflate(inflater);
        assertNotNull(b.vipView);
        assertNotNull(b.payButton);
    }
}
