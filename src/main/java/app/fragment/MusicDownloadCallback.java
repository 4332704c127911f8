/*
 * Reports a music download only to the log, one line each on success, on each progress percentage
 * and on failure, with nothing shown on screen.
 */
package app.fragment;

import app.util.Logger;
import app.support.DownloadManager;

import com.belrirel.asmr.pojo.api.Sound;
import com.privevia.base.widget.recycler.RecyclerAdapter;

import java.io.File;

public class MusicDownloadCallback implements DownloadManager.DownloadCallback {

    public MusicDownloadCallback(RecyclerAdapter.AdapterListener<Sound> listener) {
    }

    @Override
    public void onSuccess(File file) {
        Logger.log("音乐下载成功");
    }

    @Override
    public void onProgress(int progress) {
        Logger.log("下载音乐中：" + progress + "%");
    }

    @Override
    public void onError(String err) {
        // The error text passed in is not logged; every failure writes the same fixed line.
        Logger.log("音乐下载失败：请检查网络情况！");
    }
}
