/*
 * Keeps two timers for the rest of the app: an elapsed counter that runs while not paused and an
 * optional countdown that pauses both playback services when it reaches zero. Both live in static
 * fields that other classes read and that intents with a key_action extra set. A self-rescheduling
 * Handler message drives both from onCreate until onDestroy removes it.
 */
package com.belrirel.asmr.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 总时长样式的计时服务
 */
public class TimeService extends Service {

    public static boolean countingPaused = true;
    public static long elapsedMs = 0;

    public static boolean countdownPaused = false;
    /**
     * -1 means no countdown is set; the tick skips any value of 0 or below.
     */
    public static long countdownMs = -1;

    public Handler handler;

    /**
     * The given duration replaces any running countdown and clears its pause flag; a missing extra
     * reads as -1, which sets no countdown.
     */
    public static void startCountdown(Context context, long countdownMs) {
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_countdown_start");
        intent.putExtra("key_countdown_ms", countdownMs);
        intent.setClass(context, TimeService.class);
        context.startService(intent);
    }

    public TimeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        countingPaused = true;
        // Ticks every 57 ms: advances the countdown (pausing playback when it ends) and the elapsed counter
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    if (countdownMs > 0 && !countdownPaused) {
                        // Clamping at 0 makes the end detectable: with 100 ms left, one tick
                        // leaves 43 and the next gives 0 rather than -14.
                        countdownMs = Math.max(0, countdownMs - 57);
                        if (countdownMs == 0) {
                            if (ScenePlayService.getPlayState() == 1) {
                                ScenePlayService.requestPause(getApplicationContext());
                            }
                            if (ClassifyPlayService.playing && ClassifyPlayService.players.keySet().size() > 0) {
                                ClassifyPlayService.requestPause(getApplicationContext());
                            }
                            // Set to -1 so the pause requests go out once rather than on every
                            // later tick.
                            countdownMs = -1;
                        }
                    }
                    if (!countingPaused) {
                        // Counts ticks, not wall time: 1000 ticks add 57000 ms however late the
                        // messages arrive.
                        elapsedMs += 57;
                    }
                    handler.sendEmptyMessageDelayed(1, 57);
                }
                return false;
            }
        });
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the handler is dropped, and the counters return to
        // their starting values for the next run.
        handler.removeMessages(1);
        handler = null;
        elapsedMs = 0;
        countdownMs = -1;
        countingPaused = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null == intent) {
            return START_STICKY;
        }
        String action = intent.getStringExtra("key_action");
        if (null == action) {
            return START_STICKY;
        }
        switch (action) {
            case "key_countdown_start": {
                countdownMs = intent.getLongExtra("key_countdown_ms", -1);
                countdownPaused = false;
                break;
            }
            case "key_countdown_pause": {
                countdownPaused = true;
                break;
            }
            case "key_count_start": {
                countingPaused = false;
                break;
            }
            case "key_count_pause": {
                countingPaused = true;
                break;
            }
        }
        return START_STICKY;
    }
}
