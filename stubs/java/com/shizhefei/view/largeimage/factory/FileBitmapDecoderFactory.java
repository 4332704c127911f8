// Stand-in for shizhefei LargeImageView's FileBitmapDecoderFactory (the library is not served), written
// from its one caller in this app (com.privevia.biz_base.ui.SetImageRunnable); not the real library.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The picture of one file, decoded when a LargeImageView is given it. */
public class FileBitmapDecoderFactory {
    public final File file;

    public FileBitmapDecoderFactory(File file) {
        this.file = file;
    }

    /** The decoded picture, or null when the file can't be read or is no picture. */
    public Bitmap decode() {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
