/*
 * The phone-and-password login screen. It uses the shared login views from LoginBaseActivity and
 * hides its own password entry. Password visibility, submit and back actions are handed to
 * listener objects that receive this activity.
 */
package com.privevia.user.login.ui;

import app.login.callback.PasswordToggleWatcher;
import app.login.callback.LoginPwCloseListener;
import app.login.callback.LoginPwSubmitListener;
import app.login.callback.PasswordVisibilityListener;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrirel.asmr.R;

/**
 * Login with phone number and password.
 */
public class LoginPwActivity extends LoginBaseActivity {

    public EditText phoneEdit;
    public EditText passwordEdit;
    public CheckBox pwVisibleCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because initViews finds views in this layout.
        setContentView(R.layout.login_activity_pw);
        initViews();
        // Runs after initViews has set this view from pwLoginVisible, so the screen never offers
        // itself.
        pwLoginView.setVisibility(View.GONE);

        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);
        pwVisibleCheckBox = findViewById(R.id.cb_password_visible);
        // The watcher and the checkbox listener both receive this activity, so they can reach the
        // public fields below.
        passwordEdit.addTextChangedListener(new PasswordToggleWatcher(this));
        pwVisibleCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new LoginPwSubmitListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new LoginPwCloseListener(this));
    }
}
