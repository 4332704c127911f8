/*
 * Builds the user profile tab: header, VIP banner and a menu of actions, each wired to its own
 * click listener. Several entries depend on remote settings read through HttpUtils.getAppConfig,
 * such as the share phone number, the praise text and whether the praise item and app banner are
 * shown. refreshUserInfo fills the header from UserHelper and runs at the end of initWidget, on
 * restart and on resume, so it relies on the views assigned in initWidget.
 */
package com.belrirel.asmr.frags;

import app.fragment.FeedbackClickListener;
import app.fragment.LoginCheckClickListener;
import app.fragment.PersonalInfoClickListener;
import app.fragment.SettingsClickListener;
import app.fragment.ShareAppClickListener;
import app.fragment.VipCenterClickListener;
import app.fragment.OnlineServiceClickListener;
import app.fragment.PraiseClickListener;
import app.net.HttpUtils;
import app.user.util.UserHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.app.Fragment;
import com.privevia.base.util.GlideUtil;
import com.privevia.user.share.ShareAppFragment;
import com.belrirel.asmr.R;

public class MyFragment extends Fragment {

    public ImageView headImage;
    public TextView nameText;
    public ImageView vipIcon;
    public ImageView vipAdImage;
    public TextView praiseText;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        // The title layout is passed for immersive status-bar handling before the other views are
        // wired.
        setImmersionView(root.findViewById(R.id.layout_title));

        //设置点击事件
        root.findViewById(R.id.im_settings).setOnClickListener(new SettingsClickListener(this));
        headImage = root.findViewById(R.id.im_head);
        nameText = root.findViewById(R.id.tv_name);
        vipIcon = root.findViewById(R.id.im_vip);
        vipAdImage = root.findViewById(R.id.im_vip_ad);
        // Avatar and name each get their own LoginCheckClickListener instance, so either one
        // starts the same login check.
        headImage.setOnClickListener(new LoginCheckClickListener(this));
        nameText.setOnClickListener(new LoginCheckClickListener(this));
        vipAdImage.setOnClickListener(new VipCenterClickListener(this));

        //初始化分享信息
        ShareAppFragment.customerServicePhone = HttpUtils.getAppConfig("sale_phone");
        root.findViewById(R.id.tv_share).setOnClickListener(new ShareAppClickListener(this));

        //初始化基本信息
        root.findViewById(R.id.tv_user_info).setOnClickListener(new PersonalInfoClickListener(this));
        root.findViewById(R.id.tv_feedback).setOnClickListener(new FeedbackClickListener(this));
        root.findViewById(R.id.tv_service).setOnClickListener(new OnlineServiceClickListener(this));
        String praiseTitle = HttpUtils.getAppConfig("praise_title");
        praiseText = root.findViewById(R.id.tv_praise);
        praiseText.setText(praiseTitle);
        // Shown only when the config value is exactly "1"; a null or any other value hides it,
        // since "1".equals(null) is false.
        praiseText.setVisibility("1".equals(HttpUtils.getAppConfig("praise")) ? View.VISIBLE : View.GONE);
        praiseText.setOnClickListener(new PraiseClickListener(this));
        root.findViewById(R.id.iv_app_ad).setVisibility(
                "1".equals(HttpUtils.getAppConfig("app_ad")) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.iv_app_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for a fixed package id, not for this app.
                UserHelper.openAppStoreDetail(
                        getContext(),
                        "com.privevia.deep_sleep");
            }
        });

        refreshUserInfo();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Logged in, it loads the avatar through Glide with a default placeholder, shows the nickname
     * or, when that is empty, the phone number, and picks VIP or normal icons. Logged out, it
     * resets all four views to defaults. Only the logged-out branch sets vipAdImage visible; the
     * logged-in branch leaves its visibility as it was.
     */
    public final void refreshUserInfo() {
        //用户登录状态判断
        if (UserHelper.isLoggedIn()) {
            GlideUtil.displayImage(
                    mContext,
                    R.drawable.img_photo_default,
                    UserHelper.getLoginUser().getHeadimg(),
                    headImage
            );

            // A null or empty nickname falls back to the phone number.
            if (TextUtils.isEmpty(UserHelper.getLoginUser().nickname)) {
                nameText.setText(UserHelper.getLoginUser().phone);
            } else {
                nameText.setText(UserHelper.getLoginUser().nickname);
            }

            if (UserHelper.isVipUser()) {
                vipIcon.setImageResource(R.mipmap.icon_user_vip);
                vipAdImage.setImageResource(R.mipmap.user_img_vip);
            } else {
                vipIcon.setImageResource(R.mipmap.icon_user_normal);
                vipAdImage.setImageResource(R.mipmap.im_user_vip_ad);
            }

        } else {
            headImage.setImageResource(R.drawable.img_photo_default);
            nameText.setText(R.string.common_no_login);
            vipIcon.setImageResource(R.mipmap.icon_user_normal);
            vipAdImage.setImageResource(R.mipmap.im_user_vip_ad);
            vipAdImage.setVisibility(View.VISIBLE);
        }

    }
}
