/*
 * Reports a scene track download to the user: a short toast on success and a longer one on
 * failure, while progress percentages go only to the log and the failure text passed in is not
 * shown.
 */
package app.fragment;

import app.util.Logger;
import app.util.ToastUtil;
import app.support.DownloadManager;

import com.belrirel.asmr.frags.ScenePlayFragment;

import java.io.File;

public class SceneDownloadCallback implements DownloadManager.DownloadCallback {

    public SceneDownloadCallback(ScenePlayFragment fragment) {
    }

    @Override
    public void onSuccess(File file) {
        ToastUtil.show("音乐下载成功");
    }

    @Override
    public void onProgress(int progress) {
        Logger.log("音乐额下载中：" + progress + "%");
    }

    @Override
    public void onError(String err) {
        ToastUtil.showLong("音乐下载失败：网络异常，请检查网络！");
    }
}
