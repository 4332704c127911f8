/*
 * Shows a fixed coupon notice whose single button only dismisses it. onCreate inflates the layout
 * and wires that button; show stretches the window to full screen width with 24dp padding on the
 * left and right, the same sizing ConfirmDialog and CouponDialog use.
 */
package app.dialog;

import app.core.util.FileUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.privevia.base.R;

import java.util.Objects;

public class WechatCouponDialog extends Dialog  {

    public WechatCouponDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrirel.asmr.R.layout.dialog_coupon_wechat_layout);

        findViewById(com.belrirel.asmr.R.id.btn_zhidaole)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    @Override
    public void show() {
        super.show();
        // Gravity and size are changed after super.show(), and setAttributes at the end applies
        // them to the window; requireNonNull fails fast if there is no window.
        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The 24dp side padding keeps the MATCH_PARENT content off the screen edges.
        getWindow().getDecorView().setPadding(
                FileUtils.dpToPx(24.0F),
                0,
                FileUtils.dpToPx(24.0F),
                0);
        getWindow().setAttributes(params);
    }
}
