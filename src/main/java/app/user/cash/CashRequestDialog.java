/*
 * Collects an Alipay account and name for a withdrawal and sends them to the server when the
 * request button is tapped. The click handler checks login and empty fields, shows a
 * LoadingDialog, then builds the request and hands its reply through ApiCallbackAdapter and
 * ObjectResultForwarder to a CashRequestCallback, which closes the dialogs and shows a message.
 * show() then stretches the window to full width with side padding.
 */
package app.user.cash;

import app.core.util.FileUtils;
import context.AppContextHolder;
import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.ObjectResultForwarder;
import app.feedback.net.ObjectResultTypeRef;
import app.feedback.net.UserApi;
import com.belrirel.asmr.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * ## 提现申请的对话框
 * <p>
 * - 显示输入框，用于填写支付宝账号和用户名
 * - 网络请求发生在此处
 */
public class CashRequestDialog extends Dialog {

    public EditText accountInput, nameInput;

    public CashRequestDialog(Context context) {
        super(context, R.style.BmCustomDialog);
    }

    /**
     * cancelable, initialName and initialAccount are read in onCreate, which runs on the first
     * show(), so they must be set before that.
     */
    public boolean cancelable = true;
    public String initialName, initialAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash_request_layout);
        setCancelable(cancelable);

        /**
         * 输入区域
         */
        accountInput = findViewById(R.id.et_account);
        nameInput = findViewById(R.id.et_name);
        // A null initial value leaves the field empty.
        accountInput.setText(initialAccount);
        nameInput.setText(initialName);
        /**
         * 申请提现
         */
        findViewById(R.id.btn_reuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLoggedIn()) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                // 空值处理
                String account = accountInput.getText().toString();
                String name = nameInput.getText().toString();
                // isEmpty only rejects zero-length text, so input made only of spaces is sent
                // unchanged.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("信息不完整，请重新填写！");
                    return;
                }
                // 请求参数
                String userId = String.valueOf(UserHelper.getLoginUser().getId());

                // 网络请求：上传信息
                LoadingDialog loadingDialog = new LoadingDialog(getContext());
                loadingDialog.setMessage("");
                loadingDialog.show();
                UserApi userApi = new UserApi();
                // The callback gets this dialog and the new loading dialog so it can close them
                // when the reply arrives.
                CashRequestCallback cashRequestCallback = new CashRequestCallback(CashRequestDialog.this, loadingDialog);
                HttpRequest request = HttpRequest.create("https://api.example/user/cashRequest");
                request.addParam("user_id", userId);
                request.addParam("cash_alipay_name", name);
                request.addParam("cash_alipay_account", account);
                request.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
                // Parameters are added before prepare(), and resultType is set before execute(),
                // the same order UserTracker follows.
                request.prepare();
                ObjectResultTypeRef resultType = new ObjectResultTypeRef(userApi);
                ObjectResultForwarder resultRelay = new ObjectResultForwarder(userApi, cashRequestCallback);
                ApiCallbackAdapter adapter = new ApiCallbackAdapter(userApi, resultRelay);
                request.resultType = resultType;
                request.execute(adapter);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; //可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike PrivacyPolicyDialog, the side padding here comes from FileUtils.dpToPx(24).
        getWindow().getDecorView().setPadding(FileUtils.dpToPx(24), 0, FileUtils.dpToPx(24), 0);
        getWindow().setAttributes(lp);
    }
}
