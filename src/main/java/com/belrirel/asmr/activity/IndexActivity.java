/*
 * Runs the main screen: three tab fragments and a hover player bar that shows whichever player
 * service has sound loaded. initBefore builds the fragments once. initWidget finds the views and
 * selects the scene tab. initData starts a one-second Handler tick that reads the static state of
 * ScenePlayService and ClassifyPlayService and redraws the bar, and the tick shows the bar only
 * while playerTabSelected, set by onTabClick, is true. onResume re-syncs the logged-in user with
 * the server, and onBackPressed may post a store check before finishing after a short delay.
 */
package com.belrirel.asmr.activity;

import app.util.DelayUtil;
import app.util.Logger;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.feedback.net.UserInfoTypeRef;
import app.feedback.net.UserInfoResultForwarder;
import app.user.info.InfoCallbackTarget;
import app.user.info.UserInfoCallback;
import app.market.AppStoreChecker;
import app.market.AppStoreConfig;
import app.listener.IndexClassifyPlayListener;
import app.listener.IndexClassifyPauseListener;
import app.main.core.listener.IndexClassifyStopAllListener;
import app.listener.IndexNextSceneListener;
import app.listener.IndexClassifyOpenListener;
import app.listener.IndexPlaySoundListener;
import app.main.core.listener.IndexScenePauseListener;
import app.main.core.listener.IndexScenePlayListener;
import app.listener.IndexStopSceneListener;
import app.support.PraiseDialog;
import app.support.UserUtil;
import app.support.UpdateCheckTask;
import app.support.UpdateDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privevia.base.app.Activity;
import com.privevia.base.util.GlideUtil;
import com.privevia.user.api.domain.UserDO;
import com.belrirel.asmr.R;
import com.belrirel.asmr.frags.ClassifyFragment;
import com.belrirel.asmr.frags.MyFragment;
import com.belrirel.asmr.frags.SceneFragment;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.ArrayList;

public class IndexActivity extends Activity {

    public static final int DEFAULT_TAB = 0;
    /**
     * Tab fragments keyed by the id of each tab's icon view, so one id names both the icon and its
     * fragment.
     */
    public SparseArray<Fragment> fragments;

    public View hoverBar;
    public ImageView coverImage;
    public ImageView playAnimImage;
    public TextView nameText;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView stopButton;
    public ImageView nextButton;

    /**
     * True while the scene or classify tab is shown and false on the user tab; the tick hides the
     * hover bar whenever this is false.
     */
    public boolean playerTabSelected;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initBefore() {
        super.initBefore();
        // The fragments are created once and kept, so switching tabs hides and shows the same
        // instances instead of recreating them.
        fragments = new SparseArray();
        SceneFragment sceneFragment = new SceneFragment();
        fragments.put(R.id.im_scene,sceneFragment);
        ClassifyFragment classifyFragment = new ClassifyFragment();
        fragments.put(R.id.im_classify,classifyFragment);
        MyFragment myFragment = new MyFragment();
        fragments.put(R.id.im_user,myFragment);
    }

    /**
     * Created in initData; set to null in onDestroy after its queued ticks are removed.
     */
    public Handler mHandler;

    /**
     * The hover bar tick; the bar's click listeners get it and reach the activity through outer.
     */
    public abstract class ControlHolder implements Handler.Callback {
        public final Activity outer = IndexActivity.this;
    }

