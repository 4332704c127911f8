package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSelectCoverActivity;

/**
 * Click handler that asks for the storage permissions and then opens the album.
 */
public final class CoverSelectFromAlbumClickListener implements View.OnClickListener {
    public final CustomSelectCoverActivity activity;

    @Override
    public final void onClick(View view) {
        // Nothing opens here; requestAlbumPermissions decides whether and when the album follows.
        activity.requestAlbumPermissions();
    }

    public CoverSelectFromAlbumClickListener(CustomSelectCoverActivity customSelectCoverActivity) {
        this.activity = customSelectCoverActivity;
    }
}
