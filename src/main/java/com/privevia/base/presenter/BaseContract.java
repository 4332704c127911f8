package com.privevia.base.presenter;

/**
 * MVP 基础契约：Presenter 负责加载数据，View 负责展示加载状态、数据和错误
 */
public interface BaseContract {

    interface Presenter {
        // 开始一次加载（通知 View 显示加载中）
        void start();
    }

    /**
     * None of these methods uses P. It only ties a View to its Presenter type.
     */
    interface View<P extends Presenter> {
        // 加载开始时显示加载框
        void showDialogLoading();

        // 数据到达或出错后关闭加载框
        void hideDialogLoading();

        // 显示错误信息，同时结束加载状态
        void showError(String msg);
    }
}
