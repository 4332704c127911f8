/*
 * Sets up process-wide state once when the application starts. It configures the shared
 * HttpClientConfig singleton, registers it with HttpClient, prepares the HTTP cache directory and
 * starts its cleaner, then initializes LitePal, logging and the WeChat API credentials.
 * AppContextHolder.context is assigned first because the privacy-policy check at the end reads its
 * SharedPreferences. The crash handler is installed only when that stored agreement flag is true,
 * through setupCrashHandler, which is public and static so it can also be called later.
 */
package com.belrirel.asmr.app;

import context.AppContextHolder;
import app.core.state.AppState;
import app.network.http.HttpCache;
import lib.base.network.http.HttpClient;
import app.network.http.HttpClientConfig;
import app.network.http.HttpStatsInterceptor;
import app.network.util.TrustAllManager;
import app.net.HttpUtils;
import app.crash.CrashHandler;
import app.user.util.UserHelper;
import lib.base.wechat.ApiService;

import android.content.Context;

import com.privevia.base.app.Application;
import com.privevia.base.util.LogUtils;

import java.io.File;
import java.io.InputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.litepal.LitePal;

/**
 * Application 初始化类
 *
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化app上下文内容保存类
        AppContextHolder.context = Application.instance.getApplicationContext();

        //初始化HttpClient
        HttpClientConfig.getInstance().connectTimeout = 300;
        HttpClientConfig.getInstance().readTimeout = 300;
        HttpClientConfig.getInstance().writeTimeout = 300;
        AppState.context = Application.instance.getApplicationContext();
        AppState.httpsEnabled = false;
        // getInstance() returns the same object written to just above, so the 60-second values
        // below are the ones HttpClient.init receives.
        HttpClientConfig config = HttpClientConfig.getInstance();
        config.context = AppState.context;
        config.httpsEnabled = AppState.httpsEnabled;
        config.connectTimeout = 60;
        config.readTimeout = 60;
        config.writeTimeout = 60;
        config.addHeader("Keep-Alive", "4");
        // AppState.httpsEnabled is set to false a few lines up, so as written the else branch runs
        // and only the stats interceptor is added.
        if (AppState.httpsEnabled) {
            InputStream[] streams = new InputStream[0];
            X509TrustManager manager;
            SSLSocketFactory socketFactory;
            try {
                TrustManager[] managers = HttpUtils.createTrustManagers(streams);
                if (managers != null) {
                    //取第一个X509TrustManager
                    manager = null;
                    // Takes the first X509TrustManager in array order; if the array holds none,
                    // manager stays null and is passed to sslContext.init as is.
                    for (TrustManager candidate : managers) {
                        if (candidate instanceof X509TrustManager) {
                            manager = (X509TrustManager) candidate;
                            break;
                        }
                    }
                } else {
                    manager = new TrustAllManager(null);
                }
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{manager}, null);
                socketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // Any failure building the SSL context is rethrown as an AssertionError, which
                // ends onCreate and so stops the application from starting.
                throw new AssertionError(e);
            }
            config.sslSocketFactory = socketFactory;
            config.trustManager = manager;
            config.hostnameVerifier = config.new HostVerifier();
        } else {
            HttpStatsInterceptor interceptor = new HttpStatsInterceptor(AppState.context);
            config.interceptors.add(interceptor);
        }
        // Must come after every config field and interceptor is set, since this hands the finished
        // config to the client.
        HttpClient.init(config);

        //初始化http缓存目录：上限10MB，保存3天
        Context context = config.context;
        // The cache fields are set only when a context exists; 10485760 is 10 × 1024 × 1024 bytes
        // and 259200000 ms is 3 × 24 × 3600 × 1000, i.e. three days.
        if (context != null) {
            HttpCache.cacheDir = new File(context.getCacheDir(), "http");
            if (!HttpCache.cacheDir.exists()) {
                HttpCache.cacheDir.mkdirs();
            }
            HttpCache.maxSize = 10485760;
            HttpCache.maxAge = 259200000L;
        }
        // Sits outside the null check, so the cleaner starts even when no context was available
        // and the fields above were not assigned.
        new HttpCache.CacheCleaner(HttpCache.maxSize, HttpCache.maxAge).start();

        //initialize LitePal
        LitePal.initialize(Application.instance);

        //关闭LogUtil
        LogUtils.setIsDebug(false);
        ApiService.appId = "YOUR_WECHAT_APP_ID";
        ApiService.appSecret = "YOUR_WECHAT_APP_SECRET";

        //有同意的隐私政策，才初始化崩溃管理器
        // A missing key reads as not agreed, so first launch never installs the crash handler.
        if (AppContextHolder.context.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).getBoolean("is_agree", false)) {
            setupCrashHandler();
        }
    }

    /**
     * 已登录时注册全局崩溃异常捕获类
     */
    public static void setupCrashHandler() {
        if (UserHelper.isLoggedIn()) {
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler();
            }
            CrashHandler handler = CrashHandler.instance;
            Application instance = Application.instance;
            handler.tag = "";
            handler.extraInfo = "";
            handler.context = instance;
            handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
