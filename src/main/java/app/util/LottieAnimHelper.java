package app.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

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
        lottie.k.k.setRepeatCount(playTimes);
        lottie.d();
        lottie.setImageAssetDelegate(new a.a.a.b_2() {
        });
    }

}
