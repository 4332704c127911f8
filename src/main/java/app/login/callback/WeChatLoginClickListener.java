/*
 * Starts WeChat login when the login button is tapped, but only once the privacy agreement box is
 * checked. If the box is unchecked, a confirm dialog appears: its agree button ticks the box
 * through PrivacyAgreeListener and its decline button just closes it, so the user must tap login
 * again. If the box is checked, the shared AuthManager registers the app, registers a broadcast
 * receiver if none exists, sends an authorization request and installs a WxUserInfoCallback for
 * the returned profile.
 */
package app.login.callback;

import android.content.IntentFilter;
import android.view.View;

import app.dialog.custom.CustomDialog;
import lib.base.wechat.ApiService;
import app.core.wechat.auth.AuthManager;
import app.core.wechat.auth.WeChatReceiver;
import com.privevia.user.login.ui.LoginWXActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChatLoginClickListener implements View.OnClickListener {

    public final LoginWXActivity activity;

    public WeChatLoginClickListener(LoginWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.agreeCheckBox.isChecked()) {
            CustomDialog uiDialog = new CustomDialog(activity);
            uiDialog.title = "温馨提示";
            uiDialog.message = "是否同意隐私政策和用户协议";
            PrivacyAgreeListener agreeListener = new PrivacyAgreeListener(activity);
            uiDialog.positiveText = "同意";
            uiDialog.positiveListener = agreeListener;
            LoginWXDismissListener dismissListener = new LoginWXDismissListener(activity);
            uiDialog.negativeText = "不同意";
            uiDialog.negativeListener = dismissListener;
            uiDialog.show();
        } else {
            AuthManager authManager = AuthManager.getInstance();
            authManager.api.registerApp(ApiService.appId);
            IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            // The receiver is created and registered only while none is set, so repeated taps do
            // not register duplicates.
            if (authManager.receiver == null) {
                authManager.receiver = new WeChatReceiver(authManager);
                authManager.context.registerReceiver(authManager.receiver, filter);
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            authManager.api.sendReq(req);
            // Each tap replaces the previous listener, so only the latest activity's callback is
            // kept.
            authManager.listener = new WxUserInfoCallback(activity);
        }
    }
}
