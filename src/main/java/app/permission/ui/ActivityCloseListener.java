/*
 * Closes the given permission screen on any click of the view it is attached to, by calling finish
 * on that activity.
 */
package app.permission.ui;

import android.view.View;

import com.privevia.biz_base.ui.PermissionManageActivity;

public class ActivityCloseListener implements View.OnClickListener
{
    public final PermissionManageActivity activity;

    public ActivityCloseListener(PermissionManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
