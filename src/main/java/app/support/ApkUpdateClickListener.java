/*
 * Handles the update dialog's button by downloading the APK at apkUrl into an update folder under
 * the app's files directory, using the shared Downloader. While it runs, a loading dialog shows
 * the percent done; on error the dialog closes and a toast reports the failure. When the download
 * finishes, the dialog closes and the install starts. On Android 8.0 and later the install starts
 * only if the app may request package installs; otherwise the system's unknown-sources settings
 * page is opened for a fixed package URI.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.privevia.base.app.Application;

import app.download.DownloadListener;
import app.download.Downloader;
import app.util.ToastUtil;
import app.widget.LoadingDialog;

import java.io.File;

/**
 * apk下载 点击事件
 */
public class ApkUpdateClickListener implements DialogInterface.OnClickListener
{

	public final UpdateDialog presenter;
	/**
	 * 上下文
	 */
	public final Context context;

	public final String apkUrl;

	public ApkUpdateClickListener(UpdateDialog presenter, Context context, String apkUrl) {
		this.presenter = presenter;
		this.context = context;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The folder is created if it is missing, and the file is named by the current epoch
		// milliseconds, so separate clicks write separate files.
		String dirPath = Application.getInstance().getFilesDir().getAbsolutePath()
				+ File.separator+"DOWNLOAD"+ File.separator+"UPDATE_APK"+File.separator;
		File file = new File(dirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File apk = new File(dirPath, System.currentTimeMillis() + ".apk");
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("下载中");
		loadingDialog.show();
		Downloader.getInstance().download(apkUrl, apk, new DownloadListener(){

			@Override
			public void onDownloaded(File file) {
				loadingDialog.dismiss();
				// From API 26 the app must hold the install-unknown-apps permission. Without it
				// the user is sent to settings and the downloaded file stays on disk.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (context.getPackageManager().canRequestPackageInstalls()) {
						ToastUtil.installApk(context, file.getAbsolutePath());
					} else {
						// 没有安装未知来源应用的权限，跳转到设置页
						Uri uri = Uri.parse("package:com.belrirel.asmr");
						context.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri));
					}
				} else {
					ToastUtil.installApk(context, file.getAbsolutePath());
				}
			}

			@Override
			public void onError(Exception e) {
				loadingDialog.dismiss();
				ToastUtil.showToast("更新下载失败：请检查网络情况！");
			}

			@Override
			public void onProgress(long current, long total, boolean done) {
				// Integer percent: 512 of 2048 bytes gives 25, shown as 25%. The dialog is also
				// dismissed here when done, as well as in onDownloaded.
				long percent = current*100/total;
				String progress = percent + "%";
				loadingDialog.setMessage("下载中："+progress);
				if (done){
					loadingDialog.dismiss();
				}
			}
		});
	}
}
