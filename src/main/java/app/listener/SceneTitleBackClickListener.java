/*
 * Closes the title screen by calling finish on the CustomSceneTitleActivity given at construction;
 * it does nothing else.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSceneTitleActivity;

/**
 * Click handler that closes the custom-scene title step.
 */
public final class SceneTitleBackClickListener implements View.OnClickListener {
    public final CustomSceneTitleActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public SceneTitleBackClickListener(CustomSceneTitleActivity customSceneTitleActivity) {
        this.activity = customSceneTitleActivity;
    }
}
