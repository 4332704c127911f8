package com.privevia.user.login.ui;

import app.login.onekey.OneKeyLoginManager;
import app.login.onekey.OneKeyTokenListener;
import app.widget.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.belrirel.asmr.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.privevia.user.api.domain.UserDO;

/**
 * Base of the WeChat, password and SMS login screens: the agreement box, the loading dialog and the
 * row of the other login ways (WeChat, password, SMS, one-key), shown as launchSmsLogin asked.
 */
public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static flags set by launchSmsLogin and read by every login screen's initViews.
     */
    public static boolean wxLoginVisible;
    public static boolean pwLoginVisible;
    public static boolean quickLoginVisible;
    /** Told of the user once a login screen or the one-key login has saved it. */
    public static LoginCallback pendingCallback;

    public View wxLoginView;
    public View pwLoginView;
    public View smsLoginView;
    public View quickLoginView;
    public View loginOtherView;
    public CheckBox agreeCheckBox;
    public LoadingDialog loadingDialog;

    public interface LoginCallback {
        void onLoginResult(UserDO user);
    }

    /** Opens the SMS login screen; wx, pw and quick show those other ways on the screens. */
    public static void launchSmsLogin(Context context, LoginCallback callback, boolean wx, boolean pw, boolean quick) {
        // Set before startActivity so the new screen's initViews already sees them.
        pendingCallback = callback;
        wxLoginVisible = wx;
        pwLoginVisible = pw;
        quickLoginVisible = quick;
        context.startActivity(new Intent(context, LoginSmsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per screen, before the layout is set.
        loadingDialog = new LoadingDialog(this);
    }

    /** Looks up the shared views once the screen's layout is set; each screen then hides its own way. */
    public void initViews() {
        // Every login layout must contain all six ids, because the lookups are used without null
        // checks.
        agreeCheckBox = findViewById(R.id.checkbox_agree);
        loginOtherView = findViewById(R.id.ll_login_other);
        wxLoginView = findViewById(R.id.tv_login_wx);
        pwLoginView = findViewById(R.id.tv_login_pw);
        smsLoginView = findViewById(R.id.tv_login_sms);
        quickLoginView = findViewById(R.id.tv_login_quick);
        wxLoginView.setVisibility(wxLoginVisible ? View.VISIBLE : View.GONE);
        pwLoginView.setVisibility(pwLoginVisible ? View.VISIBLE : View.GONE);
        // The SMS entry has no flag and stays visible unless a screen hides it.
        quickLoginView.setVisibility(quickLoginVisible ? View.VISIBLE : View.GONE);
        for (View view : new View[]{wxLoginView, pwLoginView, smsLoginView, quickLoginView}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The current screen closes first, so choosing another way replaces it instead of stacking
        // on top.
        finish();
        if (v == quickLoginView) {
            OneKeyLoginManager manager = new OneKeyLoginManager();
            manager.context = this;
            // The one-key login gets the same pending callback that the screens use.
            manager.loginCallback = pendingCallback;
            manager.authHelper = new PhoneNumberAuthHelper();
            manager.listener = new OneKeyTokenListener(manager);
            manager.authHelper.setAuthListener(manager.listener);
        } else {
            // Any other clicked view, including smsLoginView, opens the SMS screen.
            Class<?> screen = v == wxLoginView ? LoginWXActivity.class
                    : v == pwLoginView ? LoginPwActivity.class : LoginSmsActivity.class;
            startActivity(new Intent(this, screen));
        }
    }
}
