/*
 * Shows a login screen whose main button and back icon hand clicks to listener objects built
 * around this activity. After calling initViews from LoginBaseActivity, it hides wxLoginView. It
 * hides loginOtherView when all four login-option views are gone.
 */
package com.privevia.user.login.ui;

import app.login.callback.LoginWXCloseClickListener;
import app.login.callback.WeChatLoginClickListener;

import android.os.Bundle;
import android.view.View;

import com.belrirel.asmr.R;

/**
 * 微信登录界面
 */
public class LoginWXActivity extends LoginBaseActivity {

    public static final int DEFAULT_TYPE = 0;
    public View wechatLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because findViewById below looks views up in this layout.
        setContentView(R.layout.login_activity_w_x);

        wechatLoginButton = findViewById(R.id.btn_login_wechat);
        wechatLoginButton.setOnClickListener(new WeChatLoginClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new LoginWXCloseClickListener(this));
        initViews();

        // Runs after initViews, so it overrides any visibility initViews gave this view.
        wxLoginView.setVisibility(View.GONE);
        if (pwLoginView.getVisibility() == View.GONE
                && wxLoginView.getVisibility() == View.GONE
                && smsLoginView.getVisibility() == View.GONE
                && quickLoginView.getVisibility() == View.GONE
        ) {
            loginOtherView.setVisibility(View.GONE);
        }
    }
}
