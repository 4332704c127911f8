/*
 * Shows the update prompt built from the update_url, update_title and update_desc config values,
 * unless the current hour is blocked. Its upgrade button opens a second, non-cancelable dialog
 * that offers a browser route or a download route, both given the same URL and context. In forced
 * mode the first dialog has no later button and is marked non-cancelable.
 */
package app.support;

import app.net.HttpUtils;
import app.util.Logger;
import app.dialog.custom.CustomDialog;

import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateDialog {
    public static UpdateDialog instance;

    public final void showUpdateDialog(Context context, boolean isForce) {
        long now = System.currentTimeMillis();
        // 在以下小时内不弹出更新
        SimpleDateFormat sdf = new SimpleDateFormat("H");
        String nowHour = sdf.format(now);
        List<String> blackList = new ArrayList<>();
        blackList.add("9");
        blackList.add("10");
        blackList.add("11");

        blackList.add("13");
        blackList.add("14");
        blackList.add("15");
        blackList.add("16");
        blackList.add("17");
        blackList.add("18");
        if (blackList.contains(nowHour)) {
            Logger.log("不在更新的时间段内");
            return;
        }

        String updateUrl = HttpUtils.getAppConfig("update_url");
        String updateTitle = HttpUtils.getAppConfig("update_title");
        String updateDesc = HttpUtils.getAppConfig("update_desc");

        CustomDialog updateDialog = new CustomDialog(context);
        updateDialog.cancelable = !isForce;
        updateDialog.title = updateTitle;
        updateDialog.message = updateDesc;

        // 立即升级
        DialogInterface.OnClickListener upgradeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first dialog closes before the choice appears; the choice dialog is marked
                // non-cancelable, so one route must be picked.
                dialog.dismiss();
                CustomDialog dlgSelect = new CustomDialog(context);
                dlgSelect.cancelable = false;
                dlgSelect.title = "升级方式";
                dlgSelect.message = "任选一种升级方式";

                // 浏览器升级
                BrowserUpdateListener browserListener = new BrowserUpdateListener(UpdateDialog.this, updateUrl, context);
                dlgSelect.negativeText = "浏览器升级";
                dlgSelect.negativeListener = browserListener;

                // 下载升级
                ApkUpdateClickListener downloadListener = new ApkUpdateClickListener(UpdateDialog.this, context, updateUrl);
                dlgSelect.positiveText = "下载升级";
                dlgSelect.positiveListener = downloadListener;

                dlgSelect.show();
            }
        };
        updateDialog.positiveText = "立即升级";
        updateDialog.positiveListener = upgradeListener;

        // 稍后操作
        if (!isForce) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            updateDialog.negativeText = "稍后操作";
            updateDialog.negativeListener = cancelListener;
        }
        updateDialog.show();
    }
}
