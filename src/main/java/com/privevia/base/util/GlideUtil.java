/*
 * Loads a URL, file or drawable resource into an ImageView through Glide. Every overload first
 * goes through with(), which returns null for a missing view or an activity that is finishing or
 * destroyed, and the load is then skipped.
 */
package com.privevia.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Glide 加载图片：placeholder 为加载中/加载失败时显示的资源
 */
public class GlideUtil {

    public static void displayImage(Context context, @DrawableRes int placeholder, String url, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager != null) {
            // The same drawable is used while loading and when the load fails.
            manager.load(url).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void displayImage(Context context, @DrawableRes int placeholder, File file, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager != null) {
            manager.load(file).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void displayImage(Context context, @DrawableRes int placeholder, @DrawableRes int resId, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager != null) {
            // Sets a placeholder but no error drawable, unlike the URL and file overloads.
            manager.load(resId).placeholder(placeholder).into(imageView);
        }
    }

    /**
     * 加载资源图片（可为 gif 动图），不设占位图
     */
    public static void displayImage(Context context, @DrawableRes int resId, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager != null) {
            manager.load(resId).into(imageView);
        }
    }

    /**
     * context 为空时用 ImageView 的 context；界面已销毁时不再加载（Glide 会抛异常）
     */
    private static RequestManager with(Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Context ctx = context != null ? context : imageView.getContext();
        // Only an Activity context is checked. An application or other context goes straight to
        // Glide.with.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // isFinishing also catches a screen that is closing but not yet destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(ctx);
    }
}