    @Override
    public void initData() {
        super.initData();

        // Refreshes the hover player bar once a second
        mHandler = new Handler(new ControlHolder() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Only the tick message is handled. Pending copies are removed first, and one tick
                // is re-posted at the end of every pass, so this path keeps at most one tick
                // queued.
                if (msg.what == 0x21){
                    mHandler.removeMessages(0x21);
                    if (playerTabSelected){
                        // Scene playback wins: any play state other than -1 shows the scene
                        // controls, and the classify player is checked only when the scene state
                        // is -1.
                        if (ScenePlayService.getPlayState() != -1){
                            hoverBar.setVisibility(View.VISIBLE);
                            hoverBar.setOnClickListener(new IndexPlaySoundListener(this));
                            nextButton.setVisibility(View.VISIBLE);
                            // New listeners are set on every tick, replacing the ones from the
                            // previous pass.
                            nextButton.setOnClickListener(new IndexNextSceneListener(this));
                            // The bar shows the sound at ScenePlayService.index in the current
                            // scene's sound list.
                            Sound sound = ScenePlayService.scene.getSounds().get(ScenePlayService.index);
                            GlideUtil.displayImage(mContext,R.color.shade,sound.getIcon(),coverImage);
                            nameText.setText(sound.getName());
                            // State 1 shows the pause button and every other state shows play, so
                            // exactly one of the two is visible.
                            if (ScenePlayService.getPlayState() == 1){
                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);
                                pauseButton.setOnClickListener(new IndexScenePauseListener(this));
                            }else{
                                playButton.setVisibility(View.VISIBLE);
                                pauseButton.setVisibility(View.GONE);
                                playButton.setOnClickListener(new IndexScenePlayListener(this));
                            }
                            stopButton.setOnClickListener(new IndexStopSceneListener(this));
                        }else{
                            // The classify player counts as active when its players map holds at
                            // least one key; the next button stays hidden on this path.
                            if (ClassifyPlayService.players.keySet().size() > 0){
                                hoverBar.setVisibility(View.VISIBLE);
                                nextButton.setVisibility(View.GONE);
                                hoverBar.setOnClickListener(new IndexClassifyOpenListener(this));
                                // The cover comes from the first key in the map's iteration order,
                                // and the title joins the names of all keys.
                                ArrayList<Sound> sounds = new ArrayList(ClassifyPlayService.players.keySet());
                                Sound sound = sounds.get(0);
                                GlideUtil.displayImage(mContext,R.color.shade,sound.getIcon(),coverImage);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (Sound itemSound : sounds) {
                                    // A dash goes before each name except the first, so the names
                                    // Rain, Wind and Fire become "Rain-Wind-Fire".
                                    if(!TextUtils.isEmpty(stringBuilder)){
                                        stringBuilder.append("-");
                                    }
                                    stringBuilder.append(itemSound.getName());
                                }
                                nameText.setText(stringBuilder);
                                // ClassifyPlayService.playing chooses between the pause and play
                                // buttons, just as the scene state does above.
                                if (ClassifyPlayService.playing){
                                    playButton.setVisibility(View.GONE);
                                    pauseButton.setVisibility(View.VISIBLE);
                                    pauseButton.setOnClickListener(new IndexClassifyPauseListener(this));
                                }else{
                                    playButton.setVisibility(View.VISIBLE);
                                    pauseButton.setVisibility(View.GONE);
                                    playButton.setOnClickListener(new IndexClassifyPlayListener(this));
                                }
                                stopButton.setOnClickListener(new IndexClassifyStopAllListener(this));
                            }else{
                                hoverBar.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        hoverBar.setVisibility(View.GONE);
                    }
                    // The tick is re-posted on every handled pass, even while the bar is hidden,
                    // so the bar appears within a second once playback starts or a player tab is
                    // selected.
                    mHandler.sendEmptyMessageDelayed(0x21,1000);
                }
                // Returning false lets the Handler's own handleMessage run after this callback, as
                // the Handler.Callback contract defines.
                return false;
            }
        });
        // The first tick is queued at once. It touches the views found in initWidget, so those
        // views must exist by the time the looper delivers it.
        mHandler.sendEmptyMessage(0x21);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setStatusTextColor(false);
        hoverBar = findViewById(R.id.view_hover_bar);
        coverImage = findViewById(R.id.im_image);
        playAnimImage = findViewById(R.id.im_play_anim);
        GlideUtil.displayImage(mContext,R.mipmap.im_play_anim,playAnimImage);
        nameText = findViewById(R.id.tv_name);
        playButton = findViewById(R.id.im_play);
        pauseButton = findViewById(R.id.im_pause);
        stopButton = findViewById(R.id.im_stop);
        nextButton = findViewById(R.id.im_next);
        // Each tab's container view gets the click listener, and onTabClick compares the clicked
        // view with these fields to find the tab.
        sceneTab = findViewById(R.id.ll_scene);
        sceneIcon = findViewById(R.id.im_scene);
        sceneLabel = findViewById(R.id.tv_scene);
        sceneTab.setOnClickListener(this::onTabClick);
        classifyTab = findViewById(R.id.ll_classify);
        classifyIcon =  findViewById(R.id.im_classify);
        classifyLabel = findViewById(R.id.tv_classify);
        classifyTab.setOnClickListener(this::onTabClick);
        userTab = findViewById(R.id.ll_user);
        userIcon =  findViewById(R.id.im_user);
        userLabel = findViewById(R.id.tv_user);
        userTab.setOnClickListener(this::onTabClick);
        // Selecting the scene tab at start shows its fragment and sets playerTabSelected to true,
        // so the first tick may already show the bar.
        onTabClick(sceneTab);

        PraiseDialog.showPraiseDialog(this);

