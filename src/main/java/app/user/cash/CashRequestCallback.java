/*
 * Receives the result of a cash request sent from CashRequestDialog: success closes the loading
 * dialog and the request dialog, while an error closes only the loading dialog, so the typed
 * account and name stay for another try.
 */
package app.user.cash;

import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.feedback.net.UserApi;

public class CashRequestCallback implements UserApi.UserCallback<Object> {

    public final CashRequestDialog dialog;
    public final LoadingDialog loadingDialog;

    public CashRequestCallback(CashRequestDialog dialog, LoadingDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        loadingDialog.dismiss();
        dialog.dismiss();
        ToastUtil.showMessage("申请提现成功");
    }

    @Override
    public void onError(int code, String msg) {
        loadingDialog.dismiss();
        ToastUtil.showMessage(msg);
    }
}
