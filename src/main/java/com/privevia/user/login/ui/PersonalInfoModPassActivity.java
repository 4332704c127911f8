/*
 * Password-change screen that only opens for a logged-in user who has a phone number; otherwise it
 * closes with an error toast. It fills the phone field from the user, and
 * PasswordModSubmitListener, which gets this activity, handles the submit through the public
 * fields.
 */
package com.privevia.user.login.ui;

import app.util.ToastUtil;
import app.user.util.UserHelper;
import app.login.callback.PasswordModSubmitListener;
import app.login.callback.PersonalInfoModPassCloseListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.belrirel.asmr.R;

/**
 * 修改密码
 *
 */
public class PersonalInfoModPassActivity extends BaseActivity{
    public ImageView mIvBack;
    public EditText mEtPhone;
    public EditText mEtPassword;
    public Button mBtnMod;
    public UserDO mUser;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod_pass);
        //设置透明状态栏
        ToastUtil.setTransparentStatusBar(this);
        //设置状态栏黑色字体
        ToastUtil.setStatusBarDarkMode(this, true);

        // Read once here; this screen does not refresh the user on resume.
        mUser = UserHelper.getLoginUser();

        // Each failed check calls finish() and returns, so no views are bound and no listeners are
        // attached.
        if (mUser == null) {
            this.finish();
            ToastUtil.showErrorToast("请先登录");
            return;
        }

        // 手机号为空
        if (TextUtils.isEmpty(mUser.getPhone())){
            // A null or empty phone ends the screen here, so the form is only shown to users with
            // a phone on file.
            this.finish();
            ToastUtil.showErrorToast("请先修改手机号再修改密码！");
            return;
        }

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new PersonalInfoModPassCloseListener(this));

        mEtPhone = findViewById(R.id.et_phone);
        // The phone field is filled from the stored user; only the password field starts empty.
        mEtPhone.setText(mUser.getPhone());

        mEtPassword = findViewById(R.id.et_password);

        mBtnMod = findViewById(R.id.btn_mod);
        mBtnMod.setOnClickListener(new PasswordModSubmitListener(this));
    }
}
