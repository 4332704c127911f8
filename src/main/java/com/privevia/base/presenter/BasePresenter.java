/*
 * A presenter base that holds its View for its whole life; start only asks that View to show the
 * loading dialog.
 */
package com.privevia.base.presenter;

/**
 * Presenter 基类：持有 View，start() 让 View 进入加载状态
 */
public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {

    private final V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void start() {
        V view = mView;
        // A null view is allowed; start then does nothing.
        if (view != null) {
            view.showDialogLoading();
        }
    }
}
