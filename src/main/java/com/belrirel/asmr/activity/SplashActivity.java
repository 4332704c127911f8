/*
 * Launch screen that, on creation, starts fetching the remote app config, uploads any crash report
 * saved in crash preferences, and then either moves on to the index screen or asks for privacy
 * consent. Consent is stored as is_agree in the privacy_policy preferences. When the flag is
 * already true, SplashToIndexTask runs after one second. Otherwise a privacy dialog is shown, and
 * agreeing records the flag, installs the crash handler and runs the task at once. Back and home
 * key presses are consumed while this screen is up.
 */
package com.belrirel.asmr.activity;

import app.core.util.FileUtils;
import app.util.DelayUtil;
import app.util.Logger;
import app.util.ToastUtil;
import app.crash.CrashHandler;
import app.crash.CrashListenerImpl;
import app.crash.CrashUploadCallback;
import app.crash.CrashUploadResultType;
import app.crash.CrashUploader;
import app.listener.SplashToIndexTask;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.net.callback.AppConfigCallback;
import app.net.json.AppConfigManager;
import app.net.json.JsonCallbackAdapter;
import app.net.json.JsonObjectType;
import app.network.http.HttpRequest;
import app.privacy.PrivacyPolicyDialog;
import app.url.PageUrls;
import context.AppContextHolder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.belrirel.asmr.R;
import com.belrirel.asmr.app.MyApp;

public class SplashActivity extends AppCompatActivity {

    public static final int STATE_NONE = 0;

    public PrivacyPolicyDialog privacyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 读取网络配置
        AppConfigManager manager = new AppConfigManager();
        // The config is requested by GET with the app package and the fixed key appConfig. One
        // AppConfigManager is shared by the result type, the JSON adapter and the callback that
        // handle the response.
        HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://cms.contentserver.example/api/appConfigEncrypt"),
                HttpRequest.METHOD_GET);
        String packageName = ToastUtil.getAppPackage(AppContextHolder.context);
        request.addParam("package", packageName);
        request.addParam("key", "appConfig");
        Logger.info("package: " + packageName);
        Logger.info("key: appConfig");
        Logger.info("loadAppConfig : " + request.getUrlWithParams());
        JsonObjectType resultType = new JsonObjectType(manager);
        JsonCallbackAdapter jsonCallbackAdapter = new JsonCallbackAdapter(manager);
        AppConfigCallback callback = new AppConfigCallback(manager, jsonCallbackAdapter);
        request.resultType = resultType;
        request.execute(callback);

        // 检查崩溃日志
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler crashHandler = CrashHandler.instance;
        // A non-empty saved crash string means an earlier crash is waiting to be reported; an
        // empty or missing value skips the upload.
        String crashInfo = ToastUtil.getSpString("sp_name_crash_info", "sp_key_crash_info", "");
        if (!TextUtils.isEmpty(crashInfo)) {
            String deviceInfo = FileUtils.buildDeviceInfo(crashHandler.context);
            CrashUploader uploader = new CrashUploader();
            String userId = crashHandler.userId;
            String userPhone = crashHandler.userPhone;
            CrashListenerImpl crashListener = new CrashListenerImpl(crashHandler);
            // The report is posted with user, app, version and device details plus the saved crash
            // text. One CrashUploader is shared by the result type and both callbacks, and
            // CrashListenerImpl is handed to CrashUploadCallback.
            HttpRequest crashRequest = new HttpRequest(HttpUtils.encodeQueryParams("https://matrix.appserver.example/user/addCrash"), HttpRequest.METHOD_POST);
            String appPackage = ToastUtil.getAppPackage(AppContextHolder.context);
            String appName = ToastUtil.getAppName(AppContextHolder.context);
            String versionCode = String.valueOf(ToastUtil.getVersionCode(AppContextHolder.context));
            String versionName = ToastUtil.getVersionName(AppContextHolder.context);
            crashRequest.addParam("user_id", userId);
            crashRequest.addParam("user_phone", userPhone);
            crashRequest.addParam("app_package", appPackage);
            crashRequest.addParam("app_name", appName);
            crashRequest.addParam("version_code", versionCode);
            crashRequest.addParam("version_name", versionName);
            crashRequest.addParam("device_info", deviceInfo);
            crashRequest.addParam("crash_info", crashInfo);
            CrashUploadResultType crashResultType = new CrashUploadResultType(uploader);
            CrashUploadCallback uploadCallback = new CrashUploadCallback(uploader, crashListener);
            ApiCallbackAdapter crashCallback = new ApiCallbackAdapter(uploader, uploadCallback);
            crashRequest.resultType = crashResultType;
            crashRequest.execute(crashCallback);
        }

        // is_agree defaults to false, so a first launch always shows the privacy dialog.
        SharedPreferences sp = AppContextHolder.context.getSharedPreferences("privacy_policy", MODE_PRIVATE);
        if (sp.getBoolean("is_agree", false)) {
            // 延时1秒
            DelayUtil.postDelayed(new SplashToIndexTask(this), 1000);
        } else {
            // 显示隐私协议
            if (privacyDialog == null) {
                // The field is checked again inside a lock on the class, so only one dialog is
                // built for this activity.
                synchronized (SplashActivity.class) {
                    if (privacyDialog == null) {
                        PrivacyPolicyDialog.PrivacyPolicyListener listener = new PrivacyPolicyDialog.PrivacyPolicyListener() {
                            @Override
                            public void onConfirmClick() {
                                // 同意：记住选择（之后启动不再弹出），安装崩溃处理器，进入首页
                                sp.edit().putBoolean("is_agree", true).apply();
                                MyApp.setupCrashHandler();
                                // Runs the task directly, without the one-second delay used for
                                // returning users.
                                new SplashToIndexTask(SplashActivity.this).run();
                            }

                            @Override
                            public void onCancelClick() {
                                // 不同意：退出应用
                                finish();
                            }
                        };
                        // 拒绝文案
                        String btnDisagreeTxt = "不同意";
                        // 隐私链接
                        String privacyUrl = "http://cms.contentserver.example/content/page?id=263";
                        // 用户协议
                        String userUrl = PageUrls.userAgreementUrl;
                        // The dialog takes the disagree label, the user agreement URL from
                        // PageUrls, the fixed privacy page URL and the listener above.
                        privacyDialog = new PrivacyPolicyDialog(this, btnDisagreeTxt, userUrl, privacyUrl, listener);
                    }
                }
            }
            privacyDialog.show();
        }

    }

    /**
     * 监听退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME and BACK return true, so the key is consumed and this screen cannot be left that
        // way; all other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
