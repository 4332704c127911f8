package app.listener;

import android.app.Activity;
import android.view.View;

import app.user.util.UserHelper;

import com.alibaba.fastjson.JSON;
import com.belrirel.asmr.activity.CustomSelectCoverActivity;
import com.belrirel.asmr.pojo.db.SceneDB;

/**
 * Click handler that keeps the custom scene: a SceneDB row for the logged-in user with the title,
 * the chosen cover and the sounds as a JSON array, then closes the flow with RESULT_OK.
 */
public final class CoverCompleteClickListener implements View.OnClickListener {
    /**
     * The activity is held directly, so the listener lives only as long as the screen that created
     * it.
     */
    public final CustomSelectCoverActivity activity;

    @Override
    public final void onClick(View view) {
        SceneDB scene = new SceneDB();
        // getLoginUser() is dereferenced directly, so this click needs a logged-in user.
        scene.setUserId(UserHelper.getLoginUser().id);
        scene.setName(activity.title);
        scene.setImage(activity.selectedCoverUrl);
        scene.setSounds(JSON.toJSONString(activity.sounds));
        // The row is saved before RESULT_OK is set, so the caller already finds the new scene when
        // it gets the result.
        scene.save();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public CoverCompleteClickListener(CustomSelectCoverActivity customSelectCoverActivity) {
        this.activity = customSelectCoverActivity;
    }
}
