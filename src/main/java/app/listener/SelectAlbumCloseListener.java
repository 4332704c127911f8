/*
 * Click handler that closes the album picker by finishing it without calling setResult, so the
 * caller receives the default canceled result.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.SelectFromAlbumActivity;

public final class SelectAlbumCloseListener implements View.OnClickListener {
    public final SelectFromAlbumActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public SelectAlbumCloseListener(SelectFromAlbumActivity selectFromAlbumActivity) {
        this.activity = selectFromAlbumActivity;
    }
}
