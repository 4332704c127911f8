/*
 * Shows a privacy consent dialog that the user can close only through its two buttons, each of
 * which dismisses it and then calls the matching PrivacyPolicyListener method. onCreate turns the
 * first and last 《…》 titles in the tips string into blue links that open userAgreementUrl and
 * privacyUrl in H5WebviewActivity. show() resizes the window after super.show() has put it on
 * screen.
 */
package app.privacy;

import app.user.util.UserHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.privevia.assemble.base.H5WebviewActivity;
import com.belrirel.asmr.R;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyListener listener;
    public String cancelText;
    public String userAgreementUrl;
    public String privacyUrl;

    public static final int defaultValue = 0x0000000;

    public static int status = defaultValue;

    /**
     * listener must be non-null, since both button handlers call it without a check.
     */
    public PrivacyPolicyDialog(@NonNull Context context, String cancelText, String userAgreementUrl, String privacyUrl, PrivacyPolicyListener listener) {
        super(context, R.style.ExitDialog);
        this.listener = listener;
        this.cancelText = cancelText;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyUrl = privacyUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // With cancel disabled, back presses and outside taps do nothing, so the two buttons are
        // the user's only way out.
        setCancelable(false);
        TextView contentView = findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(null)) {
            contentView.setText(null);
        }
        TextView tipsView = findViewById(R.id.tv_tips);
        String content = getContext().getString(R.string.dialog_privacy_policy_content_3);
        SpannableString spannableString = new SpannableString(content);
        // The span runs from the first 《 to one past the first 》 because the end index is
        // exclusive; for content 读《A》和《B》 that is 1 to 4, covering 《A》. The string must contain
        // the brackets, since indexOf returning -1 gives a start that setSpan rejects.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),com.privevia.base.R.color.blue)),content.indexOf("《"),content.indexOf("》")+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5WebviewActivity.start(getContext(), userAgreementUrl);
            }
        },content.indexOf("《"),content.indexOf("》")+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // lastIndexOf picks the final pair, 5 to 8 (《B》) in the same example; if the string holds
        // only one pair, both links cover the same text.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),com.privevia.base.R.color.blue)),content.lastIndexOf("《"),content.lastIndexOf("》")+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5WebviewActivity.start(getContext(), privacyUrl);
            }
        },content.lastIndexOf("《"),content.lastIndexOf("》")+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipsView.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // would be coloured but inert.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView cancelView = findViewById(R.id.tv_cancel);
        // A null or empty cancelText keeps the label from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed.
                dismiss();
                listener.onCancelClick();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirmClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp =dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; //可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The decor view padding leaves a margin of UserHelper.dpToPx(24) on each side of the
        // full-width window.
        getWindow().getDecorView().setPadding(UserHelper.dpToPx(24), 0, UserHelper.dpToPx(24), 0);
        getWindow().setAttributes(lp);
    }

    public interface PrivacyPolicyListener {

        void onConfirmClick();

        void onCancelClick();
    }
}
