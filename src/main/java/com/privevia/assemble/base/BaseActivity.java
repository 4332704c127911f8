/*
 * Base activity that points its activity and context fields at itself during onCreate, so
 * subclasses and their listeners can reach it through them. Both fields are null until then.
 */
package com.privevia.assemble.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类：onCreate 时记下自身，供子类及其监听器以 activity / context 引用
 */
public class BaseActivity extends AppCompatActivity {

    public Activity activity;
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
    }
}
