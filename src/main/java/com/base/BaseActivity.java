/*
 * Gives every screen the same start and end. onCreate sets the content view, lets the subclass
 * make a presenter and attaches it, and then runs the setup hooks. onDestroy detaches that
 * presenter. Clicks do nothing and toasts are short unless a subclass changes them.
 */
package com.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Base screen: builds itself through the hooks in onCreate, in the order initWindow,
 * getContentView, createPresenter (the presenter then gets this view), setLightStatusBar(true),
 * initData, initListeners.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null unless createPresenter assigns it; onCreate and onDestroy both check for that.
     */
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(savedInstanceState);
        setContentView(getContentView());
        createPresenter();
        if (mPresenter != null) {
            // P is a raw BasePresenter here, so this call is unchecked; it hands over this
            // activity as the presenter's view.
            mPresenter.attachView(this);
        }
        // Every screen gets dark status bar icons here. A screen that wants light icons calls
        // setLightStatusBar(false) in initData or later, because those run after this line.
        setLightStatusBar(true);
        initData();
        initListeners();
    }

    protected void initWindow(Bundle bundle) {
    }

    protected abstract View getContentView();

    /**
     * Assigns mPresenter; none by default.
     */
    protected void createPresenter() {
    }

    protected void initData() {
    }

    public void initListeners() {
    }

    /**
     * Dark status bar icons on a light bar when true.
     */
    protected void setLightStatusBar(boolean isLightStatusBar) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit is changed and every other flag is kept, so a window that
        // had other flags set keeps them.
        decor.setSystemUiVisibility(isLightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Runs before super.onDestroy, so the presenter's pending calls are dropped before the
            // screen goes away.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
