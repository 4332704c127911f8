/*
 * Checkout screen that reads an amount, description, extra text and default payment method from
 * its launching Intent, and rejects a non-positive amount or an empty description. The user picks
 * WeChat or Alipay; the pay button shows a loading dialog and posts an order request carrying the
 * encrypted amount. A WeChat reply fills a PayReq sent through the WeChat SDK after the app's own
 * WXPayEntryActivity is started for a result, which onActivityResult turns into onPayResult. An
 * Alipay reply string goes to PayRunnable on ThreadUtil's pool. The static payCallback is shared
 * with PayResultActivity.
 */
package com.privevia.user.payment.ui;

import app.listener.VipPayCallback;
import context.AppContextHolder;
import app.crypto.des.CipherUtil;
import app.util.ToastUtil;
import app.util.Logger;
import lib.base.wechat.ApiService;
import app.net.callback.StringCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.ResultCallbacks;
import modules.kit.user.api.StringResultCallback;
import app.feedback.net.WeChatPayCallback;
import app.widget.LoadingDialog;
import app.pay.ui.PayRunnable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.payment.ThreadUtil;
import com.privevia.user.payment.WXPaymentInfo;
import com.belrirel.asmr.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends com.privevia.assemble.base.BaseActivity implements View.OnClickListener {

    public double money;
    public String description;
    public String extra;
    /**
     * Read from the Intent in onCreate and falls back to WeChat when the extra is absent.
     */
    public int defaultPayType = PAY_TYPE_WX;

    public TextView moneyView, descriptionView;

    public ImageView selectWX, selectAlipay;

    public LinearLayout layoutWX, layoutAlipay;

    public View payButton;
    public ImageView backButton;

    /**
     * The method the pay button uses; both onClick and selectPayType write it.
     */
    public int payType = PAY_TYPE_WX;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALIPAY = 2;

    /**
     * Ties startActivityForResult for the WeChat entry activity to the check in onActivityResult.
     */
    public static final int WX_REQUEST_CODE = 256;

    /**
     * Holds this activity so anonymous listeners can pass it as a Context, where a bare this would
     * be the listener.
     */
    public Activity activity2;

    /**
     * Static, so PayResultActivity reads the same value; onPayResult casts it to VipPayCallback,
     * so anything stored here must be of that type.
     */
    public static PayCallback payCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ToastUtil.setupStatusBar(this);

        activity2 = this;


        Intent intent = getIntent();
        // A missing amount becomes 0, which the check below rejects.
        money = intent.getDoubleExtra("key_money", 0);
        description = intent.getStringExtra("key_des");
        extra = intent.getStringExtra("key_extra");
        defaultPayType  = intent.getIntExtra("key_dafault_paytype",PAY_TYPE_WX);
        // For example, an amount of -1 or a null description shows a toast and finishes; the
        // return keeps the view setup below from running.
        if (money<=0 || TextUtils.isEmpty(description)){
            ToastUtil.showToast("参数异常");
            finish();
            return;
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        descriptionView = findViewById(R.id.tv_desc);
        descriptionView.setText(description);

        moneyView = findViewById(R.id.tv_money);
        // %s formats the double with Double.toString, so 9.9 shows as "9.9元" and 10 as "10.0元".
        moneyView.setText(String.format("%s元",money));

        layoutWX = findViewById(R.id.layout_wx);
        selectWX = findViewById(R.id.select_wx);
        layoutWX.setOnClickListener(this);

        layoutAlipay = findViewById(R.id.layout_zfb);
        selectAlipay = findViewById(R.id.select_zfb);
        layoutAlipay.setOnClickListener(this);

        payButton = findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        // Must come after the icons are looked up, because selectPayType sets their images.
        selectPayType(defaultPayType);
    }

    /**
     * Only the two known types change anything; for example 3 leaves payType at its prior value
     * and leaves both icons as they are.
     */
    public void selectPayType(int type) {
        if (type == PAY_TYPE_WX) {
            payType = type;
            selectWX.setImageResource(R.drawable.icon_pay_selected);
            selectAlipay.setImageResource(R.drawable.icon_pay_select);
            return;
        }
        if (type == PAY_TYPE_ALIPAY) {
            payType = type;
            selectAlipay.setImageResource(R.drawable.icon_pay_selected);
            selectWX.setImageResource(R.drawable.icon_pay_select);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == layoutWX) {
            payType = PAY_TYPE_WX;
            selectPayType(payType);
        } else if (v == layoutAlipay) {
            payType = PAY_TYPE_ALIPAY;
            selectPayType(payType);
        } else if (v == payButton) {
            // The same ResultCallbacks goes into the payment callback and the
            // StringCallbackAdapter wrapping it.
            ResultCallbacks resultCallbacks = new ResultCallbacks();
            int uid = UserHelper.getLoginUser().getId();
            // Shown before the request; each listener's onSuccess and onError hides it, and the
            // default branch hides it because no request is sent.
            LoadingDialog loadingDialog = getDialogLoading();
            loadingDialog.show();
            switch (payType) {
                case PAY_TYPE_WX:
                    WeChatPayCallback weChatPayCallback = new WeChatPayCallback(resultCallbacks, new ResultCallbacks.ResultListener() {
                        @Override
                        public void onError(String msg) {
                            ToastUtil.showMessage(msg);
                            hideDialogLoading();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // The listener receives the parsed payload as Object, so it is cast
                            // back to the WeChat payment fields.
                            WXPaymentInfo paymentInfo = (WXPaymentInfo) obj;
                            hideDialogLoading();
                            PayReq request = new PayReq();
                            // 开发者自己申请的应用 id
                            request.appId = paymentInfo.getAppId();
                            // 商户号
                            request.partnerId = paymentInfo.getMchId();
                            request.prepayId = paymentInfo.getPrepayId();
                            // The fixed value WeChat's app-payment request expects in this field.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = paymentInfo.getNonceStr();
                            request.timeStamp = paymentInfo.getTimeStamp();
                            request.sign = paymentInfo.getSign();

                            try {
                                // The entry activity is found by the running app's package name,
                                // so each packaged app supplies its own class; if it is not found,
                                // a toast and log follow but sendReq below still runs.
                                Class<?> cls = Class.forName(ToastUtil.getPackageName(PayActivity.this) + ".wxapi.WXPayEntryActivity");
                                Intent intent = new Intent(PayActivity.this.activity2, cls);
                                // Started for a result so onActivityResult sees WX_REQUEST_CODE
                                // and can read the payment outcome.
                                startActivityForResult(intent, WX_REQUEST_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast("没有找到微信支付实体类");
                                Logger.log("没有找到微信支付实体类：" + e.getMessage());
                            }
                            // The SDK handle is created with ApiService.appId, while the request
                            // itself carries the appId returned by the server.
                            IWXAPI appApi = WXAPIFactory.createWXAPI(PayActivity.this.activity2, ApiService.appId, false);
                            appApi.sendReq(request);
                        }
                    });
                    HttpRequest wxPayHttpRequest;
                    wxPayHttpRequest = HttpRequest.create("http://api.example" + "/user_payment/fetchWXPaymentInfo");
                    wxPayHttpRequest.addParam("user_id", String.valueOf(uid));
                    // The amount string comes from String.valueOf(double), e.g. 9.9 becomes "9.9",
                    // and is encrypted by CipherUtil before sending.
                    wxPayHttpRequest.addParam("encrypt_money", CipherUtil.encrypt(String.valueOf(money)));
                    wxPayHttpRequest.addParam("desc", description);
                    wxPayHttpRequest.addParam("extra", extra);
                    wxPayHttpRequest.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
                    wxPayHttpRequest.prepare();
                    // The outcome reaches the user through weChatPayCallback's listener.
                    String wxPaymentResult = wxPayHttpRequest.execute(new StringCallbackAdapter(resultCallbacks, weChatPayCallback));
                    break;
                case PAY_TYPE_ALIPAY:
                    // An OrderCallback rather than a bare listener, so PayRunnable can reach this
                    // activity through its outer field.
                    StringResultCallback stringResultCallback = new StringResultCallback(resultCallbacks, new OrderCallback() {
                        @Override
                        public void onError(String msg) {
                            ToastUtil.showMessage(msg);
                            hideDialogLoading();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            String info = (String) obj;
                            hideDialogLoading();
                            // 在线程池中执行支付任务
                            ThreadUtil.getInstance().executor.execute(new PayRunnable(this, info));
                        }
                    });
                    HttpRequest alipayHttpRequest = HttpRequest.create("http://api.example" + "/user_payment/fetchAliPaymentInfo");
                    alipayHttpRequest.addParam("user_id", String.valueOf(uid));
                    alipayHttpRequest.addParam("encrypt_money", CipherUtil.encrypt(String.valueOf(money)));
                    alipayHttpRequest.addParam("desc", description);
                    alipayHttpRequest.addParam("extra", extra);
                    alipayHttpRequest.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
                    alipayHttpRequest.prepare();
                    String alipayPaymentResult = alipayHttpRequest.execute(new StringCallbackAdapter(resultCallbacks, stringResultCallback));
                    break;
                // No request is sent for any other type, so the dialog shown above is hidden at
                // once.
                default:
                    hideDialogLoading();
                    break;
            }
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog on first use and reuses it until hideDialogLoading clears the field; the
     * back key can cancel it but a touch outside cannot.
     */
    private LoadingDialog getDialogLoading() {
        if (loadingDialog == null) {
            LoadingDialog dialog = new LoadingDialog(activity2);
            loadingDialog = dialog;
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    /**
     * Clearing the field makes the next getDialogLoading build a new dialog, and a second call
     * does nothing.
     */
    public void hideDialogLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled entry activity, leaves onPayResult uncalled.
        if(requestCode == WX_REQUEST_CODE && resultCode == RESULT_OK){
            // -3 is used when the extra is missing; only 0 counts as success, so -3 or -2 become
            // false.
            int result = data.getIntExtra("wx_key_pay_result", -3);
            boolean success = result == 0 ? true : false;
            onPayResult(success);
        }
    }
    /**
     * On success marks the stored login user as VIP, finishes the activity held by payCallback,
     * opens PayResultActivity and finishes itself; on failure it only shows a toast, and only when
     * payCallback is set.
     */
    public final void onPayResult(boolean success){
        if(success){
            UserDO user = UserHelper.getLoginUser();
            user.vip = 1;
            UserHelper.saveLoginUser(user);
            if(payCallback!=null){
                VipPayCallback vipPayCallback = (VipPayCallback) payCallback;
                ToastUtil.showToast("会员开通成功");
                vipPayCallback.activity.finish();
            }

            Intent intent = new Intent();
            intent.setClass(this,PayResultActivity.class);
            startActivity(intent);
            finish();
        }else{
            if(payCallback!=null){
                ToastUtil.showToast("支付失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialogLoading();
    }

    /**
     * Declares no methods; onPayResult casts the stored value to VipPayCallback.
     */
    public interface PayCallback{
    }

    /**
     * Listener of the Alipay order request; PayRunnable reports the payment through outer.
     */
    public abstract class OrderCallback implements ResultCallbacks.ResultListener {
        /**
         * Gives the listener's users a reference to the enclosing activity.
         */
        public final PayActivity outer = PayActivity.this;
    }
}
