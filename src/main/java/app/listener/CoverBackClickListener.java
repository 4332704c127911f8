/*
 * Closes the cover screen by calling finish on the activity given at construction; this handler
 * writes no scene.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSelectCoverActivity;

/**
 * Click handler that closes the cover step without saving.
 */
public final class CoverBackClickListener implements View.OnClickListener {
    public final CustomSelectCoverActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public CoverBackClickListener(CustomSelectCoverActivity customSelectCoverActivity) {
        this.activity = customSelectCoverActivity;
    }
}
