/*
 * Runs the settings screen: back, privacy policy and user agreement links, the app version name, a
 * clear-cache action behind a confirm dialog, and a logout row shown only to logged-in users. Each
 * action is handed to a listener object that receives this activity.
 */
package com.belrirel.asmr.activity;

import app.dialog.custom.CustomDialog;
import app.user.util.UserHelper;
import app.listener.CacheClearListener;
import app.main.core.listener.LogoutListener;
import app.main.core.listener.PrivacyPolicyListener;
import app.listener.SetActivityCancelListener;
import app.main.core.listener.SetBackListener;
import app.main.core.listener.UserAgreementListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.app.Activity;
import com.privevia.base.util.AppInfoUtil;
import com.belrirel.asmr.R;

public class SetActivity extends Activity {


    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new SetBackListener(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new PrivacyPolicyListener(this));
        findViewById(R.id.tv_user_agreement).setOnClickListener(new UserAgreementListener(this));
        TextView versionText = findViewById(R.id.tv_version);
        // Shows the app's version name as returned by AppInfoUtil.
        versionText.setText(AppInfoUtil.getVersionName(mContext));
        // The click only opens a dialog. Its positive button gets CacheClearListener and its
        // negative button gets SetActivityCancelListener.
        findViewById(R.id.tv_clear_cache).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SetActivity activity = SetActivity.this;
                CustomDialog dialog = new CustomDialog(activity);
                dialog.title = "清除缓存";
                dialog.message = "确定要清除缓存吗？清除之后将会从网络上重新加载，加载过程过会耗费一定的流量，请知晓";
                SetActivityCancelListener cancelListener = new SetActivityCancelListener(activity);
                dialog.negativeText = "取消";
                dialog.negativeListener = cancelListener;
                CacheClearListener confirmListener = new CacheClearListener(activity);
                dialog.positiveText = "确认";
                dialog.positiveListener = confirmListener;
                dialog.show();
            }
        });
        TextView logoutText = findViewById(R.id.tv_logout);
        // Login state is checked once, here, so a user who is logged out when the screen opens
        // does not see the logout row.
        if (UserHelper.isLoggedIn()){
            logoutText.setOnClickListener(new LogoutListener(this));
        }else{
            logoutText.setVisibility(View.GONE);
        }
    }
}
