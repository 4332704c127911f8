/*
 * Dialog where the user types a coupon code and submits it. Confirm dismisses the dialog, reads
 * the typed code and sends it in a POST request whose result passes through ApiCallbackAdapter and
 * CouponCallback to a VipCouponCallback built for the host's VipCenterActivity. Cancel only
 * dismisses. Both buttons do nothing while host is null, so host must be set before the user
 * clicks. show widens the window to full width with 24dp side padding.
 */
package app.dialog;

import com.belrirel.asmr.activity.CouponSetCallback;
import app.api.callback.CouponTypeRef;
import app.api.callback.RequestContext;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.core.util.FileUtils;
import app.listener.VipCouponCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.privevia.base.R;
import com.belrirel.asmr.activity.VipCenterActivity;

import java.util.Objects;

public class CouponDialog extends Dialog {

    public       EditText codeInput;
    public View cancelButton;
    public View confirmButton;

    /**
     * Never set inside this class; both click handlers cast it to CouponSetCallback, so any other
     * implementation throws ClassCastException on a click.
     */
    public CouponCallback host;

    /**
     * Declares no methods; the click handlers reach the activity only through the
     * CouponSetCallback cast.
     */
    public interface CouponCallback {
    }

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrirel.asmr.R.layout.dialog_coupon_layout);

        codeInput = findViewById(com.belrirel.asmr.R.id.et_coupon_code);
        cancelButton = findViewById(com.belrirel.asmr.R.id.btn_cancel);
        confirmButton = findViewById(com.belrirel.asmr.R.id.btn_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no host the click does nothing and the dialog stays open.
                if (host != null) {
                    dismiss();
                    // No check is made on the text here; an empty field is sent as an empty code.
                    String text = codeInput.getText().toString();
                    VipCenterActivity activity = ((CouponSetCallback) host).clickListener.activity;
                    // Throws NullPointerException if the host's listener has no activity, before
                    // any request is built.
                    Objects.requireNonNull(activity);
                    // One RequestContext is shared by the type reference, the result callback and
                    // the adapter.
                    RequestContext requestContext = new RequestContext();
                    VipCouponCallback couponCallback = new VipCouponCallback(activity);
                    HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://matrix.example/asmr/useCoupon"), HttpRequest.METHOD_POST);
                    request.addParam("code", text);
                    request.prepare();
                    CouponTypeRef typeRef = new CouponTypeRef(requestContext);
                    app.api.callback.CouponCallback resultCallback = new app.api.callback.CouponCallback(requestContext, couponCallback);
                    ApiCallbackAdapter adapter = new ApiCallbackAdapter(requestContext, resultCallback);
                    // Set before execute so the request carries the type reference when it runs.
                    request.resultType = typeRef;
                    // The outcome reaches VipCouponCallback through the adapter chain.
                    request.execute(adapter);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    dismiss();
                    // Only checks that host is a non-null CouponSetCallback and throws otherwise;
                    // cancel sends no request.
                    Objects.requireNonNull((CouponSetCallback) host);
                }
            }
        });


    }

    @Override
    public void show() {
        super.show();
        // Gravity and size are changed after super.show(); setAttributes at the end applies them.
        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(
                FileUtils.dpToPx(24.0F),
                0,
                FileUtils.dpToPx(24.0F),
                0);
        getWindow().setAttributes(params);
    }
}
