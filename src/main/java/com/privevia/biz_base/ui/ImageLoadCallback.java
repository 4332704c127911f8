/*
 * Download listener for one photo page: when the image file has been downloaded it posts a
 * SetImageRunnable through DelayUtil, which hands that file to the stored LargeImageView; progress
 * and error callbacks have empty bodies.
 */
package com.privevia.biz_base.ui;

import app.util.DelayUtil;
import app.download.DownloadListener;

import com.shizhefei.view.largeimage.LargeImageView;

import java.io.File;

public class ImageLoadCallback implements DownloadListener {

    public final LargeImageView imageView;

    public ImageLoadCallback(PhotoBigShowActivity.PhotoPagerAdapter adapter, LargeImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public void onProgress(long downloadedSize, long total, boolean isDone) {

    }

    @Override
    public void onDownloaded(File file) {
        DelayUtil.post(new SetImageRunnable(this, file));
    }

    @Override
    public void onError(Exception e) {

    }
}
