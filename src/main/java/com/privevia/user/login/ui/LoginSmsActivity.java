/*
 * The phone-and-SMS-code login screen. It hides its own SMS entry and shows the row of other login
 * ways only when at least one is enabled. The send-code view's listener gets this activity and a
 * one-minute countdown timer that rewrites that view as it runs.
 */
package com.privevia.user.login.ui;

import app.login.callback.LoginSmsCloseListener;
import app.login.callback.LoginSmsSendCodeListener;
import app.login.callback.LoginSmsSubmitListener;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrirel.asmr.R;

/**
 * Login with phone number and SMS code; launchSmsLogin opens it.
 */
public class LoginSmsActivity extends LoginBaseActivity {

    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public TextView smsCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_sms);
        initViews();
        // Set after initViews so it overrides any visibility set there.
        smsLoginView.setVisibility(View.GONE);
        // With wx, pw and quick all false the whole row is hidden, since the SMS entry is already
        // gone.
        loginOtherView.setVisibility(wxLoginVisible || pwLoginVisible || quickLoginVisible ? View.VISIBLE : View.GONE);

        phoneEdit = findViewById(R.id.et_phone);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        smsCodeView = findViewById(R.id.tv_send_sms_code);
        // A new timer is created here and passed to the listener, which decides when to start it;
        // this screen never starts it itself.
        smsCodeView.setOnClickListener(new LoginSmsSendCodeListener(this, new SmsCodeTimer()));
        findViewById(R.id.btn_login).setOnClickListener(new LoginSmsSubmitListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new LoginSmsCloseListener(this));
    }

    /** Counts the minute down on the send-code view, which can be tapped again at the end. */
    public class SmsCodeTimer extends CountDownTimer {

        public SmsCodeTimer() {
            // 60 000 ms in total, with a tick every 1 000 ms.
            super(60 * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59 999 ms shows as 59.
            smsCodeView.setText(String.format("重新获取(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the original label as well as the tap, so the view looks as it did before
            // the countdown.
            smsCodeView.setClickable(true);
            smsCodeView.setText("获取验证码");
        }
    }
}
