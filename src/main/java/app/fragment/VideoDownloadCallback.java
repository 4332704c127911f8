/*
 * Finishes a background-video download for the classify play fragment. On success it shows a
 * toast, makes the fragment's video view visible, and plays the downloaded file from its absolute
 * path. Failure shows a toast and progress goes only to the log.
 */
package app.fragment;

import android.view.View;

import app.util.Logger;
import app.util.ToastUtil;
import app.support.DownloadManager;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

import java.io.File;

public class VideoDownloadCallback implements DownloadManager.DownloadCallback {
    public final ClassifyPlayFragment fragment;

    public VideoDownloadCallback(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(File file) {
        ToastUtil.show("视频背景下载成功");
        fragment.videoView.setVisibility(View.VISIBLE);
        fragment.videoView.setVideoPath(file.getAbsolutePath());
        fragment.videoView.start();
    }

    @Override
    public void onProgress(int progress) {
        Logger.log("下载视频背景中：" + progress + "%");
    }

    @Override
    public void onError(String err) {
        ToastUtil.show("视频背景下载失败：请检查网络");
    }
}