        // Creates the shared UpdateDialog lazily under a double-checked lock, so every caller
        // reuses one instance.
        if (UpdateDialog.instance == null) {
            synchronized (UpdateDialog.class) {
                if (UpdateDialog.instance == null) {
                    UpdateDialog.instance = new UpdateDialog();
                }
            }
        }
        UpdateDialog updateDialog = UpdateDialog.instance;
        // The update check is posted to run 10000 ms after the widgets are set up.
        DelayUtil.runDelayed(new UpdateCheckTask(updateDialog, this), 10000);
    }

    public ImageView sceneIcon;
    public ImageView classifyIcon;
    public ImageView userIcon;
    public View sceneTab;
    public TextView sceneLabel;
    public View classifyTab;
    public TextView classifyLabel;
    public View userTab;
    public TextView userLabel;

    public void onTabClick(View view){
        // All three tabs are first reset to the unselected look, a lower-alpha black label and the
        // normal icon. Then the matching tab is highlighted, so at most one tab looks selected
        // after each call.
        sceneLabel.setTextColor(Color.parseColor("#30000000"));
        classifyLabel.setTextColor(Color.parseColor("#30000000"));
        userLabel.setTextColor(Color.parseColor("#30000000"));
        sceneIcon.setImageResource(R.mipmap.icon_tab_scene_normal);
        classifyIcon.setImageResource(R.mipmap.icon_tab_classify_normal);
        userIcon.setImageResource(R.mipmap.icon_tab_user_normal);
        if (sceneTab == view){
            sceneIcon.setImageResource(R.mipmap.icon_tab_scene_selected);
            sceneLabel.setTextColor(Color.parseColor("#80000000"));
            showFragment(fragments.get(R.id.im_scene));
            playerTabSelected = true;
        }else if (classifyTab == view){
            classifyLabel.setTextColor(Color.parseColor("#80000000"));
            classifyIcon.setImageResource(R.mipmap.icon_tab_classify_selected);
            showFragment(fragments.get(R.id.im_classify));
            playerTabSelected = true;
        }else if (userTab == view){
            userLabel.setTextColor(Color.parseColor("#80000000"));
            userIcon.setImageResource(R.mipmap.icon_tab_user_selected);
            showFragment(fragments.get(R.id.im_user));
            // The user tab turns playerTabSelected off, which hides the hover bar on the next
            // tick.
            playerTabSelected = false;
        }
    }


    /**
     * Hides every fragment the manager holds, adds the target to R.id.container only on its first
     * use, then shows it. Each tab fragment is therefore added once and keeps its state while
     * hidden.
     */
    public final void showFragment(Fragment fragment){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        for (Fragment item : manager.getFragments()) {
            fragmentTransaction.hide(item);
        }
        if (!fragment.isAdded()){
            fragmentTransaction.add(R.id.container,fragment);
        }
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss does not throw after the activity state is saved, but the change
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The store prompt runs only when this config value equals "1"; a null or any other value
        // skips it.
        String text = HttpUtils.getAppConfig("more_down");
        if ("1".equals(text)) {
            String[] packages = {"com.privevia.deep_sleep"};
            if (AppStoreConfig.instance == null) {
                synchronized (AppStoreConfig.class) {
                    if (AppStoreConfig.instance == null) {
                        AppStoreConfig.instance = new AppStoreConfig();
                    }
                }
            }
            AppStoreConfig config = AppStoreConfig.instance;
            // The package list is written into the shared config before the checker is posted.
            config.packageNames = packages;
            // VIP users skip the store check.
            if (!UserHelper.isVipUser()) {
                // Resets the delay each time because the config object is a shared singleton
                // reused across presses; the task is posted at once.
                config.delayMillis = 0;
                DelayUtil.runDelayed(new AppStoreChecker(config, IndexActivity.this), 0);
            }
        }

        // The activity is finished by a task posted 500 ms later, not by the default back
        // handling; super.onBackPressed is not called.
        DelayUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                IndexActivity.this.finish();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued ticks are removed before the handler is dropped, so none is delivered after
        // destruction.
        mHandler.removeMessages(0x21);
        mHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sync runs on every resume while a user is logged in, so coming back to this screen
        // refreshes the saved user info.
        if (UserHelper.isLoggedIn()) {
            InfoCallbackTarget infoTarget = new InfoCallbackTarget() {
                @Override
                public void onUpdateSuccess() {
                    // The saved user is shown on the user tab once its views exist.
                    MyFragment myFragment = (MyFragment) fragments.get(R.id.im_user);
                    // The user fragment is added only when its tab is first shown, so its view may
                    // still be null; in that case no refresh happens.
                    if (myFragment.getView() != null) {
                        myFragment.refreshUserInfo();
                    }
                }

                @Override
                public void resetToLogin(String error) {
                    // Login expired: the cached user is dropped and the login screen is opened.
                    Logger.log("syncUserInfo: " + error);
                    UserHelper.resetLoginCache();
                    UserUtil.checkLogin(IndexActivity.this);
                }
            };
            if (UserHelper.isLoggedIn()) {
                UserDO user = UserHelper.getLoginUser();
                String userId = String.valueOf(user.getId());
                String token = user.getToken();
                UserApi api = new UserApi();
                // callback wraps infoTarget, which holds the success and re-login handlers.
                UserInfoCallback callback = new UserInfoCallback(infoTarget);
                // The id string and the token must both be non-empty before a request is made.
                // Otherwise the error goes straight to callback with code -1 and no network call
                // is made.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    HttpRequest request = HttpRequest.create("https://api.example/user/fetchUserInfo");
                    request.addParam("user_id", userId);
                    request.addParam("token", token);
                    request.prepare();
                    UserInfoTypeRef resultType = new UserInfoTypeRef(api);
                    UserInfoResultForwarder resultCallback = new UserInfoResultForwarder(api, callback);
                    ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, resultCallback);
                    // The result type is attached after prepare and before execute, which runs the
                    // request with adapter as its callback.
                    request.resultType = resultType;
                    request.execute(adapter);
                } else {
                    callback.onError(-1, "查询用户信息失败，userId or token is empty");
                }
            } else {
                Logger.log("syncUserInfo: 还没有登录，无法更新用户信息");
            }
        }
    }
}
