/*
 * A long press on the view asks the SharePosterActivity to show its tip dialog.
 */
package app.user.cash;

import android.view.View;

import com.privevia.user.share.SharePosterActivity;

public class SharePosterLongClickListener implements View.OnLongClickListener {

    public final SharePosterActivity activity;

    public SharePosterLongClickListener(SharePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showTipDialog();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
