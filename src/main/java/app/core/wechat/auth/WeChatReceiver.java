package app.core.wechat.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.base.wechat.ApiService;

/**
 * Registers the app with WeChat again when WeChat asks for it (ACTION_REFRESH_WXAPP).
 */
public class WeChatReceiver extends BroadcastReceiver {
    public final AuthManager authManager;

    /**
     * Holding the manager lets each broadcast reuse its IWXAPI instead of creating another.
     */
    public WeChatReceiver(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registers with the same appId the API was created with.
        authManager.api.registerApp(ApiService.appId);
    }
}
