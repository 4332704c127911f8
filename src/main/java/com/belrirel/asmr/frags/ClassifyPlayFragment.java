/*
 * Plays classify sounds either alone or mixed together, using the static players and playlist of
 * ClassifyPlayService as the shared playback state. A sound passed in the "key_sound" argument
 * starts single mode and is requested at once; without one, the mode comes from how many players
 * are already active. The presenter's categories become one tab page per classify, each listing
 * its sounds, and a tap checks VIP rights, starts a download if needed, then adds the sound
 * (remix) or replaces playback (single). A second pager holds three timing fragments, and a
 * Handler posting message 18 to ClassifyPlayHandler runs from initData until onDestroyView removes
 * it.
 */
package com.belrirel.asmr.frags;

import app.fragment.ClassifyPlayRemixModeListener;
import app.fragment.ClassifyPlayCloseListener;
import app.fragment.ClassifyPlayHandler;
import app.fragment.ClassifyPlayLongClickListener;
import app.fragment.ClassifyPlayNoopListener;
import app.fragment.ClassifyPlayPopupListener;
import app.fragment.ClassifyPlayPreparedListener;
import app.fragment.ClassifyPlaySingleModeListener;
import app.fragment.MusicDownloadCallback;
import app.presenter.CategoryPresenter;
import app.presenter.CategoryPresenterImpl;
import app.presenter.CategoryView;
import app.support.DownloadManager;
import app.util.Logger;
import app.util.ToastUtil;
import app.user.util.UserHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privevia.base.adapter.FragmentPagerAdapter;
import com.privevia.base.adapter.ViewPageAdapter;
import com.privevia.base.app.Fragment;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.viewHolder.ClassifyPlaySoundViewHolder;
import com.belrirel.asmr.widget.DiscussionAvatarView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClassifyPlayFragment extends PresenterFragment implements CategoryView {

    /**
     * Tab selected when initialSound matches no classify.
     */
    public final static int DEFAULT_TAB_INDEX = 0;

    public View titleLayout;
    public ImageView bgImage;
    public VideoView videoView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public DiscussionAvatarView avatarView;
    public ViewPager classifyPager;
    public TextView remixButton;
    public TextView singleButton;
    public View bottomLayout;

    /**
     * One adapter per classify page, in classifyList order; rebuilt on each showCategories call.
     */
    public List<RecyclerAdapter<Sound>> soundAdapters;
    public List<Classify> classifyList;
    /**
     * true means a tapped sound is added to the mix; false means it replaces what is playing.
     */
    public boolean remixMode;
    /**
     * Reset to 0 in both onResume and onRestart.
     */
    public int shownSoundId;
    /**
     * Comes from the "key_sound" argument, or, with no argument, from the playlist when it holds
     * exactly one sound.
     */
    public Sound initialSound;

    /**
     * Created in initData and set to null in onDestroyView, so it is only usable between those two
     * calls.
     */
    public Handler handler;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_classify_play;
    }

    @Override
    public void initArgs(Bundle bundle) {
        // Read before super.initArgs; the bundle must not be null, and a missing key yields null,
        // which selects the remix branch in initWidget.
        initialSound = bundle.getParcelable("key_sound");
        super.initArgs(bundle);
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);

        //位于顶部的视图控件
        titleLayout = root.findViewById(R.id.layout_title);
        setImmersionView(titleLayout);
        root.findViewById(R.id.im_back).setOnClickListener(new ClassifyPlayCloseListener(this));
        root.findViewById(R.id.im_share).setOnClickListener(ClassifyPlayNoopListener.INSTANCE);

        videoView = root.findViewById(R.id.video_view);
        bgImage = root.findViewById(R.id.im_image_bg);
        root.findViewById(R.id.layout_content_root).setOnLongClickListener(new ClassifyPlayLongClickListener(this));
        videoView.setOnPreparedListener(new ClassifyPlayPreparedListener(this));

        avatarView = root.findViewById(R.id.view_icons);
        avatarView.setOnClickListener(new ClassifyPlayPopupListener(this));
        remixButton = root.findViewById(R.id.tv_remix);
        singleButton = root.findViewById(R.id.tv_single);

        //初始化播放模式
        if (this.initialSound != null) {
            //如果有指定的声音，则是单一播放模式
            this.remixMode = false;
            singleButton.setVisibility(View.VISIBLE);
            remixButton.setVisibility(View.GONE);
            avatarView.setVisibility(View.INVISIBLE);
            //检查声音下载状态
            if (TextUtils.isEmpty(DownloadManager.getLocalPath(initialSound.getUrl()))) {
                ToastUtil.show("开始下载音乐");
                DownloadManager.download(initialSound.getUrl(), new DownloadManager.DownloadCallback() {
                    @Override
                    public void onSuccess(File file) {
                        ToastUtil.show("下载音乐成功");
                    }

                    @Override
                    public void onProgress(int progress) {
                        Logger.info("音乐下载中：" + progress + "%");
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show("下载音乐失败：网络异常，请检查网络！");
                    }
                });
            }
            ClassifyPlayService.requestPlaySound(mContext, initialSound);
        } else {
            //没有指定声音，正在播放多个声音时为混声模式
            this.remixMode = ClassifyPlayService.players.keySet().size() > 1;
            singleButton.setVisibility(View.GONE);
            remixButton.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            // With exactly one queued sound it becomes initialSound, so showCategories can open
            // its classify tab and refreshPlayMode can fall back to it.
            if (ClassifyPlayService.playlist.size() == 1) {
                initialSound = ClassifyPlayService.playlist.get(0);
            }
        }
        remixButton.setOnClickListener(new ClassifyPlaySingleModeListener(this));
        singleButton.setOnClickListener(new ClassifyPlayRemixModeListener(this));


        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager_sound);

        //初始化计时相关页面
        ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>(3);
        TimeFragment timeFragment = new TimeFragment();
        Bundle timeFragBundle = new Bundle();
        timeFragBundle.putInt("key_type", 2);
        timeFragment.setArguments(timeFragBundle);
        fragments.add(timeFragment);

        Fragment fragment = new CountdownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 2);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new CountFragment();
        bundle = new Bundle();
        bundle.putInt("key_type", 2);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        classifyPager = root.findViewById(R.id.view_pager);
        classifyPager.setAdapter(new FragmentPagerAdapter(
                getChildFragmentManager(),
                fragments,
                null
        ));

        bottomLayout = root.findViewById(R.id.layout_bottom);
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new CategoryPresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be created here, before the presenter can call showCategories, which clears this
        // list and would otherwise fail on null.
        soundAdapters = new ArrayList<>();
        handler = new Handler(new ClassifyPlayHandler(ClassifyPlayFragment.this));

        //初始化音乐分类界面数据
        this.classifyList = null;
        if (this.classifyList != null && this.classifyList.size() != 0) {
            this.showCategories(this.classifyList);
        } else {
            ((CategoryPresenter) this.mPresenter).loadCategories();
        }

        //开始刷新播放状态
        handler.sendEmptyMessage(18);
    }

    @Override
    public void showCategories(List<Classify> classifies) {
        // Copies the received list, so later changes to the caller's list do not affect the pages.
        this.classifyList = new ArrayList<>(classifies);

        //刷新Adapters
        this.soundAdapters.clear();

        ArrayList<View> pages = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        int defaultIndex = DEFAULT_TAB_INDEX;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int index = 0; index < this.classifyList.size(); index++) {
            Classify classify = this.classifyList.get(index);
            titles.add(classify.getName());
            if (this.initialSound != null) {
                // The check defaultIndex <= 0 makes the first match at index 1 or later final,
                // while a match at index 0 can still be replaced: with matches at indices 0 and 3
                // the result is 3.
                if (defaultIndex <= 0 && classify.getId() == initialSound.getClassifyId()) {
                    defaultIndex = index;
                }
            }

            List<Sound> sounds = classify.getSounds();
            // Inflated with no parent because ViewPageAdapter attaches the page later.
            View view = inflater.inflate(R.layout.view_classofy_sound, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            RecyclerAdapter<Sound> adapter = new RecyclerAdapter() {

                @Override
                public int getItemViewType(int position, Object obj) {
                    return R.layout.cell_classify_play_sound_item;
                }

                @Override
                public RecyclerAdapter.ViewHolder<Sound> onCreateViewHolder(View root, int viewType) {
                    return new ClassifyPlaySoundViewHolder(root);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.replace(sounds);
            adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<Sound>() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, Sound sound) {
                    super.onItemClick(viewHolder, sound);

                    //vip判断
                    if (sound.getIsVip() == 1) {
                        if (!UserHelper.isVipUser()) {
                            VipCenterActivity.start(mContext);
                            return;
                        }
                    }
                    //是否已下载声音资源
                    String url = sound.getUrl();
                    if (TextUtils.isEmpty(DownloadManager.getLocalPath(url))) {
                        ToastUtil.show("开始下载音乐");
                        // The callback receives this adapter listener, not the fragment.
                        DownloadManager.download(url, new MusicDownloadCallback(this));
                    }
                    if (remixMode) {//混音模式
                        //检查数量
                        int maxSoundNum = 6;
                        // Caps the mix at six sounds: with six players active, a seventh tap shows
                        // the error and adds nothing.
                        if (ClassifyPlayService.players.keySet().size() >= maxSoundNum) {
                            showError(R.string.classify_play_remix_max_num);
                            return;
                        }
                        //添加声音
                        Context context = mContext;
                        Intent intent = new Intent();
                        intent.setClass(context, ClassifyPlayService.class);
                        intent.putExtra("key_action", "key_add_sound");
                        // The cast requires Sound to implement Parcelable; the service reads the
                        // sound back from "key_data" with action "key_add_sound".
                        intent.putExtra("key_data", (Parcelable) sound);
                        context.startService(intent);
                    } else {//单一模式
                        ClassifyPlayService.requestPlaySound(mContext, sound);
                    }
                }

            });
            this.soundAdapters.add(adapter);
            pages.add(view);
        }
        //设置分页adapter
        viewPager.setAdapter(new ViewPageAdapter(pages, titles));

        //设置分页组件
        tabLayout.setupWithViewPager(viewPager);

        //设置默认指定位置
        viewPager.setCurrentItem(defaultIndex);
        hideDialogLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed before the field is cleared; any later use of handler would
        // hit null.
        this.handler.removeMessages(18);
        this.handler = null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Both restart and resume reset shownSoundId to 0.
        this.shownSoundId = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.shownSoundId = 0;
    }

    /**
     * Updates the buttons and avatar row to match remixMode, so callers change remixMode first and
     * then call this. Entering single mode also restarts playback with a single sound, as the
     * comment below describes.
     */
    public final void refreshPlayMode() {
        if (this.remixMode) {
            //混声模式
            this.singleButton.setVisibility(View.GONE);
            this.remixButton.setVisibility(View.VISIBLE);
            this.avatarView.setVisibility(View.VISIBLE);
        } else {
            //单一播放模式
            this.singleButton.setVisibility(View.VISIBLE);
            this.remixButton.setVisibility(View.GONE);
            this.avatarView.setVisibility(View.INVISIBLE);
            // Switching to single mode keeps the first active player, whose order depends on the
            // players key set; with none it falls back to initialSound, when there is one.
            Sound[] sounds = ClassifyPlayService.players.keySet().toArray(new Sound[0]);
            if (sounds.length > 0) {
                ClassifyPlayService.requestPlaySound(mContext, sounds[0]);
            } else if (this.initialSound != null) {
                ClassifyPlayService.requestPlaySound(mContext, this.initialSound);
            }
        }
    }

    /**
     * The title bar's current visibility decides both bars, so they always end up in the same
     * state; INVISIBLE keeps their layout space, unlike GONE.
     */
    public void toggleControls() {
        //切换顶部和底部栏的显示
        if (titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }
}
