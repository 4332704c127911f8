/*
 * Runs the one-second refresh loop of ClassifyPlayFragment, driven by message 18 on the fragment's
 * handler. On each tick, if the fragment has categories, it matches the background image or
 * looping video to the first sound in ClassifyPlayService.playlist, rebuilds the avatar row of
 * playing sound icons in remix mode, and marks which items in every sound adapter are playing. It
 * then posts message 18 again after 1000 ms, so one first message keeps the loop going. The
 * fragment's shownSoundId carries the background last shown from tick to tick.
 */
package app.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.Logger;
import app.util.ToastUtil;
import app.support.DownloadManager;
import app.util.text.StringOps;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.widget.DiscussionAvatarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ClassifyPlayHandler implements Handler.Callback {

    public final ClassifyPlayFragment fragment;

    @Override
    public final boolean handleMessage(Message msg) {
        Objects.requireNonNull(fragment);
        int what = msg.what;
        // Returning false lets the Handler's own handleMessage deal with any other code.
        if (what != 18) {
            return false;
        } else {
            List<Classify> classifies = fragment.classifyList;
            // With no categories loaded, the view updates are skipped, but the next tick is still
            // scheduled below.
            if (classifies != null && classifies.size() > 0) {
                List<Sound> playList = ClassifyPlayService.playlist;
                // The background changes only when the first sound differs from the one last
                // shown. shownSoundId keeps that sound id to avoid reloading every tick.
                if (playList.size() > 0 && playList.get(0).getSoundId() != fragment.shownSoundId) {
                    Sound sound = ClassifyPlayService.playlist.get(0);
                    fragment.shownSoundId = sound.getSoundId();
                    Logger.log(StringOps.startBuilder("WHAT_UP_SOUND：").append(sound.toString()).toString());
                    if (TextUtils.isEmpty(sound.getBgImage())) {
                        // 默认占位图片
                        GlideUtil.displayImage(fragment.mContext, R.mipmap.im_play_default_bg, fragment.bgImage);
                    } else {
                        GlideUtil.displayImage(fragment.mContext, R.mipmap.im_play_default_bg, sound.getBgImage(), fragment.bgImage);
                    }

                    // The video view gets the default image as its background before a video is
                    // chosen.
                    if (!TextUtils.isEmpty(sound.getBgVideo())) {
                        fragment.videoView.setBackgroundResource(R.mipmap.im_play_default_bg);

                        // A non-empty local path means the video is already on disk; an empty one
                        // starts a download instead.
                        String localFile = DownloadManager.getLocalPath(sound.getBgVideo());
                        if (!TextUtils.isEmpty(localFile)) {
                            fragment.videoView.setVisibility(View.VISIBLE);
                            // 有视频，尝试加载视频
                            fragment.videoView.setVideoPath(localFile);
                            fragment.videoView.start();
                        } else {
                            ToastUtil.showToast("开始下载视频背景");
                            // Because shownSoundId was already set above, later ticks with the
                            // same first sound skip this block and do not start a second download.
                            DownloadManager.download(sound.getBgVideo(), new VideoDownloadCallback(fragment));
                        }
                    } else {
                        // No video for this sound: hide the view and pause any video left from an
                        // earlier sound.
                        fragment.videoView.setVisibility(View.GONE);
                        fragment.videoView.pause();
                    }
                } else if (playList.size() == 0) {
                    // Resetting to 0 makes any later first sound with a non-zero id count as new,
                    // so its background is loaded.
                    fragment.shownSoundId = 0;
                    fragment.videoView.setVisibility(View.GONE);
                    GlideUtil.displayImage(fragment.mContext, R.mipmap.im_play_default_bg, fragment.bgImage);
                }

                if (fragment.remixMode) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    Iterator<Sound> iterator = playList.iterator();

                    while (iterator.hasNext()) {
                        Sound sound = iterator.next();
                        arrayList.add(sound.getIcon());
                    }

                    DiscussionAvatarView discussionAvatarView = fragment.avatarView;
                    Objects.requireNonNull(discussionAvatarView);
                    // The row is rebuilt from scratch each tick: all avatar views are removed and
                    // one ImageView is inflated per playing sound.
                    discussionAvatarView.removeAllViews();
                    int n = arrayList.size();
                    discussionAvatarView.maxCount = n;
                    int position;
                    for (int i = 0; i < n; ++i) {
                        ImageView imageView = (ImageView) discussionAvatarView.inflater.inflate(R.layout.view_avatar, discussionAvatarView, false);
                        if (discussionAvatarView.leftToRight) {
                            position = i;
                        } else {
                            // Without leftToRight the icons go in reverse: with three sounds, i =
                            // 0, 1, 2 loads positions 2, 1, 0.
                            position = n - i - 1;
                        }

                        GlideUtil.displayImage(discussionAvatarView.context, com.privevia.base.R.color.shade, arrayList.get(position), imageView);

                        discussionAvatarView.addView(imageView);
                    }
                }

                // Each item is first cleared, then marked playing if its soundId matches any
                // playlist entry; the inner loop stops at the first match, so each tick costs
                // items times playlist length per adapter.
                Iterator<RecyclerAdapter<Sound>> iterator1 = fragment.soundAdapters.iterator();
                while (iterator1.hasNext()) {
                    RecyclerAdapter<Sound> recyclerAdapter = iterator1.next();
                    Iterator<Sound> iterator2 = recyclerAdapter.getItems().iterator();
                    while (iterator2.hasNext()) {
                        Sound item = iterator2.next();
                        item.setPlay(false);
                        Iterator<Sound> iterator = playList.iterator();
                        while (iterator.hasNext()) {
                            Sound playing = iterator.next();
                            if (item.getSoundId() == playing.getSoundId()) {
                                item.setPlay(true);
                                break;
                            }
                        }
                    }
                    // Called for every adapter on every tick, even when no flag changed.
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            // Scheduled outside the categories check, so the loop keeps ticking while the list is
            // null or empty and picks up data once it appears.
            fragment.handler.sendEmptyMessageDelayed(18, 1000L);
            return true;
        }
    }


    public ClassifyPlayHandler(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
