/*
 * A small loading dialog with an optional message. The message can be set before or after
 * creation. Before creation it is only stored and applied in onCreate; after creation, setMessage
 * updates the view right away.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrirel.asmr.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {

    public TextView messageView;
    public String message;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.bm_loadingDialog);
    }

    /**
     * 设置 message
     */
    public void setMessage(String message) {
        // Storing the value first lets a later onCreate pick it up, because messageView stays null
        // until onCreate runs.
        this.message = message;
        if (messageView != null) {
            // Null or empty text hides the view instead of showing a blank line.
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button can cancel the dialog, but a touch outside it cannot.
        setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.bm_dialog_loading);

        messageView = findViewById(com.privevia.base.R.id.tv_load_dialog);
        //设置提示文字
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        //设置宽、高
        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
        // Wrap-content sizing keeps the window only as large as its content.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }
}
