/*
 * Keeps one shared instance, created lazily, and loads an image URL into an ImageView through
 * Glide, cropping it to a circle.
 */
package com.privevia.assemble.image;

import tag.DefaultTag;
import tag.Tag;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图像加载工具类，使用 Glide 加载图像
 */
public class ImageUtil {

    public Tag imageLoader = new DefaultTag();//图像加载类

    public static volatile ImageUtil instance;
    public static final Object lock = new Object();

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test under the lock stops two threads that both saw null from each building one.
     */
    public static ImageUtil getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 圆形图片加载
     */
    public void loadCircleImage(Context context, String imageUrl, ImageView imageView) {
        // Glide ties the request to the given context's lifecycle, and CircleCrop crops the
        // decoded bitmap before it is set on the view.
        Glide.with(context).load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public enum DisplayType {
        CENTERCROP, FITCENTER
    }
}
