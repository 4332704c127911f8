/*
 * Next-button handler of the title screen: it calls startSelectCover directly, while the keyboard
 * action first checks that nextButton is enabled.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSceneTitleActivity;

/**
 * Click handler that moves on to choosing the cover.
 */
public final class SceneTitleNextClickListener implements View.OnClickListener {
    public final CustomSceneTitleActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startSelectCover();
    }

    public SceneTitleNextClickListener(CustomSceneTitleActivity customSceneTitleActivity) {
        this.activity = customSceneTitleActivity;
    }
}
