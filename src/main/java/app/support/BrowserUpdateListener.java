package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 浏览器升级：用系统浏览器打开更新地址
 */
public class BrowserUpdateListener implements DialogInterface.OnClickListener {

    public final UpdateDialog presenter;
    public final String updateUrl;
    public final Context context;

    public BrowserUpdateListener(UpdateDialog presenter, String updateUrl, Context context) {
        this.presenter = presenter;
        this.updateUrl = updateUrl;
        this.context = context;
    }

    /**
     * The button index is ignored, and the dialog is not dismissed here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Like the download choice, the chooser stays open: it is not cancelable, so a forced update
        // cannot be skipped.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        context.startActivity(intent);
    }
}
