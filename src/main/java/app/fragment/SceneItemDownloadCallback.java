/*
 * Download callback for a scene list tap: success and failure each show a short toast, progress
 * goes only to the log, and the failure text passed in is not shown.
 */
package app.fragment;

import app.util.Logger;
import app.util.ToastUtil;
import app.support.DownloadManager;

import java.io.File;

public class SceneItemDownloadCallback implements DownloadManager.DownloadCallback {

    public SceneItemDownloadCallback(SceneItemClickListener listener) {
    }

    @Override
    public void onSuccess(File file) {
        ToastUtil.show("音乐下载成功");
    }

    @Override
    public void onProgress(int progress) {
        Logger.log("音乐下载中：" + progress + "%");
    }

    @Override
    public void onError(String err) {
        ToastUtil.show("音乐下载失败：请检查网络情况！");
    }
}
