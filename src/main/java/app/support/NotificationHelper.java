/*
 * Builds and posts the single playback notification, id 1, from static state in ScenePlayService
 * and ClassifyPlayService. buildNotification() lazily fetches the NotificationManager and creates
 * the channel once per process on Android O and later. It then fills a RemoteViews layout: scene
 * playback shows the current sound with play or pause and next, classify playback shows all active
 * sound names with play or pause, and otherwise the buttons are hidden. showPlayingNotification()
 * adds a tap target, posts the notification and queues a repost one second later.
 */
package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.privevia.base.app.Application;
import com.belrirel.asmr.R;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.ArrayList;
import java.util.Set;

public class NotificationHelper {
    /**
     * Per-process flag, so the channel is registered only on the first build.
     */
    public static boolean channelCreated;
    /**
     * Set by the first buildNotification() call; showPlayingNotification and DelayedNotify read
     * it, so a build must come first.
     */
    public static NotificationManager notificationManager;

    public static Notification buildNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder builder;
        // From Android O a notification must name a registered channel, so the id created here has
        // to match the one passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel("CHANNEL_ID", "播放音频", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                // VISIBILITY_SECRET keeps these notifications off the secure lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            builder = new Notification.Builder(Application.getInstance(), "CHANNEL_ID");
        } else {
            builder = new Notification.Builder(Application.getInstance());
        }

        RemoteViews remoteViews = new RemoteViews(Application.getInstance().getPackageName(), R.layout.view_notification);
        // Any state other than -1 takes the scene branch, which shows the sound at
        // ScenePlayService.index in the scene list.
        if (ScenePlayService.getPlayState() != -1) {
            // 场景播放
            remoteViews.setTextViewText(R.id.tv_name, ScenePlayService.scene.getSounds().get(ScenePlayService.index).getName());

            // play | pause 交互
            if (ScenePlayService.getPlayState() == 1) {
                // State 1 shows pause wired to a key_pause intent; any other scene state shows
                // play wired to key_play.
                remoteViews.setViewVisibility(R.id.im_play, View.GONE);
                remoteViews.setViewVisibility(R.id.im_pause, View.VISIBLE);
                Intent pauseIntent = new Intent();
                pauseIntent.putExtra("key_action", "key_pause");
                pauseIntent.setClass(Application.getInstance(), ScenePlayService.class);
                // Distinct request codes (2 pause, 3 play, 4 next) keep these PendingIntents
                // apart. Intents that differ only in extras would otherwise match, and
                // FLAG_UPDATE_CURRENT would overwrite their extras.
                PendingIntent pausePendingIntent = PendingIntent.getService(Application.getInstance(), 2, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.im_pause, pausePendingIntent);
            } else {
                remoteViews.setViewVisibility(R.id.im_pause, View.GONE);
                remoteViews.setViewVisibility(R.id.im_play, View.VISIBLE);
                Intent playIntent = new Intent();
                playIntent.putExtra("key_action", "key_play");
                playIntent.setClass(Application.getInstance(), ScenePlayService.class);
                PendingIntent playPendingIntent = PendingIntent.getService(Application.getInstance(), 3, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.im_play, playPendingIntent);
            }

            // 下一首
            int next = ScenePlayService.index + 1;
            // The next index is index + 1 with no wrapping here, sent in the key_index extra.
            Intent nextIntent = new Intent();
            nextIntent.putExtra("key_action", "key_index");
            nextIntent.putExtra("key_index", next);
            nextIntent.setClass(Application.getInstance(), ScenePlayService.class);
            remoteViews.setViewVisibility(R.id.im_next, View.VISIBLE);
            PendingIntent nextPendingIntent = PendingIntent.getService(Application.getInstance(), 4, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.im_next, nextPendingIntent);
        } else {
            // Classify playback is chosen when any sound has an entry in the players map.
            Set<Sound> sounds = ClassifyPlayService.players.keySet();
            if (sounds.size() > 0) {
                // 分类播放
                remoteViews.setViewVisibility(R.id.im_next, View.GONE);
                ArrayList<Sound> list = new ArrayList<>(sounds);
                StringBuilder names = new StringBuilder();
                for (Sound s : list) {
                    // The separator goes before every name except the first, so sounds A and B
                    // show as A/B, in the key set's iteration order.
                    if (!TextUtils.isEmpty(names)) {
                        names.append("/");
                    }
                    names.append(s.getName());
                }
                remoteViews.setTextViewText(R.id.tv_name, names);

                // play | pause 交互
                if (ClassifyPlayService.playing) {
                    // 显示 pause
                    remoteViews.setViewVisibility(R.id.im_play, View.GONE);
                    remoteViews.setViewVisibility(R.id.im_pause, View.VISIBLE);
                    Intent pauseIntent = new Intent();
                    // These reuse request codes 2 and 3 but target a different service class, so
                    // they do not collide with the scene intents.
                    pauseIntent.setClass(Application.getInstance(), ClassifyPlayService.class);
                    pauseIntent.putExtra("key_action", "key_pause");
                    PendingIntent pausePendingIntent = PendingIntent.getService(Application.getInstance(), 2, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.im_pause, pausePendingIntent);
                } else {
                    remoteViews.setViewVisibility(R.id.im_pause, View.GONE);
                    remoteViews.setViewVisibility(R.id.im_play, View.VISIBLE);
                    Intent playIntent = new Intent();
                    playIntent.setClass(Application.getInstance(), ClassifyPlayService.class);
                    playIntent.putExtra("key_action", "key_play");
                    PendingIntent playPendingIntent = PendingIntent.getService(Application.getInstance(), 3, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.im_play, playPendingIntent);
                }
            } else {
                // 什么都没有在播放
                remoteViews.setViewVisibility(R.id.im_play, View.GONE);
                // With nothing playing, all three buttons are hidden and tv_name is not set here.
                remoteViews.setViewVisibility(R.id.im_pause, View.GONE);
                remoteViews.setViewVisibility(R.id.im_next, View.GONE);
            }
        }

        // setOnlyAlertOnce suppresses a repeated alert when the same id is posted again, as
        // showPlayingNotification does.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(Application.getInstance().getResources(), R.mipmap.ic_launcher))
                .setContent(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true);

        return builder.build();
    }

    public static void showPlayingNotification() {
        Intent intent = new Intent();
        intent.setClass(Application.getInstance(), IndexActivity.class);
        Notification notification = buildNotification();
        // Tapping the notification body opens IndexActivity; request code 1 keeps this
        // PendingIntent separate from the button ones.
        notification.contentIntent = PendingIntent.getActivity(Application.getInstance(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // buildNotification() above has already set notificationManager, so these two calls must
        // stay in this order.
        notificationManager.notify(1, notification);
        // The same Notification object is posted again by DelayedNotify after its one-second sleep
        // on the async runner.
        Application.getInstance().runOnAsync(new DelayedNotify(notification));
    }
}
