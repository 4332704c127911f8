/*
 * Runnable that hands a downloaded image file to the LargeImageView of its ImageLoadCallback,
 * wrapping the file in a FileBitmapDecoderFactory; ImageLoadCallback posts it through DelayUtil.
 */
package com.privevia.biz_base.ui;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class SetImageRunnable implements Runnable {
    public final File imageFile;
    public final ImageLoadCallback callback;
    public SetImageRunnable(ImageLoadCallback callback, File imageFile){
        this.callback = callback;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        callback.imageView.setImage(new FileBitmapDecoderFactory(imageFile));
    }
}
