/*
 * VIP membership screen that shows the user's avatar and name. It then either offers price tiers
 * to buy or, for users who are already VIP, hides the purchase controls and loads their VIP info.
 * initWidget finds the views and wires the listeners. initData, which depends on those views,
 * sends one request chosen by UserHelper.isVipUser. Price tiles go through onClick, which records
 * the chosen tier in selectedVipPrice, selectedIndex and isLongVip, then calls updatePayAmount to
 * refresh the buy button label. The coupon view opens CouponDialog through CouponSetClickListener,
 * which exposes this activity as a field.
 */
package com.belrirel.asmr.activity;

import app.api.callback.RequestContext;
import app.api.callback.UserVipInfoCallback;
import app.api.callback.UserVipInfoTypeRef;
import app.api.callback.VipPriceTypeRef;
import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.dialog.WechatCouponDialog;
import app.listener.VipCenterBackClickListener;
import app.listener.VipCenterPayClickListener;
import app.listener.VipPriceCallback;
import app.listener.VipUserInfoCallback;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.support.UserUtil;
import app.user.util.UserHelper;
import app.util.text.StringOps;
import app.widget.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.base.app.Activity;
import com.privevia.base.util.GlideUtil;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.domain.CouponDO;
import com.belrirel.asmr.pojo.api.domain.VipPriceV2DO;

/**
 * vip会员开通
 */
public class VipCenterActivity extends Activity implements View.OnClickListener{

    public ImageView headImage;
    public TextView nameText;
    public TextView payButton;
    public TextView expireTimeText;
    public View vipLayout;
    public View longVipLayout;
    public TextView longVipPriceText;
    public TextView longVipOriginalPriceText;
    public View oneYearLayout;
    public TextView oneYearPriceText;
    public TextView oneYearOriginalPriceText;
    public TextView oneYearDayPriceText;
    public View twoYearLayout;
    public TextView twoYearPriceText;
    public TextView twoYearOriginalPriceText;
    public TextView twoYearDayPriceText;
    public View threeYearLayout;
    public TextView threeYearPriceText;
    public TextView threeYearOriginalPriceText;
    public TextView threeYearDayPriceText;
    public View couponSetView;

    public View couponTextLayout;
    public TextView couponRateText;
    public TextView couponCodeText;

    public LoadingDialog loadingDialog;

    /**
     * vip长期
     *  -1
     * vip1年
     *  1
     * vip2年
     *  2
     * vip3年
     *  3
     */
    public int selectedIndex;

    /**
     * Tier price data read by onClick; while it is null, tier clicks change the highlight but
     * leave selectedVipPrice as it was.
     */
    public VipPriceV2DO vipPriceInfo;
    public VipPriceV2DO.VipPrice selectedVipPrice;

    /**
     * The amount shown on the buy button. It keeps its last value, which is 0.0 at first, whenever
     * no tier is selected.
     */
    public double payAmount;
    /**
     * The coupon applied in updatePayAmount when it is not null; its rate adjusts the tier price.
     */
    public CouponDO coupon;
    /**
     * True only when the long-term tile was the last tile clicked.
     */
    public boolean isLongVip;

    public static final int STATE_NONE = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_open_membership;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The loading dialog is built here because initData shows it on both request paths.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中");

        setImmersionView(findViewById(R.id.layout_title));
        findViewById(R.id.im_back).setOnClickListener(new VipCenterBackClickListener(this));

        headImage = findViewById(R.id.im_head);
        nameText = findViewById(R.id.tv_name);
        // The avatar path comes from saved preferences, and img_photo_default is the placeholder
        // resource given to Glide.
        GlideUtil.displayImage(mContext, R.drawable.img_photo_default
                , ToastUtil.getSpString("sp_name_user_head_path", "sp_key_user_head_path", ""), headImage);
        // Falls back to the phone number when the nickname is empty or null.
        if (TextUtils.isEmpty(UserHelper.getLoginUser().nickname)) {
            nameText.setText(UserHelper.getLoginUser().phone);
        } else {
            nameText.setText(UserHelper.getLoginUser().nickname);
        }
        payButton = findViewById(R.id.tv_pay);
        payButton.setOnClickListener(new VipCenterPayClickListener(this));

        expireTimeText = findViewById(R.id.tv_expire_time);

        vipLayout = findViewById(R.id.ll_vip);
        longVipLayout = findViewById(R.id.rl_long_vip);
        longVipPriceText = findViewById(R.id.tv_long_vip_price);
        longVipOriginalPriceText = findViewById(R.id.tv_long_vip_original_price);
        longVipLayout.setOnClickListener(this);

        oneYearLayout = findViewById(R.id.ll_1_year_vip);
        oneYearPriceText = findViewById(R.id.tv_1_year_vip_price);
        oneYearOriginalPriceText = findViewById(R.id.tv_1_year_vip_original_price);
        oneYearDayPriceText = findViewById(R.id.tv_1_year_vip_day_price);
        oneYearLayout.setOnClickListener(this);

        twoYearLayout = findViewById(R.id.ll_2_year_vip);
        twoYearPriceText = findViewById(R.id.tv_2_year_vip_price);
        twoYearOriginalPriceText = findViewById(R.id.tv_2_year_vip_original_price);
        twoYearDayPriceText = findViewById(R.id.tv_2_year_vip_day_price);
        twoYearLayout.setOnClickListener(this);

        threeYearLayout = findViewById(R.id.ll_3_year_vip);
        threeYearPriceText = findViewById(R.id.tv_3_year_vip_price);
        threeYearOriginalPriceText = findViewById(R.id.tv_3_year_vip_original_price);
        threeYearDayPriceText = findViewById(R.id.tv_3_year_vip_day_price);
        threeYearLayout.setOnClickListener(this);

