/*
 * Shows a share poster for the running app: the app's icon, name and QR code, plus the user's
 * coupon amount and code. onCreate reads a UserShareDO extra and caches the poster views. It then
 * builds a table of ShareAppItem entries mapping package names to QR and icon resources, opens the
 * tip dialog, and looks up the current package in that table to choose the images. The dialog's
 * second button opens a tel: URI built from a static phone field on ShareAppFragment.
 */
package com.privevia.user.share;

import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.user.cash.SharePosterLongClickListener;
import app.util.text.StringOps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.user.api.domain.UserShareDO;
import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends AppCompatActivity {
    /**
     * These view references are assigned in onCreate after setContentView and are null before
     * then.
     */
    public ImageView appIconView;
    public TextView appNameView;
    public ImageView qrCodeView;
    public TextView couponMoneyView;
    public TextView couponCodeView;
    public TextView couponMoneyTipsView;
    /**
     * Filled once in onCreate, and later searched in insertion order, so the first entry with a
     * matching package name wins.
     */
    public List<ShareAppItem> appItems = new ArrayList<>();
    public static final int ZERO_INDEX = 0;
    /**
     * Stays null when the launching intent has no EXTRA_USERSHAREDO extra, in which case the
     * coupon fields keep their layout text.
     */
    public UserShareDO userShare;

    /**
     * 提示用户截屏分享，并提供联系客服入口
     */
    public void showTipDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.title = "温馨提示";
        dialog.message = "使用手机截屏，将此页面截图然后分享给你的好友或者分享到朋友圈即可！";
        dialog.positiveText = "知道了";
        // The positive button only closes the dialog and leaves the poster on screen.
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        dialog.negativeText = "联系客服";
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The number is read from a static field when the button is clicked, so it is
                // whatever ShareAppFragment holds at that moment.
                String phone = ShareAppFragment.customerServicePhone;
                Intent intent = new Intent();
                // ACTION_VIEW on a tel: URI hands the number to a handling app, usually the
                // dialer, rather than placing the call directly.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + phone));
                SharePosterActivity.this.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        ToastUtil.adaptStatusBar(this);
        this.userShare = (UserShareDO) getIntent().getSerializableExtra("EXTRA_USERSHAREDO");
        View rootView = findViewById(R.id.rootView);
        // A long press anywhere on the root view goes to SharePosterLongClickListener, which
        // receives this activity.
        rootView.setOnLongClickListener(new SharePosterLongClickListener(this));
        appIconView = findViewById(R.id.iv_app_icon);
        appNameView = findViewById(R.id.tv_app_name);
        qrCodeView = findViewById(R.id.iv_app_qr);
        couponMoneyTipsView = findViewById(R.id.tv_coupon_money_tips);
        couponMoneyView = findViewById(R.id.tv_coupon_money);
        couponCodeView = findViewById(R.id.tv_coupon_code);
        // Arguments are package name, then QR resource, then icon resource; ShareAppItem's
        // constructor takes them in the same order.
        addPosterItem(this, "com.fingerplay.autodial", R.mipmap.qr_autodial, R.mipmap.ic_launcher_autodial, appItems);
        addPosterItem(this, "com.geekercs.dialmanager", R.mipmap.qr_dialmanager, R.mipmap.ic_launcher_dialmanager, appItems);
        addPosterItem(this, "com.fingerplay.cloud_keyuan", R.mipmap.qr_blucloud, R.mipmap.ic_launcher_blucloud, appItems);
        addPosterItem(this, "com.privevia.deep_sleep", R.mipmap.qr_whitenoise, R.mipmap.ic_launcher_whitenoise, appItems);
        addPosterItem(this, "com.belrirel.asmr", R.mipmap.qr_chaoxinoise, R.mipmap.ic_launcher_chaoxinoise, appItems);
        addPosterItem(this, "com.privevia.xunjituoke", R.mipmap.qr_xunjituoke, R.mipmap.ic_launcher_xunjituoke, appItems);
        addPosterItem(this, "com.geekercs.lubantuoke", R.mipmap.qr_lubantuoke, R.mipmap.ic_launcher_lubantuoke, appItems);
        addPosterItem(this, "com.geekercs.bajiekeyuan", R.mipmap.qr_bajiekeyuan, R.mipmap.ic_launcher_bajiekeyuan, appItems);
        addPosterItem(this, "com.blulion.yijiantuoke", R.mipmap.qr_yijiiantuoke, R.mipmap.ic_launcher_yijiantuoke, appItems);
        addPosterItem(this, "com.blulion.hand_keyuan", R.mipmap.qr_handkeyuan, R.mipmap.ic_launcher_handkeyuan, appItems);
        addPosterItem(this, "com.blulion.keyuanbao", R.mipmap.qr_kelaibao, R.mipmap.ic_launcher_kelaibao, appItems);
        // Added directly rather than through addPosterItem, so this entry is always
        // present in the list whatever that helper decides for the others.
        appItems.add(new ShareAppItem("com.fingerplay.huoyancha", R.mipmap.qr_lanyancha, R.mipmap.ic_launcher_lanyancha));
        // show() does not block, so the dialog appears over the poster while the rest of onCreate
        // fills in the views.
        showTipDialog();
        String packageName = ToastUtil.getAppPackageName(this);
        String appName = ToastUtil.getAppName(this);
        ShareAppItem shareAppItem = null;
        // Linear search by exact package name. If no entry matches, shareAppItem stays null and
        // the icon and QR views keep whatever the layout gives them.
        for (ShareAppItem tempShareAppItem : appItems) {
            if (packageName.equals(tempShareAppItem.packageName)) {
                shareAppItem = tempShareAppItem;
                break;
            }
        }
        if (shareAppItem != null) {
            appIconView.setImageResource(shareAppItem.iconRes);
            qrCodeView.setImageResource(shareAppItem.qrCodeRes);
        }
        // The name comes from the running app itself, not from the table, so it is set even when
        // no entry matched.
        appNameView.setText(appName);
        if(userShare!=null) {
            // Amounts below 1 are shown as a discount: the amount and 10 go to FileUtils.multiply2
            // and "折" is appended. Amounts of 1 or more are shown as a yuan sum with a "￥" prefix,
            // each with its own tip text.
            if(userShare.getShare_code_money()<1){
                String discount = FileUtils.multiply2(userShare.getShare_code_money(),10)+"折";
                couponMoneyView.setText(discount);
                couponMoneyTipsView.setText("输入优惠码\n可立即享受");
            }else{
                couponMoneyView.setText(StringOps.startBuilder("￥").append(userShare.getShare_code_money()).toString());
                couponMoneyTipsView.setText("输入优惠码\n可立即优惠");
            }
            couponCodeView.setText(String.valueOf(userShare.share_code));
        }
    }

    /**
     * A non-static inner class, so every item keeps a reference to the activity that created it.
     */
    public class ShareAppItem {
        public String packageName;
        public int qrCodeRes;
        public int iconRes;

        public ShareAppItem(String packageName, int qrCodeRes, int iconRes) {
            this.packageName = packageName;
            this.qrCodeRes = qrCodeRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * ShareAppItem is an inner class, so it must be created through the host activity instance.
     */
    public static void addPosterItem(SharePosterActivity host, String packageName, int qrCodeRes, int iconRes, List to) { to.add(host.new ShareAppItem(packageName, qrCodeRes, iconRes)); }
}
