/*
 * Dialog button handler that puts the stored keyword on the clipboard through
 * FileUtils.copyToClipboard, then shows a long toast telling the user to paste it into the app
 * store search bar.
 */
package app.support;

import app.core.util.FileUtils;
import app.util.ToastUtil;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 复制关键字
 */
public class CopyKeywordListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final String keyword;

    public CopyKeywordListener(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileUtils.copyToClipboard(context, keyword);
        ToastUtil.showLongToast("关键字已复制，请打开应用商店在搜索栏里粘贴搜索即可");
    }
}
