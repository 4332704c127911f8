/*
 * Builds a themed dialog from public fields: a title, a message, and optional positive and
 * negative buttons with their listeners. onCreate reads these fields once, when the dialog is
 * first created, so they must be set before show. show then sizes the window to full width with
 * side padding.
 */
package app.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrirel.asmr.R;

import app.core.util.FileUtils;

import java.util.Objects;

/**
 * 自定义 AppDialog 提供自定义的 AppDialog 布局和样式，利于同一APP多次使用，制定UI标准
 */

public class CustomDialog extends Dialog {

    public String title;
    public String message;
    public String positiveText;
    public OnClickListener positiveListener;
    public String negativeText;
    public OnClickListener negativeListener;
    /**
     * Applied in onCreate through setCancelable; defaults to true.
     */
    public boolean cancelable = true;

    /***
     * 自定义 dialog 样式
     */
    public CustomDialog(@NonNull Context context) {
        super(context, R.style.BmCustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_custom_dialog_layout);

        setCancelable(cancelable);

        //设置标题
        if (TextUtils.isEmpty(title)) {
            // A null or empty title hides the title view. Otherwise the title is shown and any
            // long-click listener on it is removed.
            findViewById(com.privevia.base.R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(com.privevia.base.R.id.tv_title)).setText(title);
            findViewById(com.privevia.base.R.id.tv_title).setVisibility(View.VISIBLE);
            findViewById(com.privevia.base.R.id.tv_title).setOnLongClickListener(null);
        }

        //处理 positive
        if (positiveText != null) {
            ((Button) findViewById(R.id.btn_positive)).setText(positiveText);
            // A button with text but no listener is shown but does nothing when tapped. Clicks
            // never dismiss the dialog by themselves, so the listener must call dismiss if needed.
            if (positiveListener != null) {
                findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
        } else {
            // Only null text hides the button; an empty string still shows it.
            findViewById(R.id.btn_positive).setVisibility(View.GONE);
        }

        //处理 negative
        if (negativeText != null) {
            ((Button) findViewById(R.id.btn_negative)).setText(negativeText);
            if (negativeListener != null) {
                findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
        } else {
            findViewById(R.id.btn_negative).setVisibility(View.GONE);
        }

        //当肯定和否定按钮中某一个不显示时，将中间的分隔线隐藏
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
            // This check uses isEmpty, so empty button text also hides the divider. For example,
            // positiveText "OK" with negativeText null hides both the negative button and the
            // divider.
            findViewById(R.id.line_bottom_milldle).setVisibility(View.GONE);
        }

        //设置message
        if (message != null) {
            ((TextView) findViewById(R.id.tv_message)).setText(message);
        } else {
            // Only null hides the message; an empty string leaves an empty but visible message
            // view.
            findViewById(R.id.tv_message).setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show so that they apply to the shown
        // window; getWindow must not return null.
        super.show();

        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 24 dp of padding on each side keeps the full-width content off the screen edges.
        getWindow().getDecorView().setPadding(FileUtils.dpToPx(24.0F), 0, FileUtils.dpToPx(24.0F), 0);
        getWindow().setAttributes(lp);
    }
}
