/*
 * Shows a contact dialog on click with two choices. The positive button opens a tel: URI for
 * phone. The negative button dismisses the dialog, copies phone to the clipboard and tries to open
 * another app's launcher activity by explicit component. If that launch fails, it shows a toast
 * asking the user to open the app by hand.
 */
package app.contact;

import app.dialog.custom.CustomDialog;
import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.util.text.StringOps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 联系客服点击监听器
 */
public class ServiceContactListener implements View.OnClickListener{
	/** 所在Activity */
	public final Activity activity;
	/** 客服电话，同时作为微信号复制 */
	public final String phone;
	
	public ServiceContactListener(Activity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onClick(View v) {
		CustomDialog contactDialog = new CustomDialog(activity);
		contactDialog.title = "咨询客服";
		contactDialog.positiveText = "电话咨询";
		contactDialog.positiveListener = (dialog, which) -> {
			Intent dialIntent = new Intent();
			// ACTION_VIEW on a tel: URI opens the dialer with the number filled in and does not
			// place the call.
			dialIntent.setAction(Intent.ACTION_VIEW);
			dialIntent.setData(Uri.parse(
					StringOps.startBuilder("tel:").append(phone).toString()
					));
			activity.startActivity(dialIntent);
		};
		contactDialog.negativeText = "微信咨询";
		contactDialog.negativeListener = (dialog, which) -> {
			dialog.dismiss();
			// The toast and the clipboard copy come before the launch, so the ID is copied even if
			// the launch fails.
			ToastUtil.showToast("微信号已复制, 请打开微信App添加好友");
			FileUtils.copyToClipboard(activity, phone);
			Context context = activity;
			// 直接启动微信主界面
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// NEW_TASK starts the other app in its own task, not on top of this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(name);
				context.startActivity(intent);
			} catch (Throwable e) {
				e.printStackTrace();
				ToastUtil.showToast("请手动打开微信");
			}
		};
		contactDialog.show();
	}

}
