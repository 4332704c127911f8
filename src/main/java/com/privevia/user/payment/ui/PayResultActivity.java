/*
 * Confirmation screen that PayActivity opens after a successful payment; its go_main button and
 * the back key close it. It reads PayActivity's static payCallback and casts it to VipPayCallback.
 */
package com.privevia.user.payment.ui;

import app.listener.VipPayCallback;
import app.util.ToastUtil;

import android.os.Bundle;
import android.view.View;

import com.privevia.assemble.base.BaseActivity;
import com.belrirel.asmr.R;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
    public View goMainButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(PayActivity.payCallback!=null){
            VipPayCallback vipPayCallback = (VipPayCallback) PayActivity.payCallback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ToastUtil.setupStatusBar(this);
        goMainButton = findViewById(R.id.go_main);
        goMainButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(PayActivity.payCallback!=null){
            VipPayCallback vipPayCallback = (VipPayCallback) PayActivity.payCallback;
        }
        // PayActivity finished itself right after starting this screen, so finishing here returns
        // to the screen below it.
        finish();
    }
}
