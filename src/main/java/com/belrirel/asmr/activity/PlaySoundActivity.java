/*
 * Opens a player screen in one of two modes, chosen by the key_type extra: 1 for a scene, 2 for a
 * single sound. Before it shows the matching player fragment, initWidget asks the other player
 * service to stop, so the two kinds of playback do not run together.
 */
package com.belrirel.asmr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.R;
import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.frags.ScenePlayFragment;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

public class PlaySoundActivity extends Activity {

    /**
     * Mode read from key_type: 1 takes the scene path, and any other positive value takes the
     * sound path in initWidget.
     */
    public int type;
    public Scene scene;
    public Sound sound;

    public static void startWithScene(Context context,Scene scene){
        Intent intent = new Intent();
        intent.putExtra("key_type",1);
        intent.putExtra("key_scene",(Parcelable) scene);
        intent.setClass(context,PlaySoundActivity.class);
        context.startActivity(intent);
    }

    public static void startWithSound(Context context,Sound sound){
        Intent intent = new Intent();
        intent.putExtra("key_type",2);
        intent.putExtra("key_sound",(Parcelable) sound);
        intent.setClass(context,PlaySoundActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        // getInt yields 0 when key_type is missing, so initArgs returns false for such an intent.
        // Each start method sets only one parcelable, and the other field stays null.
        type = bundle.getInt("key_type");
        scene = bundle.getParcelable("key_scene");
        sound = bundle.getParcelable("key_sound");
        return type > 0;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        getFragmentManager();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        manager.getFragments();
        if (type == 1){
            // Stop the classify player before playing a scene
            Intent intent = new Intent();
            intent.setClass(mContext, ClassifyPlayService.class);
            // The stop request reaches ClassifyPlayService as a key_action extra on a startService
            // intent.
            intent.putExtra("key_action", "key_stop");
            mContext.startService(intent);
            Fragment fragment = new ScenePlayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_scene",scene);
            fragment.setArguments(bundle);
            // replace removes any fragment already in the container before it adds the new one.
            fragmentTransaction.replace(R.id.container, fragment);
        }else{
            // The sound path stops scene playback before the classify player fragment is shown.
            ScenePlayService.requestStop(mContext);
            Fragment fragment = new ClassifyPlayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_sound",sound);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_play_sound;
    }
}
