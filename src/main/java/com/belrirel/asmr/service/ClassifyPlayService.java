/*
 * Plays a mix of looping sounds at once, one MediaPlayer per Sound, as a started service driven by
 * intents whose key_action extra chooses the command. The static helpers send those intents,
 * onStartCommand dispatches them, and playSound builds each player. The static playlist, players
 * map and playing flag are shared with other classes; TimeService reads playing and players to
 * decide whether to pause when a countdown ends. onCreate replaces the list and map, dropping any
 * state from an earlier run.
 */
package com.belrirel.asmr.service;

import app.api.ApiService;
import app.util.Logger;
import app.playback.listener.ClassifyPlayPrepared;
import app.support.DownloadManager;
import app.support.NotificationHelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privevia.base.util.LogUtils;
import com.belrirel.asmr.pojo.api.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyPlayService extends Service {

    /**
     * Set on create, after each successful add and on key_play; cleared on key_pause and key_stop.
     */
    public static boolean playing;

    /**
     * Sounds in the current mix in the order they were added; a sound appears at most once because
     * playSound checks membership first.
     */
    public static List<Sound> playlist = new ArrayList<>();

    /**
     * Keyed by Sound, whose equals and hashCode use only soundId, name, url and icon, so the
     * parceled copy of a sound that arrives in an intent finds the same player.
     */
    public static Map<Sound, MediaPlayer> players = new HashMap<>();

    public ClassifyPlayService() {
    }

    /**
     * Sends the sound under the key_data action, which replaces the whole mix with this one sound
     * rather than adding to it.
     */
    public static void requestPlaySound(Context context, Sound sound) {
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        intent.putExtra("key_action", "key_data");
        intent.putExtra("key_data", (Parcelable) sound);
        context.startService(intent);
    }

    /**
     * A sound already in the mix returns before its play count is reported. The player loops and
     * is prepared asynchronously; this method never calls start itself and leaves the prepared
     * callback to ClassifyPlayPrepared.
     */
    public final synchronized void playSound(Sound sound) {
        if (playlist.contains(sound)) {
            return;
        }
        ApiService.reportPlayCount(1, sound.getSoundId());
        // The sound is added before setup; on an exception it is taken out again and its player
        // released, so a later add of it tries once more.
        playlist.add(sound);
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            String cachedUrl = DownloadManager.getPathOrOriginal(sound.getUrl());
            // When getPathOrOriginal gives an empty or null string, the sound's own URL becomes
            // the data source.
            if (!TextUtils.isEmpty(cachedUrl)) {
                player.setDataSource(cachedUrl);
                Logger.log("classify player.setDataSource:" + cachedUrl);
            } else {
                player.setDataSource(sound.getUrl());
                Logger.log("classify player.setDataSource:" + sound.getUrl());
            }
            player.setLooping(true);
            player.prepareAsync();
            player.setOnPreparedListener(ClassifyPlayPrepared.INSTANCE);
            players.put(sound, player);
            playing = true;
            NotificationHelper.showPlayingNotification();
        } catch (Exception e) {
            e.printStackTrace();
            playlist.remove(sound);
            players.remove(sound);
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * The players are paused in place and kept, so a later key_play can resume them.
     */
    public static void requestPause(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        intent.putExtra("key_action", "key_pause");
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(ClassifyPlayService.class.getSimpleName(), "onCreate");
        playing = true;
        playlist = new ArrayList<>();
        players = new HashMap<>();
        // Goes foreground with notification id 1 only on API 26 (O) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(1, NotificationHelper.buildNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        LogUtils.d(ClassifyPlayService.class.getSimpleName(), "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; it is ignored and the service stays started.
        if (null == intent) {
            return START_STICKY;
        }
        String action = intent.getStringExtra("key_action");
        if (null == action) {
            return START_STICKY;
        }
        switch (action) {
            case "key_data": {
                // Every current player is stopped and released and both collections cleared before
                // the new sound is set up, so the mix ends with exactly this one sound unless its
                // setup fails.
                Sound sound = intent.getParcelableExtra("key_data");
                for (Sound playSound : playlist) {
                    MediaPlayer player = players.get(playSound);
                    if (player != null) {
                        player.stop();
                        player.release();
                    }
                }
                playlist.clear();
                players.clear();
                playSound(sound);
                break;
            }
            case "key_add_sound": {
                // Adds to the running mix without touching other players; a sound already present
                // is ignored.
                Sound sound = intent.getParcelableExtra("key_data");
                playSound(sound);
                break;
            }
            case "key_remove_sound": {
                Sound sound = intent.getParcelableExtra("key_data");
                playlist.remove(sound);
                MediaPlayer player = players.get(sound);
                if (player != null) {
                    player.stop();
                    player.release();
                }
                players.remove(sound);
                NotificationHelper.showPlayingNotification();
                break;
            }
            case "key_play": {
                for (Sound sound : playlist) {
                    MediaPlayer player = players.get(sound);
                    if (null != player && !player.isPlaying()) {
                        player.start();
                    }
                }
                playing = true;
                NotificationHelper.showPlayingNotification();
                break;
            }
            case "key_pause": {
                for (Sound sound : playlist) {
                    MediaPlayer player = players.get(sound);
                    if (null != player && player.isPlaying()) {
                        player.pause();
                    }
                }
                playing = false;
                NotificationHelper.showPlayingNotification();
                break;
            }
            case "key_stop": {
                // Every player is released and the service stops itself; onDestroy then only
                // leaves the foreground state.
                for (Sound sound : playlist) {
                    MediaPlayer player = players.get(sound);
                    if (null != player) {
                        player.stop();
                        player.release();
                    }
                }
                playlist.clear();
                players.clear();
                // Nothing plays after stopping; onCreate sets playing to true again on the next start.
                playing = false;
                stopSelf();
                break;
            }
        }
        return START_STICKY;
    }
}
