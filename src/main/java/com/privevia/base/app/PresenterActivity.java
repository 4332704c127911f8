/*
 * An Activity subclass that creates its presenter during initBefore and shows a lazily built
 * loading dialog. showError dismisses the dialog and toasts the message. The dialog is dismissed
 * and dropped in onDestroy.
 */
package com.privevia.base.app;

import android.widget.Toast;

import com.privevia.base.presenter.BaseContract;

import app.widget.LoadingDialog;

/**
 * 带 Presenter 的 Activity：initData 之前创建 Presenter，提供加载框和错误提示
 */
public abstract class PresenterActivity<P extends BaseContract.Presenter> extends Activity {

    public P mPresenter;

    private LoadingDialog loadingDialog;

    /**
     * 创建本界面的 Presenter
     */
    public abstract P initPresenter();

    @Override
    public void initBefore() {
        super.initBefore();
        // onCreate calls initBefore before setContentView, initWidget and initData, so mPresenter
        // is set in all of those hooks. It is not created when initArgs returns false.
        mPresenter = initPresenter();
    }

    public void showDialogLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips a screen that is finishing, so no dialog is shown on a window that is
                // closing.
                if (isFinishing()) {
                    return;
                }
                // Built once on first use and reused, so repeated calls never stack dialogs. The
                // isShowing check also makes a second show a no-op.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PresenterActivity.this);
                    loadingDialog.setMessage("加载中");
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Unlike showDialogLoading, this is not posted; it runs on the calling thread. showError calls
     * it from inside its own UI-thread runnable.
     */
    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 出错时结束加载并提示错误
     */
    public void showError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialogLoading();
                Toast.makeText(PresenterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 界面销毁时关闭加载框，避免窗口泄漏
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Dropped so the dialog, which holds this activity, is not kept after destroy.
        loadingDialog = null;
        super.onDestroy();
    }
}
