/*
 * Shows a permission guide as a centered window sized to 70% of the display, with a Lottie
 * animation whose asset path each subclass supplies through getAnimationPath. onCreate inflates
 * the layout, sizes the window, gives the open button a CloseGuideListener built with this
 * activity, then starts the animation. onDestroy stops and hides that animation. Subclasses are
 * started through the static launch helper, which passes the concrete class.
 */
package com.privevia.assemble.permission.guide;

import app.permission.guide.listener.CloseGuideListener;
import app.util.Logger;
import app.util.LottieAnimHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.belrirel.asmr.R;

/**
 * 开启权限引导
 **/
public abstract class BaseGuideActivity extends Activity {
    public View openButton;
    /**
     * Assigned in onCreate; onDestroy checks it for null in case the activity is destroyed before
     * that assignment ran.
     */
    public LottieAnimationView lottieAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_base_guide);

        //设置界面高度与比例
        Window dialogWindow = getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The cast truncates: a 1080x2340 display gives a 756x1638 window.
        lp.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕宽度0.7
        lp.height = (int) (d.getHeight() * 0.7); // 高度为屏幕高度的0.7
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setFinishOnTouchOutside(false);//点击窗口外不结束

        findViewById(R.id.root_layout);

        lottieAnimationView = findViewById(R.id.lottie_animationview);

        openButton = findViewById(R.id.btn_to_open);
        //去启用按钮监听
        openButton.setOnClickListener(new CloseGuideListener(this));

        //播放动画
        try {
            // A failure loading the subclass's asset path is caught and logged, so the screen
            // still shows, without animation, and the button remains wired.
            LottieAnimHelper.playLottie(lottieAnimationView, getAnimationPath(), true);
        } catch (Exception e) {
            Logger.log("lottieAnimationView Exception：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts the given guide; NEW_TASK because the caller may be a non-activity context.
     */
    public static void launch(Context context, Class<? extends BaseGuideActivity> guide) {
        context.startActivity(new Intent(context, guide).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 返回动画路径
     */
    public abstract String getAnimationPath();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // The animation is cancelled and hidden before super.onDestroy runs.
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.GONE);
            //停止动画
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.clearAnimation();
            lottieAnimationView.clearFocus();
        }
        super.onDestroy();
    }
}
