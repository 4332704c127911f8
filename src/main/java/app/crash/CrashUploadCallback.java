/*
 * Result callback for crash uploads. onSuccess clears the stored crash text, but only when a
 * listener was supplied. onFailure logs the message, and onResult does nothing. The uploader
 * argument is not kept.
 */
package app.crash;

import app.util.Logger;
import app.util.ToastUtil;
import app.net.callback.ResultCallback;

import com.privevia.network.api.smart.ApiResult;

public class CrashUploadCallback implements ResultCallback<Object> {

    public final CrashUploader.CrashListener listener;

    public CrashUploadCallback(CrashUploader uploader, CrashUploader.CrashListener crashListener) {
        this.listener = crashListener;
    }

    @Override
    public void onResult(ApiResult<Object> result) {
    }

    @Override
    public void onSuccess(Object result) {
        if (null != listener) {
            // 上传成功后清除本地保存的崩溃信息
            ToastUtil.remove("sp_name_crash_info", "sp_key_crash_info");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Logger.debug("errorMsg：" + errorMsg);
    }

}
