/*
 * Plays one scene full screen. initArgs takes the scene from the "key_scene" argument; if it is
 * absent, the scene held by ScenePlayService is reused. If it is present and has sounds, the
 * service is started with it, and the first sound is downloaded first if it has no local copy. The
 * widgets then show the background image, the sound list and three child pages. A Handler built in
 * initData posts message 18 to ScenePlayHandler, and onDestroyView clears it, so it must run after
 * initData.
 */
package com.belrirel.asmr.frags;

import app.util.ToastUtil;
import app.fragment.ScenePlayCloseListener;
import app.fragment.ScenePlayLongClickListener;
import app.fragment.ScenePlayNoopListener;
import app.fragment.ScenePlayHandler;
import app.fragment.SceneDownloadCallback;
import app.fragment.ScenePlayAdapter;
import app.fragment.SceneItemClickListener;
import app.support.DownloadManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privevia.base.adapter.FragmentPagerAdapter;
import com.privevia.base.app.Fragment;
import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.ArrayList;
import java.util.List;

// 播放详情页面
public class ScenePlayFragment extends Fragment {

    public static final int DEFAULT_TAB = 0;

    public RecyclerView soundsRecycler;
    public ViewPager viewPager;

    public View titleLayout;
    public ImageView backgroundImage;
    /**
     * Must be non-null after initWidget, because the image, the sound list and the adapter all
     * read it.
     */
    public Scene scene;

    public RecyclerAdapter<Sound> soundAdapter;

    public Handler mHandler;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_scene_play;
    }

    @Override
    public void initArgs(Bundle bundle) {
        // getParcelable yields null when the argument is missing, which triggers the service
        // fallback in initWidget.
        scene = bundle.getParcelable("key_scene");
        super.initArgs(bundle);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        titleLayout = root.findViewById(R.id.layout_title);
        setImmersionView(titleLayout);

        root.findViewById(R.id.im_back).setOnClickListener(new ScenePlayCloseListener(this));

        root.findViewById(R.id.im_share).setOnClickListener(ScenePlayNoopListener.INSTANCE);

        if(this.scene == null){
            // With no argument, the scene already held by the service is shown, and no new service
            // start is sent.
            this.scene = ScenePlayService.scene;
        }else {
            List<Sound> sounds = scene.getSounds();
            // A scene with a null or empty sound list starts no playback.
            if (sounds != null && sounds.size() > 0) {

                // Only the first sound's URL decides whether a download is needed.
                String url = sounds.get(0).getUrl();
                String localUrl = DownloadManager.getLocalPath(url);
                // An empty local path means the first sound is not cached: a toast is shown and a
                // download starts. The service is started in both branches with the same intent.
                if(TextUtils.isEmpty(localUrl)){
                    ToastUtil.show("\u5f00\u59cb\u4e0b\u8f7d\u97f3\u4e50");
                    DownloadManager.download(url, new SceneDownloadCallback(this));
                    Intent intent = new Intent();
                    // The action value names the extra key, "key_data", under which the scene is
                    // sent.
                    intent.putExtra("key_action", "key_data");
                    intent.putExtra("key_data", (Parcelable) scene);
                    intent.setClass(mContext, ScenePlayService.class);
                    mContext.startService(intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("key_action", "key_data");
                    intent.putExtra("key_data", (Parcelable) scene);
                    intent.setClass(mContext, ScenePlayService.class);
                    mContext.startService(intent);
                }
            }
        }

        backgroundImage = root.findViewById(R.id.im_image_bg);
        // scene.getImage() relies on the scene being non-null, including when it was taken from
        // the service.
        GlideUtil.displayImage(mContext, R.mipmap.im_play_default_bg, scene.getImage(), backgroundImage);

        root.findViewById(R.id.layout_content_root).setOnLongClickListener(new ScenePlayLongClickListener(this));

        soundsRecycler = root.findViewById(R.id.recycler);
        soundsRecycler.setAdapter(soundAdapter = new ScenePlayAdapter(this));
        soundAdapter.replace(scene.getSounds());
        soundAdapter.setListener(new SceneItemClickListener(this));

        // Three pages in order: time, countdown, count. Each gets key_type 1, which TimeFragment
        // stores as fragmentType.
        ArrayList<androidx.fragment.app.Fragment> list = new ArrayList<>();

        androidx.fragment.app.Fragment timeFragment = new TimeFragment();
        Bundle timeBundle = new Bundle();
        timeBundle.putInt("key_type", 1);
        timeFragment.setArguments(timeBundle);
        list.add(timeFragment);

        androidx.fragment.app.Fragment countdownFragment = new CountdownFragment();
        Bundle countdownBundle = new Bundle();
        countdownBundle.putInt("key_type", 1);
        countdownFragment.setArguments(countdownBundle);
        list.add(countdownFragment);

        androidx.fragment.app.Fragment countFragment = new CountFragment();
        Bundle countBundle = new Bundle();
        countBundle.putInt("key_type", 1);
        countFragment.setArguments(countBundle);
        list.add(countFragment);

        viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), list, null));
    }

    @Override
    public void initData() {
        super.initData();
        mHandler = new Handler(new ScenePlayHandler(this));
        // Only one message is sent here; onDestroyView removes any pending message 18 before
        // dropping the handler.
        mHandler.sendEmptyMessage(18);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This assumes initData ran; otherwise mHandler is still null here.
        mHandler.removeMessages(18);
        mHandler = null;
    }

    public void toggleControls() {
        // Title bar and sound list are always shown or hidden together; INVISIBLE keeps their
        // layout space, so the page does not reflow.
        if (titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
            soundsRecycler.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.INVISIBLE);
            soundsRecycler.setVisibility(View.INVISIBLE);
        }
    }

}
