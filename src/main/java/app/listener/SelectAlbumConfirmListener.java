/*
 * Confirm handler for the album picker that returns the chosen image's name to the caller and
 * closes the picker.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.SelectFromAlbumActivity;

import java.util.Objects;

public final class SelectAlbumConfirmListener implements View.OnClickListener {
    public final SelectFromAlbumActivity activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        // The caller reads the name under the key_select_file extra in its onActivityResult.
        intent.putExtra("key_select_file", activity.selectedImage.name);
        // setResult has to come before finish, because a result set after finishing is not
        // delivered.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public SelectAlbumConfirmListener(SelectFromAlbumActivity selectFromAlbumActivity) {
        this.activity = selectFromAlbumActivity;
    }
}
