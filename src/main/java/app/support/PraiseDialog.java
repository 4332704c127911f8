/*
 * Shows a review prompt only when the praise config is "1" and the user is not a VIP. The first
 * dialog either copies the sale_wechat config value or opens a second dialog with rating steps
 * that names the app. That second dialog's buttons copy the name as a keyword or simply close.
 */
package app.support;

import app.net.HttpUtils;
import app.user.util.UserHelper;
import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.util.text.StringOps;

import android.content.Context;
import android.content.DialogInterface;

public class PraiseDialog {

    // 配置开启且非vip用户时弹出好评弹窗
    public static void showPraiseDialog(Context context) {
        // Any value other than the exact string "1", including null, disables the prompt.
        if (!"1".equals(HttpUtils.getAppConfig("praise"))) {
            return;
        }
        if (UserHelper.isVipUser()) {
            return;
        }
        // Config values are read once here and captured by the click listeners below.
        String title = HttpUtils.getAppConfig("praise_title");
        String msg = HttpUtils.getAppConfig("praise_desc");
        String saleWechat = HttpUtils.getAppConfig("sale_wechat");

        CustomDialog dialog = new CustomDialog(context);
        dialog.title = title;
        dialog.message = msg;
        dialog.cancelable = true;

        // 复制微信
        DialogInterface.OnClickListener copyWechatListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each listener dismisses its own dialog before acting.
                dialog.dismiss();
                FileUtils.copyToClipboard(context, saleWechat);
                ToastUtil.showToast("微信号已经复制");
            }
        };
        dialog.negativeText = "复制微信";
        dialog.negativeListener = copyWechatListener;

        // 前往好评
        DialogInterface.OnClickListener praiseListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The keyword is the app's display name from ToastUtil.getAppName; it appears in
                // the steps text and is given to CopyKeywordListener.
                String keyword = ToastUtil.getAppName(context);
                String msg = StringOps.concatTriple(" 打开手机自带的应用商店 \n\n去搜索关键字：  “", keyword, "”  \n\n并且给5星好评和15字的评论，即可获得会员！");

                // The steps dialog opens after the first one is dismissed; its positive button
                // only closes it.
                CustomDialog stepsDialog = new CustomDialog(context);
                stepsDialog.title = "好评操作步骤";
                stepsDialog.message = msg;
                stepsDialog.cancelable = true;
                // 复制关键字
                CopyKeywordListener copyKeywordListener = new CopyKeywordListener(context, keyword);
                stepsDialog.negativeText = "复制关键字";
                stepsDialog.negativeListener = copyKeywordListener;
                // 好的
                DismissListener dismissListener = new DismissListener();
                stepsDialog.positiveText = "我知道了";
                stepsDialog.positiveListener = dismissListener;

                stepsDialog.show();
            }
        };
        dialog.positiveText = "去好评";
        dialog.positiveListener = praiseListener;

        dialog.show();
    }
}
