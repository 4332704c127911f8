package app.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belrirel.asmr.activity.CustomSceneTitleActivity;

/**
 * The keyboard's action on the title field works like the next button: it moves on to choosing
 * the cover while the button is enabled, that is while a title is entered.
 */
public final class SceneTitleEditorActionListener implements TextView.OnEditorActionListener {
    public final CustomSceneTitleActivity activity;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The button's enabled state is the only gate, so the keyboard cannot skip the title
        // check.
        if (activity.nextButton.isEnabled()) {
            activity.startSelectCover();
        }
        // True consumes the action even when nothing starts.
        return true;
    }

    public SceneTitleEditorActionListener(CustomSceneTitleActivity customSceneTitleActivity) {
        this.activity = customSceneTitleActivity;
    }
}
