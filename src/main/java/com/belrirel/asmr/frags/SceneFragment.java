/*
 * Shows the scene list: scenes from the presenter, then the logged-in user's scenes stored locally
 * with LitePal, then one trailing entry that opens the custom-scene picker. Pull-to-refresh and
 * initData ask the presenter for scenes and a maxim, and the presenter answers through showScenes
 * and showMaxim. A tap routes by scene id and VIP flag to the picker, the detail screen or the VIP
 * center. A long press on a locally stored scene opens a confirmation dialog that runs a delete
 * task. The presenter list is cached in scenes so that a saved custom scene can be shown by
 * rebuilding the list without reloading it.
 */
package com.belrirel.asmr.frags;

import app.fragment.SceneDeleteTask;
import app.dialog.ConfirmDialog;
import app.presenter.ScenePresenter;
import app.presenter.ScenePresenterImpl;
import app.presenter.SceneView;
import app.support.UserUtil;
import app.user.util.UserHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.activity.CustomSelectSoundActivity;
import com.belrirel.asmr.activity.SceneDetailActivity;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.pojo.api.Maxim;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.pojo.db.SceneDB;
import com.belrirel.asmr.viewHolder.SceneViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 场景界面
 */
public class SceneFragment extends PresenterFragment implements SceneView {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView maximText;

    public RecyclerAdapter<Scene> sceneAdapter;

    /**
     * Raw presenter list without the local or trailing entries; null until the first showScenes,
     * which onActivityResult checks.
     */
    public List<Scene> scenes;

    /**
     * Ids below this value, such as the trailing -1 entry, open the custom picker instead of a
     * scene.
     */
    public static final int DEFAULT_SCENE_ID = 0;

    /**
     * Click handling of the scene list; the delete task it starts reaches the fragment through outer.
     */
    public abstract class SceneListener implements RecyclerAdapter.AdapterListener<Scene> {
        public final SceneFragment outer = SceneFragment.this;
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new ScenePresenterImpl(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        setImmersionView(root.findViewById(R.id.tv_title));

        maximText = root.findViewById(R.id.tv_maxim);

        refreshLayout = root.findViewById(R.id.fresh_layout);
        // Refresh simply reruns initData; the spinner is stopped in hideDialogLoading once
        // showScenes arrives.
        refreshLayout.setOnRefreshListener(() -> {
            initData();
        });

        recyclerView = root.findViewById(R.id.recycler);
        // Assigning inside setAdapter makes sceneAdapter non-null before setListener and before
        // any refreshSceneList call.
        recyclerView.setAdapter(sceneAdapter = new RecyclerAdapter<Scene>() {
            @Override
            public int getItemViewType(int position, Scene data) {
                return R.layout.cell_scene_item;
            }

            @Override
            public ViewHolder<Scene> onCreateViewHolder(View root, int viewType) {
                return new SceneViewHolder(root);
            }
        });
        sceneAdapter.setListener(new SceneListener() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Scene scene) {
                // Only the trailing custom entry (id -1) matches here, and the picker opens only
                // if the login check passes.
                if (scene.getId() < DEFAULT_SCENE_ID) {
                    if (UserUtil.checkLogin(mContext)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CustomSelectSoundActivity.class);
                        // Request code 1 is matched in onActivityResult to rebuild the list once a
                        // custom scene is saved; started from the fragment so the result comes back here.
                        startActivityForResult(intent, 1);
                    }
                } else if (scene.getIsVip() == 1) {
                    // Scenes flagged isVip == 1 open only for VIP users; others are sent to the
                    // VIP center instead.
                    if (UserHelper.isVipUser()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SceneDetailActivity.class);
                        // The Parcelable cast selects that putExtra overload; ScenePlayFragment
                        // reads a scene back under the same "key_scene" key.
                        intent.putExtra("key_scene", (Parcelable) scene);
                        mContext.startActivity(intent);
                    } else {
                        VipCenterActivity.start(mContext);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SceneDetailActivity.class);
                    intent.putExtra("key_scene", (Parcelable) scene);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Scene scene) {
                // Entries built from SceneDB rows carry their row id as dbId, so only those can be
                // deleted; a dbId of 0 shows no dialog.
                if (scene.getDbId() != 0) {
                    // this is the anonymous SceneListener, which the delete task can use to reach
                    // the fragment through outer.
                    new ConfirmDialog(mContext, getString(R.string.scene_delete_tips), new SceneDeleteTask(this, scene)).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both loads are asynchronous to this method; their results come back through showScenes
        // and showMaxim.
        super.initData();
        ((ScenePresenter) mPresenter).loadScenes();
        ((ScenePresenter) mPresenter).loadMaxim();
    }

    @Override
    public void showMaxim(Maxim maxim) {
        // A null or empty maxim leaves the previously shown text in place.
        if (!TextUtils.isEmpty(maxim.getMaxim())) {
            maximText.setText(maxim.getMaxim());
        }
    }

    @Override
    public void showScenes(List<Scene> scenes) {
        // Only the presenter list is cached, so later rebuilds re-append local scenes without
        // duplicating them.
        this.scenes = scenes;
        refreshSceneList(scenes);
        hideDialogLoading();
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        // Stops the pull-to-refresh spinner only if a refresh is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds into a copy so the cached list is never changed; for example, 5 presenter scenes and
     * 2 stored scenes give 8 adapter items, and calling it again still gives 8.
     */
    public final void refreshSceneList(List<Scene> scenes) {
        List<Scene> list = new ArrayList<>(scenes);
        if (UserHelper.isLoggedIn()) {
            // The user id is passed as a string because LitePal where arguments are strings.
            List<SceneDB> myScenes = LitePal.where("userId = ?", String.valueOf(UserHelper.getLoginUser().id)).find(SceneDB.class);
            for (SceneDB myScene : myScenes) {
                Scene scene = new Scene();
                scene.setName(myScene.getName());
                scene.setImage(myScene.getImage());
                scene.setDbId(myScene.getId());
                // Sounds are stored as a JSON array string and parsed back into Sound objects.
                scene.setSounds(JSON.parseArray(myScene.getSounds(), Sound.class));
                list.add(scene);
            }
        }
        // 末尾追加一个 id 为 -1 的条目，用于自定义场景
        Scene scene = new Scene();
        scene.setId(-1);
        list.add(scene);
        // The adapter's whole data set is replaced on every rebuild.
        sceneAdapter.replace(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with request code 1 rebuilds the list;
        // a cancelled picker changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // With no cached list a full reload runs; otherwise a rebuild re-queries the database,
            // which picks up the newly saved scene.
            if (scenes == null) {
                ((ScenePresenter) mPresenter).loadScenes();
            } else {
                refreshSceneList(scenes);
            }
        }
    }

}
