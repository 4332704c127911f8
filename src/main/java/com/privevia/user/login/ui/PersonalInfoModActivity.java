/*
 * A single edit screen for several profile fields, chosen by the modType extra. launch packs the
 * title, the type key and the current value into the Intent, and onCreate reads them back. It then
 * shows either the sex radio group or the text input, and sets the hint that fits the type. Saving
 * and sex selection are handled by PersonalInfoModSaveListener and SexCheckedListener, which get
 * this activity and so reach its public fields such as mEtModValue, modType and newModSexValue.
 */
package com.privevia.user.login.ui;

import app.util.ToastUtil;
import app.user.util.UserHelper;
import app.login.callback.PersonalInfoModCloseListener;
import app.login.callback.PersonalInfoModSaveListener;
import app.login.callback.SexCheckedListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.belrirel.asmr.R;

/**
 * 修改昵称、性别、地址、微信、邮箱等
 *
 */
public class PersonalInfoModActivity extends BaseActivity {

    public ImageView mIvBack;//返回按钮
    public TextView mTvToolbarTitle;//标题

    public EditText mEtModValue;//输入框
    public View mLlModValue;//修改值
    public RadioButton mRadioButtonNan;//单选按钮(性别)
    public RadioButton mRadioButtonNv;
    public RadioGroup mRadioGroupSex;
    public Button mBtnMod;//修改按钮

    /**
     * Keys shared by launch and onCreate; if only one side changes, getStringExtra returns null.
     */
    public static final String EXTRA_MODTYPE = "extra_modtype";
    public static final String EXTRA_MODTITLE = "extra_modtitle";
    public static final String EXTRA_MODVALUE = "extra_modvalue";
    public UserDO mUserDO;
    public String title;
    public String modType;
    public String modValue;
    /**
     * Set from the user's stored sex when modType is "sex", and left at 0 for the other types.
     */
    public int newModSexValue;//性别修改值
    /**
     * 启动页面
     *
     * @param title    标题
     * @param modType  修改类型
     * @param modValue 需要修改的值
     */
    public static void launch(Context context, String title, String modType, String modValue) {
        // Each call starts a new screen from the given context with the three values as string
        // extras.
        Intent intent = new Intent(context, PersonalInfoModActivity.class);
        intent.putExtra(EXTRA_MODTITLE, title);
        intent.putExtra(EXTRA_MODTYPE, modType);
        intent.putExtra(EXTRA_MODVALUE, modValue);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod);
        //设置透明状态栏
        ToastUtil.setTransparentStatusBar(this);
        //设置状态栏黑色字体
        ToastUtil.setStatusBarDarkMode(this, true);
        title = getIntent().getStringExtra(EXTRA_MODTITLE);
        modType = getIntent().getStringExtra(EXTRA_MODTYPE);
        modValue = getIntent().getStringExtra(EXTRA_MODVALUE);
        mUserDO = UserHelper.getLoginUser();
        // Without a login user the screen closes before any view is bound, and the return skips
        // the rest of onCreate.
        if (mUserDO == null) {
            this.finish();
            ToastUtil.showErrorToast("请先登录");
            return;
        }
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new PersonalInfoModCloseListener(this));

        mTvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        mTvToolbarTitle.setText(title);
        mRadioButtonNan = findViewById(R.id.radiobutton_nan);
        mRadioButtonNv = findViewById(R.id.radiobutton_nv);
        mRadioGroupSex = findViewById(R.id.radiogroup_sex);
        mRadioGroupSex.setOnCheckedChangeListener(new SexCheckedListener(this));
        mLlModValue = findViewById(R.id.ll_modvalue);
        mEtModValue = findViewById(R.id.et_modvalue);
        // The text is set for every type; the input and its container are only made visible for
        // types other than "sex".
        mEtModValue.setText(modValue);
        mBtnMod = findViewById(R.id.btn_mod);
        mBtnMod.setOnClickListener(new PersonalInfoModSaveListener(this));
        // The hint follows the type key; an unknown key keeps the layout's own hint.
        if ("address".equals(modType)) {//地址
            mEtModValue.setHint("地址");
        } else if ("wechat".equals(modType)) {//微信号
            mEtModValue.setHint("微信号");
        } else if ("email".equals(modType)) { //邮箱地址
            mEtModValue.setHint("修改邮箱");
        } else if ("nickname".equals(modType)) {//昵称
            mEtModValue.setHint("昵称");
        }

        if ("sex".equals(modType)) {
            mRadioGroupSex.setVisibility(View.VISIBLE);
            // Code 1 checks 男; any other value checks 女, including 0 and 2, so one radio button is
            // always checked.
            newModSexValue = mUserDO.getSex();
            if (newModSexValue == 1) {
                mRadioButtonNan.setChecked(true);
            } else {
                mRadioButtonNv.setChecked(true);
            }
        } else {

            // Non-sex types show the text input, and the radio group keeps the visibility the
            // layout gives it.
            mLlModValue.setVisibility(View.VISIBLE);
            mEtModValue.setVisibility(View.VISIBLE);
        }
    }
}
