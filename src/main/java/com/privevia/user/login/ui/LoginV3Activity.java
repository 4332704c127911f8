/*
 * Runs a login screen with three panels: SMS-code login, password login and registration.
 * showPanel switches between them, and the two tabs and two switch links call it. onCreate binds
 * the views, sends clicks to onClick and opens the panel stored under login_page in shared
 * preferences. Login and register clicks check throttling, empty input and the agreement checkbox
 * before showing progressDialog and passing the request to UserApi with a callback built around
 * this activity. Both send-code links go through sendSmsCode, whose countdown timers are collected
 * in smsTimers so onDestroy can cancel them.
 */
package com.privevia.user.login.ui;

import app.util.text.StringOps;
import app.core.util.FileUtils;
import context.AppContextHolder;
import app.crypto.des.CipherUtil;
import app.dialog.custom.CustomDialog;
import app.util.ClickThrottle;
import app.util.Logger;
import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.feedback.net.UserApi;
import app.feedback.net.UserInfoResultForwarder;
import app.feedback.net.UserInfoTypeRef;
import app.login.callback.LoginV3PasswordCallback;
import app.login.callback.LoginV3SmsCallback;
import app.login.callback.LoginV3RegisterCallback;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

public class LoginV3Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances and outlives any one of them. onBackPressed
     * notifies it after the default back handling, and onDestroy sets it to null.
     */
    public static BackListener backListener;
    /**
     * Static URLs opened in H5WebviewActivity by the agreement and policy links. Nothing in this
     * class assigns them, so they are passed on with whatever value they hold.
     */
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;
    public Button loginTab;
    public Button registerTab;

    public View passwordPanel;
    public View smsPanel;
    public View registerPanel;

    public View loginSmsButton;
    public EditText smsPhoneInput;
    public EditText smsCodeInput;
    public TextView sendSmsCodeView;

    public View loginPasswordButton;
    public EditText passwordPhoneInput;
    public EditText passwordInput;

    public EditText registerPhoneInput;
    public EditText registerPasswordInput;
    public TextView registerSendSmsView;
    public View registerButton;

    public CheckBox agreeCheckBox;

    public LoadingDialog progressDialog;

    /**
     * Holds every timer sendSmsCode creates, including ones never started because the request
     * failed. onDestroy cancels them all so that no tick updates views after the screen is gone.
     */
    public final List<CountDownTimer> smsTimers = new ArrayList<>();

    public LoginV3Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        ToastUtil.initActivity(this);
        // Assigned before progressDialog is built, because the LoadingDialog constructor receives
        // this field.
        this.activity = this;

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_sms_login).setOnClickListener(this);
        findViewById(R.id.tv_change_password_login).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_private_policy).setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.checkbox_agree);

        loginTab = findViewById(R.id.btn_label_login);
        loginTab.setOnClickListener(this);
        registerTab = findViewById(R.id.btn_label_register);
        registerTab.setOnClickListener(this);

        passwordPanel = findViewById(R.id.ll_login_password);
        smsPanel = findViewById(R.id.ll_login_sms);
        registerPanel = findViewById(R.id.ll_register);

        loginSmsButton = findViewById(R.id.btn_login_sms);
        loginSmsButton.setOnClickListener(this);
        sendSmsCodeView = findViewById(R.id.tv_send_sms_code);
        sendSmsCodeView.setOnClickListener(this);
        smsPhoneInput = findViewById(R.id.et_sms_phone);
        smsCodeInput = findViewById(R.id.et_sms_code);

        loginPasswordButton = findViewById(R.id.btn_login_password);
        loginPasswordButton.setOnClickListener(this);
        passwordPhoneInput = findViewById(R.id.et_password_phone);
        passwordInput = findViewById(R.id.et_password);

        registerPhoneInput = findViewById(R.id.et_register_phone);
        registerPasswordInput = findViewById(R.id.et_register_password);
        EditText et_registerSmsCode = findViewById(R.id.et_register_sms_code);
        registerSendSmsView = findViewById(R.id.tv_register_send_sms_code);
        registerSendSmsView.setOnClickListener(this);
        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);

        progressDialog = new LoadingDialog(activity);

        // Reads the last chosen panel from the sp_name_user_login_info preferences, defaulting to
        // 1 (SMS login) when no value is stored. This class reads the key but never writes it.
        int page = AppContextHolder.context.getSharedPreferences("sp_name_user_login_info", MODE_PRIVATE).getInt("login_page", 1);
        showPanel(page);
    }

    // page: 3 = register, 2 = password login, anything else = SMS login
    public void showPanel(int page) {
        // Carries a phone number across panels. It takes the first of the SMS, password and
        // register inputs whose text is exactly 11 characters. If none qualifies, the register
        // text is used as is, even when it is empty or short. For example, an SMS field of "138"
        // and a password field of 11 digits gives the password number.
        String phone = smsPhoneInput.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            phone = passwordPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            phone = registerPhoneInput.getText().toString();
        }

        // Only the target panel's phone field is overwritten. With no 11-character number
        // anywhere, this can replace what the user typed in that field.
        if (page == 3) {
            registerPanel.setVisibility(View.VISIBLE);
            passwordPanel.setVisibility(View.GONE);
            smsPanel.setVisibility(View.GONE);
            registerPhoneInput.setText(phone);
        } else if (page == 2) {
            registerPanel.setVisibility(View.GONE);
            passwordPanel.setVisibility(View.VISIBLE);
            smsPanel.setVisibility(View.GONE);
            passwordPhoneInput.setText(phone);
        } else {
            registerPanel.setVisibility(View.GONE);
            passwordPanel.setVisibility(View.GONE);
            smsPanel.setVisibility(View.VISIBLE);
            smsPhoneInput.setText(phone);
        }
    }

    /**
     * Serves both send-code links. The view is disabled before the request so another tap cannot
     * fire while the request is in flight. On success the countdown starts. On error the view is
     * re-enabled, and the timer stays unstarted in smsTimers.
     */
    public void sendSmsCode(String phone, TextView view) {
        // A throttled tap returns before any timer is created or the view is disabled.
        if (ClickThrottle.isFastClick()) {
            ToastUtil.showToast("不允许快速点击");
            return;
        }
        // 60 000 ms in total with a 1 000 ms tick, so the label counts down from about 60 to 1
        // before onFinish resets it.
        SmsCountDownTimer timer = new SmsCountDownTimer(60 * 1000L, 1000L, view);
        smsTimers.add(timer);
        view.setClickable(false);
        new UserApi().sendSmsCode(phone, new UserApi.UserCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast("验证码发送成功");
                timer.start();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
                view.setClickable(true);
            }
        });
    }

    /**
     * Shown instead of proceeding when the agreement box is unchecked. Agreeing only ticks the
     * box, so the user must tap the action again.
     */
    public void showPrivacyDialog() {
        CustomDialog privacyDialog = new CustomDialog(activity);
        privacyDialog.title = "温馨提示";
        privacyDialog.message = "是否同意隐私政策和用户协议?";

        DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                agreeCheckBox.setChecked(true);
            }
        };
        privacyDialog.positiveText = "同意";
        privacyDialog.positiveListener = callback;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        privacyDialog.negativeText = "不同意";
        privacyDialog.negativeListener = listener;
        privacyDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the static listener, if set, is told.
        super.onBackPressed();
        if (backListener != null) backListener.onBack();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backListener = null;
        for (CountDownTimer timer : smsTimers) timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each branch shows a toast and returns early on invalid input, so
        // no request starts.
        if (v.getId() == R.id.btn_label_login) {

            // Login tab: swaps the tab styles, then reopens the remembered panel from preferences
            // rather than a fixed one.
            loginTab.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner);
            loginTab.setTextColor(Color.parseColor("#FFFFFF"));
            registerTab.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner_line);
            registerTab.setTextColor(Color.parseColor("#000000"));

            int page = AppContextHolder.context.getSharedPreferences("sp_name_user_login_info", MODE_PRIVATE).getInt("login_page", 1);
            showPanel(page);
        } else if (v.getId() == R.id.btn_label_register) {
            // Register tab: mirrors the styling of the login tab and always opens panel 3.
            loginTab.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner_line);
            loginTab.setTextColor(Color.parseColor("#000000"));
            registerTab.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner);
            registerTab.setTextColor(Color.parseColor("#FFFFFF"));
            showPanel(3);
        } else if (v.getId() == R.id.tv_change_sms_login) {
            showPanel(1);
        } else if (v.getId() == R.id.tv_change_password_login) {
            showPanel(2);
        } else if (v.getId() == R.id.tv_send_sms_code) {
            // Sending a code needs exactly 11 characters, while the login button below only checks
            // that the fields are not empty.
            String phone = smsPhoneInput.getText().toString();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.showToast("请填写手机号");
                return;
            }
            sendSmsCode(phone, sendSmsCodeView);
        } else if (v.getId() == R.id.btn_login_sms) {
            // Checks run in this order: throttle, empty fields, agreement. The progress dialog
            // appears only after all three pass.
            if (ClickThrottle.isFastClick()) {
                ToastUtil.showToast("不允许快速点击");
                return;
            }
            String phone = smsPhoneInput.getText().toString();
            String smsCode = smsCodeInput.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
                ToastUtil.showToast("手机号或者验证码不得为空！");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }
            progressDialog.show();
            UserApi api = new UserApi();
            // The callback receives this activity, giving it access to the activity's fields and
            // views.
            api.loginBySms(phone, smsCode, new LoginV3SmsCallback(this));
        } else if (v.getId() == R.id.btn_login_password) {
            if (ClickThrottle.isFastClick()) {
                ToastUtil.showToast("不允许快速点击");
                return;
            }
            String phone = passwordPhoneInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ToastUtil.showToast("手机号或者密码不得为空！");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }
            progressDialog.show();
            UserApi api = new UserApi();
            api.loginByPassword(phone, password, new LoginV3PasswordCallback(this));
        } else if (v.getId() == R.id.tv_register_send_sms_code) {
            String phone = registerPhoneInput.getText().toString();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.showToast("请填写手机号");
                return;
            }
            sendSmsCode(phone, registerSendSmsView);
        } else if (v.getId() == R.id.btn_register) {
            String phone = registerPhoneInput.getText().toString();
            String password = registerPasswordInput.getText().toString();

            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ToastUtil.showToast("手机号、密码不得为空！");
                return;
            }

            // Only registration enforces a minimum password length: 5 characters fails and 6
            // passes.
            if (password.length() < 6) {
                ToastUtil.showToast("密码长度不得小于6位");
                return;
            }

            if (!agreeCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }

            // The request starts only from this dialog's positive button. The dialog message
            // repeats the phone number and password the user entered.
            CustomDialog registerDialog = new CustomDialog(activity);
            registerDialog.title = "注册账号提醒";
            String message = "请确认您注册的手机号码是：" + phone + " ，密码是：" + password
                    + "\n" + "\n" + "如手机号码不正确会导致后期登录不上软件，由此造成的账号、会员等数据丢失将自行负责，是否确认注册？";
            registerDialog.message = message;
            DialogInterface.OnClickListener registerListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The throttle is checked at confirm time, after the dialog has already been
                    // dismissed.
                    if (ClickThrottle.isFastClick()) {
                        ToastUtil.showToast("不允许快速点击");
                        return;
                    }

                    // Both fields are read again here rather than reusing the values checked
                    // before the dialog opened.
                    String phone = registerPhoneInput.getText().toString();
                    String password = registerPasswordInput.getText().toString();

                    if (TextUtils.isEmpty(phone)
                            || TextUtils.isEmpty(password)
                    ) {
                        ToastUtil.showToast("手机号、密码、验证码不得为空！");
                        return;
                    }

                    progressDialog.show();
                    UserApi api = new UserApi();
                    LoginV3RegisterCallback callback = new LoginV3RegisterCallback(activity);

                    // registration without an SMS code; every field is sent encrypted
                    String url = StringOps.concatPair("http://api.service.example/user", "/registerV4NoSmsCode");
                    // The device description comes from the application context. It is logged,
                    // then encrypted like every other parameter.
                    String deviceInfo = FileUtils.buildDeviceInfo(AppContextHolder.context);
                    Logger.debug("deviceInfo:" + deviceInfo);
                    String phoneEncrypt = CipherUtil.encrypt(phone);
                    String pwEncrypt = CipherUtil.encrypt(password);
                    String appPackageNameEncrypt = CipherUtil.encrypt(ToastUtil.getAppPackage(AppContextHolder.context));
                    String appNameEncrypt = CipherUtil.encrypt(ToastUtil.getAppName(AppContextHolder.context));
                    String appChannelEncrypt = CipherUtil.encrypt(ToastUtil.getChannel(AppContextHolder.context));
                    String deviceInfoEncrypt = CipherUtil.encrypt(deviceInfo);

                    // Each value is added under a name ending in _encrypt. prepare runs after all
                    // parameters are added and before execute.
                    HttpRequest request = HttpRequest.create(url);
                    request.addParam("phone_encrypt", phoneEncrypt);
                    request.addParam("password_encrypt", pwEncrypt);
                    request.addParam("app_package_encrypt", appPackageNameEncrypt);
                    request.addParam("app_name_encrypt", appNameEncrypt);
                    request.addParam("channel_encrypt", appChannelEncrypt);
                    request.addParam("device_info_encrypt", deviceInfoEncrypt);

                    request.prepare();

                    // The register callback is wrapped first in UserInfoResultForwarder, then in
                    // ApiCallbackAdapter, and both are built with the same api. The type reference
                    // is set on the request before execute.
                    UserInfoTypeRef resultType = new UserInfoTypeRef(api);
                    UserInfoResultForwarder relay = new UserInfoResultForwarder(api, callback);
                    ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, relay);
                    request.resultType = resultType;
                    ApiResult<Object> result = request.execute(adapter);
                }
            };
            registerDialog.positiveText = "确认注册";
            registerDialog.positiveListener = registerListener;
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            registerDialog.negativeText = "我再看看";
            registerDialog.negativeListener = cancelListener;
            registerDialog.show();

        } else if (v.getId() == R.id.tv_user_agreement) {
            // Both links pass the static URL fields unchanged.
            H5WebviewActivity.start(activity, userAgreementUrl);
        } else if (v.getId() == R.id.tv_private_policy) {
            H5WebviewActivity.start(activity, privacyPolicyUrl);
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * An inner, non-static class, so it can use the activity's getResources. Each instance drives
     * one send-code label.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        public TextView countdownView;

        public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView countdownView) {
            super(millisInFuture, countDownInterval);
            this.countdownView = countdownView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-disables the label on every tick, so it stays unclickable for the whole
            // countdown.
            countdownView.setClickable(false);
            countdownView.setTextColor(getResources().getColor(R.color.login_v3_sms_code_pressed));
            // Shows whole seconds, truncated by integer division: 59 500 ms displays 59.
            countdownView.setText(String.format("重新获取(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the clickable state, the normal color and the original label text once the
            // countdown ends.
            countdownView.setClickable(true);
            countdownView.setTextColor(getResources().getColor(R.color.login_v3_sms_code));
            countdownView.setText("获取验证码");
        }
    }

    /**
     * onBack is called from onBackPressed. This class never calls onDismiss.
     */
    public interface BackListener {
        public void onBack();

        public void onDismiss();
    }

}
