/*
 * A Fragment subclass that creates its presenter in onAttach and shows a loading dialog tied to
 * the host activity. UI work is posted with the activity's runOnUiThread. It does nothing while
 * mContext is null, and the dialog is discarded together with the view.
 */
package com.privevia.base.app;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privevia.base.presenter.BaseContract;

import app.widget.LoadingDialog;

/**
 * 带 Presenter 的 Fragment：attach 时创建 Presenter，提供加载框和错误提示
 */
public abstract class PresenterFragment<P extends BaseContract.Presenter> extends Fragment {

    public P mPresenter;

    private LoadingDialog loadingDialog;

    /**
     * 创建本界面的 Presenter
     */
    public abstract P initPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // initData 在视图创建之后才调用，这里创建保证之前已就绪
        mPresenter = initPresenter();
    }

    public void showDialogLoading() {
        // Captured in a final local so the runnable uses the activity seen at call time. mContext
        // is null before onAttach, so calls before then return at once.
        final android.app.Activity activity = mContext;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment may be detached, or the
                // activity may start finishing, between posting and running.
                if (activity.isFinishing() || !isAdded()) {
                    return;
                }
                if (loadingDialog == null) {
                    // Built on the activity context rather than the fragment, and reused until
                    // onDestroyView clears it.
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setMessage("加载中");
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 出错时结束加载并提示错误
     */
    public void showError(final String msg) {
        final android.app.Activity activity = mContext;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialogLoading();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showError(int resId) {
        if (mContext != null) {
            // Resolves the string through the host activity, and is skipped while no activity is
            // attached.
            showError(mContext.getString(resId));
        }
    }

    @Override
    public void onDestroyView() {
        // 视图销毁时关闭加载框，避免窗口泄漏
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared so that when the fragment's view is created again, showDialogLoading builds a
        // new dialog.
        loadingDialog = null;
        super.onDestroyView();
    }
}
