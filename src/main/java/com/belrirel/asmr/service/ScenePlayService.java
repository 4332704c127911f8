/*
 * Plays the sounds of one Scene one at a time through a single MediaPlayer, as a started service
 * controlled by intents whose key_action extra names the command. The scene, current index, player
 * and preparing flag are static so other classes can read them, as TimeService does through
 * getPlayState. Only playIndex creates a player, and it releases the previous one first through
 * releasePlayer; onDestroy releases the player and clears the scene and index.
 */
package com.belrirel.asmr.service;

import app.api.ApiService;
import app.util.Logger;
import app.playback.listener.ScenePlayCompletion;
import app.support.DownloadManager;
import app.support.NotificationHelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.privevia.base.util.LogUtils;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;

public class ScenePlayService extends Service {
    public static MediaPlayer player;
    public static Scene scene;
    /**
     * Index of the sound last set up; it changes only when playIndex succeeds, and onDestroy sets
     * it to -1.
     */
    public static int index;
    /**
     * True from prepareAsync until onPrepared; while set, key_play and key_pause are ignored and
     * getPlayState reports playing.
     */
    public static boolean preparing;

    public static void requestPlayIndex(Context context, int i) {
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_index");
        intent.putExtra("key_index", i);
        intent.setClass(context, ScenePlayService.class);
        context.startService(intent);
    }

    // 1 while playing or preparing, 2 when paused, -1 when nothing valid is loaded
    public static int getPlayState() {
        if (null == scene) {
            return -1;
        }
        // An index outside the list, such as -1 after onDestroy, reports -1 even when a player
        // exists.
        if (index < 0 || index >= scene.getSounds().size()) {
            return -1;
        }
        if (preparing) {
            return 1;
        }
        if (null != player) {
            if (player.isPlaying()) {
                return 1;
            }
            return 2;
        }
        return -1;
    }

    public static void requestPause(Context context) {
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_pause");
        intent.setClass(context, ScenePlayService.class);
        context.startService(intent);
    }

    public static void requestStop(Context context) {
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_stop");
        intent.setClass(context, ScenePlayService.class);
        context.startService(intent);
    }

    /**
     * Indexes past the end wrap around the list: with 3 sounds, 3 becomes 0 and 5 becomes 2. A
     * negative index is not wrapped; get then throws, the catch releases the player and index
     * keeps its old value. The completion listener is given this service and the index actually
     * played.
     */
    public final void playIndex(int nextIndex) {
        if (null == scene || scene.getSounds().size() == 0) {
            return;
        }
        if (nextIndex >= scene.getSounds().size()) {
            nextIndex = nextIndex % scene.getSounds().size();
        }
        releasePlayer();
        try {
            player = new MediaPlayer();
            Sound sound = scene.getSounds().get(nextIndex);
            String cachedUrl = DownloadManager.getPathOrOriginal(sound.getUrl());
            if (!TextUtils.isEmpty(cachedUrl)) {
                player.setDataSource(cachedUrl);
                Logger.log("scene player.setDataSource:" + cachedUrl);
            } else {
                player.setDataSource(sound.getUrl());
                Logger.log("scene player.setDataSource:" + sound.getUrl());
            }
            player.prepareAsync();
            player.setOnCompletionListener(new ScenePlayCompletion(this, nextIndex));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts as soon as preparation finishes, and clearing preparing lets
                    // key_play and key_pause act on the player again.
                    preparing = false;
                    mediaPlayer.start();
                }
            });
            preparing = true;
            index = nextIndex;
            NotificationHelper.showPlayingNotification();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * stop comes before release, and preparing is cleared in every case, so a failed setup never
     * leaves the service reporting that it is preparing.
     */
    public final void releasePlayer() {
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
        preparing = false;
    }

    public ScenePlayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(ScenePlayService.class.getSimpleName(), "onCreate");
        // Goes foreground with notification id 1 only on API 26 (O) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(1, NotificationHelper.buildNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        LogUtils.d(ScenePlayService.class.getSimpleName(), "onDestroy");
        releasePlayer();
        scene = null;
        index = -1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(ScenePlayService.class.getSimpleName(), "onStartCommand");
        if (null == intent) {
            return START_STICKY;
        }
        String action = intent.getStringExtra("key_action");
        if (null == action) {
            return START_STICKY;
        }
        switch (action) {
            case "key_index": {
                int targetIndex = intent.getIntExtra("key_index", 0);
                playIndex(targetIndex);
                break;
            }
            case "key_data": {
                // A new scene always starts from its first sound; its play count is reported only
                // when the scene id is positive.
                scene = intent.getParcelableExtra("key_data");
                playIndex(0);
                if (scene.getId() > 0){
                    ApiService.reportPlayCount(0, scene.getId());
                }
                break;
            }
            case "key_play": {
                // Calling start or pause on a MediaPlayer that is still preparing is an illegal
                // state, so both commands wait until onPrepared has run.
                if (preparing) {
                    break;
                }
                if (null != player) {
                    player.start();
                    NotificationHelper.showPlayingNotification();
                }
                break;
            }
            case "key_pause": {
                if (preparing) {
                    break;
                }
                if (null != player) {
                    player.pause();
                    NotificationHelper.showPlayingNotification();
                }
                break;
            }
            case "key_stop": {
                // releasePlayer returns early once the player is null, so the second call from
                // onDestroy does nothing.
                releasePlayer();
                stopSelf();
                break;
            }
        }
        return START_STICKY;
    }
}
