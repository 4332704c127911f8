/*
 * Phone-binding screen with a cooldown on sending the SMS code. onCreate checks the login user,
 * fills in the current phone and creates a 60-second TimeCount, which it hands to
 * PhoneModSendCodeListener together with this activity. TimeCount is an inner class that changes
 * mTvSmsCode on each tick and at the end, and onDestroy cancels it so no ticks outlive the screen.
 * PhoneModSubmitListener handles the submit through the activity's public fields.
 */
package com.privevia.user.login.ui;

import app.util.ToastUtil;
import app.user.util.UserHelper;
import app.login.callback.PhoneModCloseListener;
import app.login.callback.PhoneModSendCodeListener;
import app.login.callback.PhoneModSubmitListener;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.belrirel.asmr.R;

public class PersonalInfoModPhoneActivity extends BaseActivity{
    public ImageView mIvBack;
    public EditText mEtPhone;
    public EditText mEtSmsCode;
    public TextView mTvSmsCode;
    public Button mBtnMod;
    public UserDO mUserDO;
    public TimeCount myTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod_phone);
        //设置透明状态栏
        ToastUtil.setTransparentStatusBar(this);
        //设置状态栏黑色字体
        ToastUtil.setStatusBarDarkMode(this, true);
        mUserDO = UserHelper.getLoginUser();

        // Returns before myTime is created, so onDestroy may see it as null.
        if (mUserDO == null) {
            this.finish();
            ToastUtil.showErrorToast("请先登录");
            return;
        }

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new PhoneModCloseListener(this));

        mEtPhone = findViewById(R.id.et_phone);
        mEtPhone.setText(mUserDO.getPhone());
        mEtSmsCode = findViewById(R.id.et_sms_code);

        //验证码
        mTvSmsCode = findViewById(R.id.tv_sms_code);

        // 60000 ms in total with a tick every 1000 ms, so the countdown shows about 60 seconds.
        myTime = new TimeCount(60000, 1000);
        mTvSmsCode.setOnClickListener(new PhoneModSendCodeListener(this, myTime));

        mBtnMod = findViewById(R.id.btn_mod);
        mBtnMod.setOnClickListener(new PhoneModSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate; cancel stops ticks from touching the
        // views of a destroyed activity.
        if (myTime != null) myTime.cancel();
    }

    /**
     * Non-static inner class, so it reaches mTvSmsCode and getResources of the activity that made
     * it.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Makes the code button clickable again and restores its normal color and label.
            mTvSmsCode.setClickable(true);
            mTvSmsCode.setTextColor(getResources().getColor(R.color.login_v2_sms_code));
            mTvSmsCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left; integer division
            // turns 59400 ms into "重新获取(59)".
            mTvSmsCode.setClickable(false);
            mTvSmsCode.setTextColor(getResources().getColor(R.color.login_v2_sms_code_pressed));
            mTvSmsCode.setText(
                    String.format("重新获取(%s)", millisUntilFinished / 1000)); //设置倒计时时间
        }
    }
}
