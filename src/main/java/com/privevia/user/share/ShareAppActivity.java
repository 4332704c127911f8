/*
 * Shows ShareAppFragment in the fl_fragment container, replacing a fragment already there or
 * adding it when the container is empty.
 */
package com.privevia.user.share;

import app.util.ToastUtil;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrirel.asmr.R;

/**
 * 申请提现的主页
 */
public class ShareAppActivity extends AppCompatActivity {

    public ShareAppFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        ToastUtil.setupStatusBar(this);

        fragment = new ShareAppFragment();

        FragmentManager manager = getSupportFragmentManager();
        manager.findFragmentById(R.id.fl_fragment);

        FragmentTransaction transaction = manager.beginTransaction();
        // 0 for all four enter and exit slots means no custom animation resource is used.
        transaction.setCustomAnimations(NO_ANIMATION, NO_ANIMATION, NO_ANIMATION, NO_ANIMATION);
        // 已有 Fragment 时替换，否则添加
        if (manager.findFragmentById(R.id.fl_fragment) != null) {
            transaction.replace(R.id.fl_fragment, fragment, "");
        } else {
            transaction.add(R.id.fl_fragment, fragment, "");
        }
        // Commits even if the activity state is already saved, at the cost that the change may be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static final int NO_ANIMATION = 0;
}
