/*
 * A login screen reached by route. A click on btnLogin sends the device's unique id to the login
 * call through the presenter. On success the token is saved in AdSwitchManager, the bean is posted
 * on the "logInSuccess" channel and the activity finishes; a null result shows the network error
 * and a failed one shows its message.
 */
package com.ui.user.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.base.BasePresenter;
import com.blankj.utilcode.util.DeviceUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.user.bean.EventBusLoginBean;

import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;

/**
 * One-tap login with the device's id: stores the token, posts "logInSuccess" and closes.
 */
@Route(path = "/user/OneKeyAuthActivity")
public class OneKeyAuthActivity extends BaseActivity<BasePresenter<Object>> {

    @Override
    protected View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.user_one_key_auth_activity, null);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new BasePresenter<>();
    }

    @Override
    public void initListeners() {
        // The activity is the listener, so onClick handles only this button.
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.call(ApiService.get().login(DeviceUtils.getUniqueDeviceId()), result -> {
            if (result == null || !result.isSuccess()) {
                showToast(result == null ? getString(R.string.network_error) : result.getMessage());
                return;
            }
            EventBusLoginBean bean = result.getData();
            // The token is stored before the event is posted, so observers already see it.
            AdSwitchManager.getInstance().setToken(bean.token);
            LiveEventBus.get("logInSuccess", EventBusLoginBean.class).post(bean);
            finish();
        });
    }
}
