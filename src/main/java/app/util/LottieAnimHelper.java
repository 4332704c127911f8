/*
 * Shows a Lottie view and plays an animation from the asset folder named animName. The composition
 * is read from data.json, and a delegate loads the animation's images from the same folder.
 */
package app.util;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;

/**
 * lottie动画工具
 *
 */
public class LottieAnimHelper {

    /**
     * 加载本地动画文件
     */
    public static void playLottie(LottieAnimationView lottie, String animName, boolean repeat) {
        lottie.setVisibility(View.VISIBLE);
        lottie.setAnimation(animName + "/data.json");
        int playTimes = 0;
        if (repeat) {
            playTimes = ValueAnimator.INFINITE;
        }
        // A repeat count of 0 plays the animation once; ValueAnimator.INFINITE loops it.
        lottie.setRepeatCount(playTimes);
        lottie.playAnimation();
        lottie.setImageAssetDelegate(new ImageAssetDelegate() {
            // Images are read from the folder the composition names, beside its data.json.
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                // For animName "intro", dirName "images/" and file "img_0.png", this opens
                // "intro/images/img_0.png". An asset that cannot be opened yields a null bitmap.
                try (InputStream in = lottie.getContext().getAssets().open(animName + "/" + asset.getDirName() + asset.getFileName())) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }

}