        findViewById(R.id.tv_contact_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact-sales link opens a new WechatCouponDialog on each tap.
                WechatCouponDialog dialog = new WechatCouponDialog(VipCenterActivity.this);
                dialog.show();
            }
        });

        couponSetView = findViewById(R.id.tv_coupon_set);
        // This activity is handed to the coupon listener, which then passes itself to the dialog's
        // callback.
        couponSetView.setOnClickListener(new CouponSetClickListener(this));

        // 协议
        findViewById(R.id.tv_vip_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement link opens the fixed VIP agreement page in the in-app web view.
                H5WebviewActivity.start(VipCenterActivity.this, "http://cms.contentserver.example/content/page?id=270");
            }
        });

        findViewById(R.id.ll_coupon);
        couponTextLayout = findViewById(R.id.ll_coupon_text);
        couponTextLayout.setVisibility(View.GONE);
        couponRateText = findViewById(R.id.tv_coupon_rate);
        couponCodeText = findViewById(R.id.tv_coupon_code);
    }

    @Override
    public void initData() {
        super.initData();
        // Non-VIP users get the price list and the purchase area. VIP users get their VIP info by
        // user_id, and the purchase area and pay button are hidden.
        if (!UserHelper.isVipUser()) {
            loadingDialog.show();
            RequestContext requestContext = new RequestContext();
            VipPriceCallback priceCallback = new VipPriceCallback(this);
            HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://matrix.appserver.example/asmr/fetchUserVipPriceV2"), 2);
            // The price request carries only the common parameters. One RequestContext is shared
            // by the type reference and both callback layers, and VipPriceCallback holds this
            // activity.
            request.addCommonParams();
            VipPriceTypeRef typeRef = new VipPriceTypeRef(requestContext);
            app.api.callback.VipPriceCallback apiCallback = new app.api.callback.VipPriceCallback(requestContext, priceCallback);
            ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(requestContext, apiCallback);
            request.resultType = typeRef;
            ApiResult result = (ApiResult) request.execute(callbackAdapter);
            // Visibility is set right after execute, without checking the result it returns.
            vipLayout.setVisibility(View.VISIBLE);
            expireTimeText.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
        } else {
            loadingDialog.show();
            int userId = UserHelper.getLoginUser().id;
            RequestContext requestContext = new RequestContext();
            String userIdText = String.valueOf(userId);
            VipUserInfoCallback userInfoCallback = new VipUserInfoCallback(this);
            HttpRequest request = new HttpRequest(HttpUtils.encodeQueryParams("http://matrix.appserver.example/asmr/fetchUserVipInfo"), 2);
            // The VIP info request adds user_id as a decimal string before the common parameters.
            request.addParam("user_id", userIdText);
            request.addCommonParams();
            UserVipInfoTypeRef typeRef = new UserVipInfoTypeRef(requestContext);
            UserVipInfoCallback apiCallback = new UserVipInfoCallback(requestContext, userInfoCallback);
            ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(requestContext, apiCallback);
            request.resultType = typeRef;
            ApiResult result = (ApiResult) request.execute(callbackAdapter);
            vipLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        }

    }

    /**
     * Recomputes payAmount from the selected tier's nowPrice. When a coupon is set, it combines
     * that price with coupon.rate through FileUtils.multiply2, then writes the amount into the buy
     * button label. With no tier selected, the previous payAmount is shown unchanged.
     */
    public final void updatePayAmount() {
        if (selectedVipPrice != null) {
            payAmount = selectedVipPrice.nowPrice;
            if (coupon != null) {
                payAmount = FileUtils.multiply2(payAmount, coupon.rate);
            }
        }
        // The label is rebuilt in full on each call, so repeated calls replace the text instead of
        // appending to it.
        payButton.setText(StringOps.startBuilder("立即购买 （¥")
                .append(payAmount)
                .append("）")
                .toString());

    }

    /**
     * Opens the screen only when UserUtil.checkLogin returns true for the given context; otherwise
     * nothing is started here.
     */
    public static void start(Context cxt) {
        if (UserUtil.checkLogin(cxt)) {
            Intent intent = new Intent();
            intent.setClass(cxt, VipCenterActivity.class);
            cxt.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile click highlights that tile and resets the other three, stores its tier and
        // selectedIndex, then refreshes the amount. Clicks on any id other than the four tiles are
        // ignored.
        if (R.id.rl_long_vip == v.getId()) {
            // The long-term tile uses the layout-style drawables, while the three year tiles use
            // the plain selected and unselect ones.
            longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_selected);
            oneYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            twoYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            threeYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            if (vipPriceInfo != null) {
                selectedVipPrice = vipPriceInfo.vip_long_year;
            }
            isLongVip = true;
            selectedIndex = -1;
            updatePayAmount();
        } else if (R.id.ll_1_year_vip == v.getId()) {
            longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            oneYearLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            twoYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            threeYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            if (vipPriceInfo != null) {
                selectedVipPrice = vipPriceInfo.vip_1_year;
            }
            isLongVip = false;
            selectedIndex = 1;
            updatePayAmount();
        } else if (R.id.ll_2_year_vip == v.getId()) {
            longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            oneYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            twoYearLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            threeYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            if (vipPriceInfo != null) {
                selectedVipPrice = vipPriceInfo.vip_2_year;
            }
            isLongVip = false;
            selectedIndex = 2;
            updatePayAmount();
        } else if (R.id.ll_3_year_vip == v.getId()) {
            longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            oneYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            twoYearLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            threeYearLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            if (vipPriceInfo != null) {
                selectedVipPrice = vipPriceInfo.vip_3_year;
            }
            isLongVip = false;
            selectedIndex = 3;
            updatePayAmount();
        }
    }
}
