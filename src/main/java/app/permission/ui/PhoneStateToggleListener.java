package app.permission.ui;

import permission.PermissionCallback;

import com.privevia.biz_base.ui.PermissionManageActivity;

/**
 * Keeps the phone state row in step with a permission request: each result overwrites the row's
 * flag and redraws.
 */
public class PhoneStateToggleListener implements PermissionCallback
{
    public final PermissionManageActivity.ListAdapter adapter;
    public final PermissionManageActivity.PermissionItem item;

    /**
     * The adapter and item are kept for as long as the request can still report a result.
     */
    public PhoneStateToggleListener(PermissionManageActivity.ListAdapter adapter, PermissionManageActivity.PermissionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onRefused()
    {
        // A refusal clears the flag even if it was set before, so the row always shows the latest
        // result.
        item.granted = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * The flag is set before the redraw so that the redraw reads the new value.
     */
    @Override
    public void onGranted() {
        item.granted = true;
        adapter.notifyDataSetChanged();
    }
}
