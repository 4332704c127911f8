package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSelectCoverActivity;

/**
 * Click handler that opens the album again to replace the picture picked from it.
 */
public final class CoverChooseAgainClickListener implements View.OnClickListener {
    public final CustomSelectCoverActivity activity;

    @Override
    public final void onClick(View view) {
        // Each click starts with the album permission request instead of opening the album
        // directly.
        activity.requestAlbumPermissions();
    }

    public CoverChooseAgainClickListener(CustomSelectCoverActivity customSelectCoverActivity) {
        this.activity = customSelectCoverActivity;
    }
}
