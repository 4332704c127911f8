/*
 * Keeps the running Application in a static field and offers helpers to run work on the main
 * thread or through DelayUtil's executor, plus toasts that can be called from any thread.
 */
package com.privevia.base.app;

import android.os.Looper;
import android.widget.Toast;

import app.util.DelayUtil;

/**
 * 应用基类：保存全局实例，提供主线程/后台线程执行和Toast
 */
public class Application extends android.app.Application {

    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned in onCreate, so getInstance returns null before the application has been
        // created.
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns. On any other
        // thread it is handed to DelayUtil.post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            DelayUtil.post(runnable);
        }
    }

    public static void runOnAsync(Runnable runnable) {
        DelayUtil.executor.execute(runnable);
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application instance as the context, so a toast can be shown with no
                // screen open.
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
