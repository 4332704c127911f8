/*
 * Holds one lazily created instance whose constructor builds a four-thread fixed pool and stores
 * it in the static executor field. Code such as PayActivity reaches the pool through
 * getInstance().executor, so getInstance() must run before the pool exists.
 */
package com.privevia.user.payment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtil extends Application {

    public static Executor executor;
    public static ThreadUtil instance;

    private ThreadUtil() {
        new Handler(Looper.getMainLooper());
        // executor is static but is assigned only here, so it stays null until getInstance() has
        // created the instance for the first time.
        executor = Executors.newFixedThreadPool(4);
    }

    // 双重校验锁获取一个线程管理类的实例
    public static ThreadUtil getInstance() {
        // The check outside the lock skips locking once the instance exists, and the check inside
        // the lock stops two racing callers from both running the constructor.
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }
        return instance;
    }

}
