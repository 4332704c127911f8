/*
 * Shows one scene passed in the key_scene extra: its cover, name, description, sound and play
 * counts, and the list of its sounds. initArgs rejects a missing scene, so initWidget can read the
 * scene without a null check. initWidget fills every view from the scene and hands its sound list
 * to a single-type adapter.
 */
package com.belrirel.asmr.activity;

import app.listener.SceneDetailCloseListener;
import app.listener.SceneDetailNoopListener;
import app.listener.SceneDetailPlayListener;
import app.support.UserUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.app.Activity;
import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.viewHolder.SceneDetailSoundViewHolder;

public class SceneDetailActivity extends Activity {


    public static final int DEFAULT_VALUE = 0;
    public Scene scene;



    public ImageView coverImage;
    public TextView titleText;
    public TextView countText;
    public TextView playText;
    public TextView descText;

    public RecyclerView recyclerView;
    public RecyclerAdapter<Sound> soundAdapter;



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        scene = bundle.getParcelable("key_scene");
        // A false result rejects the launch when the extra is absent or null.
        return scene != null;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        findViewById(R.id.im_back).setOnClickListener(new SceneDetailCloseListener(this));
        findViewById(R.id.im_share).setOnClickListener(SceneDetailNoopListener.INSTANCE);
        coverImage = findViewById(R.id.im_image);
        titleText = findViewById(R.id.tv_title);
        countText = findViewById(R.id.tv_num);
        playText = findViewById(R.id.tv_play);
        descText = findViewById(R.id.tv_desc);
        recyclerView = findViewById(R.id.recycler);
        titleText.setText(scene.getName());
        playText.setOnClickListener(new SceneDetailPlayListener(this));
        // With a positive play count, the label gets two values: the sound count and the formatted
        // play count. Otherwise it gets only the sound count; for example, 4 sounds and a count of
        // 0 use common_sound_num with 4.
        if (scene.getCount() > 0){
            String num = getString(R.string.common_sound_and_play_num);
            countText.setText(String.format(num,scene.getSounds().size(), UserUtil.formatCount(scene.getCount())));
        }else{
            String num = getString(R.string.common_sound_num);
            countText.setText(String.format(num,scene.getSounds().size()));
        }
        // An empty or null description hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(scene.getDesc())){
            descText.setVisibility(View.GONE);
        }else{
            descText.setText(scene.getDesc());
        }
        GlideUtil.displayImage(mContext, R.color.shade, scene.getImage(), coverImage);
        // Every row uses the same layout, so the layout id doubles as the only view type.
        recyclerView.setAdapter(soundAdapter = new RecyclerAdapter<Sound>() {
            @Override
            public int getItemViewType(int position, Sound entity) {
                return R.layout.cell_scene_detail_sound_item;
            }

            @Override
            public ViewHolder<Sound> onCreateViewHolder(View root, int viewType) {
                return new SceneDetailSoundViewHolder(root);
            }
        });
        // The adapter gets the scene's full sound list in its given order.
        soundAdapter.replace(scene.getSounds());

    }
}
