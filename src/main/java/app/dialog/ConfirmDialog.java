/*
 * Shows a centred confirmation dialog with a message and cancel and confirm buttons. The
 * constructor stores the message and the callback; onCreate inflates the layout and hands this
 * dialog to DismissClickListener and ConfirmClickListener, which read the callback from it when
 * clicked. show then stretches the window to full width with 24dp padding on each side.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privevia.base.util.DisplayUtil;
import com.belrirel.asmr.R;

import java.util.Objects;

public class ConfirmDialog extends Dialog {
    public String     message;
    /**
     * May be null; ConfirmClickListener checks for null, so confirm then only dismisses the
     * dialog.
     */
    public Runnable callback;

    public ConfirmDialog(Context context, @NonNull String message, Runnable callback) {
        super(context, R.style.loadingDialog);
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        final TextView tv_title = findViewById(com.privevia.base.R.id.tv_title);
        // The title is left empty; the message goes to tv_tips below.
        tv_title.setText(null);

        final TextView tv_tips = findViewById(R.id.tv_tips);
        tv_tips.setText(message);

        View btn_cancel = findViewById(R.id.tv_cancel);
        btn_cancel.setOnClickListener(new DismissClickListener(this));

        View btn_confirm = findViewById(R.id.tv_confirm);
        btn_confirm.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // Gravity and size are set after super.show(), and setAttributes at the end applies them
        // to the window.
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(getWindow()).getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The 24dp padding on both sides keeps the MATCH_PARENT content off the screen edges.
        getWindow().getDecorView().setPadding(DisplayUtil.dp2px(24.0F),0,DisplayUtil.dp2px(24.0F),0);
        getWindow().setAttributes(layoutParams);
    }
}
