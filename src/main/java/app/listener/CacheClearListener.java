/*
 * Dialog confirm handler that closes the dialog, deletes the download directory with all its
 * contents, then shows a success toast. The activity it is given is not kept.
 */
package app.listener;

import android.content.DialogInterface;

import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.support.DownloadManager;
import com.belrirel.asmr.activity.SetActivity;

public class CacheClearListener implements DialogInterface.OnClickListener {
    public CacheClearListener(SetActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileUtils.deleteRecursively(DownloadManager.downloadDir());
        ToastUtil.show("缓存清除成功");
    }
}
