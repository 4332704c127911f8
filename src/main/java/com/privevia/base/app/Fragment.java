/*
 * A base fragment that inflates getContentLayoutId, passes its arguments to initArgs and then
 * calls initWidget with the root view, all inside onCreateView. initData follows in onViewCreated,
 * so the widgets already exist when it runs. An onResume counter flag turns every resume after the
 * first into an onRestart call.
 */
package com.privevia.base.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment 基类：onCreateView 中按 initArgs -> initWidget 初始化，视图创建后 initData；
 * 再次回到前台时回调 onRestart
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {

    /**
     * Set from requireActivity in onAttach, so it is null until the fragment is attached.
     */
    public android.app.Activity mContext;

    // 是否已经 resume 过一次，之后的 resume 视为重新回到前台
    private boolean resumed;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        View root = inflater.inflate(getContentLayoutId(), container, false);
        // 没有参数时传空 Bundle，缺失的值读出默认值
        Bundle args = getArguments();
        initArgs(args != null ? args : new Bundle());
        initWidget(root, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so views found in initWidget are ready.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume only sets the flag. The flag is a plain field that is not saved in
        // the Bundle, so a recreated fragment treats its next resume as the first again.
        if (resumed) {
            onRestart();
        } else {
            resumed = true;
        }
    }

    public abstract int getContentLayoutId();

    /**
     * 接收 getArguments() 的参数，在 initWidget 之前调用，子类覆写
     */
    public void initArgs(Bundle bundle) {
        // 钩子：默认不读取参数
    }

    /**
     * 初始化控件，子类覆写
     */
    public void initWidget(View root, Bundle savedInstanceState) {
        // 钩子：默认没有控件需要初始化
    }

    /**
     * 初始化数据，视图创建完成后调用，子类覆写
     */
    public void initData() {
        // 钩子：默认没有数据需要加载
    }

    /**
     * 界面重新回到前台（第一次之后的 onResume）时调用，子类覆写
     */
    public void onRestart() {
        // 钩子：默认无需刷新
    }

    /**
     * 让标题栏位于状态栏之下
     */
    public void setImmersionView(View view) {
        // Delegates to the Activity base class helper, so the padding rule is the same for screens
        // and fragments.
        Activity.padStatusBar(view);
    }
}
