/*
 * Shows the user's gold and VIP state fetched with the stored token, hosts SetFragment in flSet,
 * and routes the customer service and feedback rows to their screens. initData adds the settings
 * fragment and then issues getUserInfo through the BasePresenter made in createPresenter. The
 * callback either fills the text views or shows a toast.
 */
package com.ui.user.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.base.BasePresenter;
import com.blankj.utilcode.util.TimeUtils;
import com.ui.user.bean.User;
import com.ui.user.fragment.SetFragment;

import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;

/**
 * The logged-in user's gold and VIP, customer service, feedback and the settings.
 */
@Route(path = "/user/UserCenterActivity")
public class UserCenterActivity extends BaseActivity<BasePresenter<Object>> {

    @Override
    protected View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.user_center_activity, null);
    }

    @Override
    protected void createPresenter() {
        // initData calls mPresenter.call, so this must have set the presenter before that runs.
        mPresenter = new BasePresenter<>();
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.flSet, new SetFragment()).commit();
        mPresenter.call(ApiService.get().getUserInfo(AdSwitchManager.getInstance().getToken()), result -> {
            // A null result shows the network error string and a failed one shows the backend's
            // message. In both cases the gold and VIP views keep whatever they showed before.
            if (result == null || !result.isSuccess()) {
                showToast(result == null ? getString(R.string.network_error) : result.getMessage());
                return;
            }
            // vip equal to 1 shows vipTime, in milliseconds, formatted as yyyy-MM-dd inside
            // vip_until. Any other value shows not_vip.
            User user = result.getData();
            ((TextView) findViewById(R.id.tvGold)).setText(getString(R.string.gold_num, user.getGold()));
            ((TextView) findViewById(R.id.tvVip)).setText(user.getVip() == 1
                    ? getString(R.string.vip_until, TimeUtils.millis2String(user.getVipTime(), "yyyy-MM-dd")) : getString(R.string.not_vip));
        });
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tvCustomerService).setOnClickListener(this);
        findViewById(R.id.tvFeedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in initListeners reach here, so any id other than
        // tvFeedback means customer service.
        ARouter.getInstance().build(v.getId() == R.id.tvFeedback ? "/main/FeedbackActivity" : "/main/CustomerServiceActivity").navigation();
    }
}
