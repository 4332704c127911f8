/*
 * Catches uncaught exceptions and turns the throwable and its cause chain into text tagged with
 * the thread name. It saves that text locally, then queues an upload on DelayUtil.executor with
 * user, app and device details. The saved copy is removed only when the server answers with a
 * successful ApiResult, so it stays stored when the upload fails. After queuing the upload, the
 * crashing thread sleeps three seconds and then hands the crash to defaultHandler. context,
 * userId, userPhone and defaultHandler are read at crash time, so they must be set before any
 * crash occurs.
 */
package app.crash;

import app.core.util.FileUtils;
import context.AppContextHolder;
import app.util.DelayUtil;
import app.util.Logger;
import app.util.ToastUtil;
import app.net.HttpUtils;
import app.network.http.HttpCache;
import app.core.network.http.HttpClientHolder;
import app.network.http.HttpRequest;
import app.util.text.StringOps;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自定义的UncaughtException处理类，用来处理程序本身抛出的异常的捕捉
 * 崩溃信息保存到sp中，并上传到服务器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    public static CrashHandler instance;
    //程序的Context对象
    public Context context;
    //上传参数
    public String userId = "";
    /**
     * Both upload parameters start as empty strings, so the request never sends null for them
     * unless a caller assigns null.
     */
    public String userPhone = "";
    //日志标签和附加信息（MyApp 设置）
    public String tag = "";
    public String extraInfo = "";

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    /**
     * uncaughtException 回调函数
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // The text begins with the thread name in brackets, e.g. 【main】: followed by the stack
        // trace.
        String threadName = thread.getName();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Walks the cause chain so that each nested cause's trace is also written to the same
        // writer.
        while (null != cause) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String crashInfo = "【" + threadName + "】: " + stringWriter.toString();
        Logger.debug("uncaughtException：" + crashInfo);

        //device设备信息
        String deviceInfo = FileUtils.buildDeviceInfo(context);
        //存在sp中
        ToastUtil.putString("sp_name_crash_info", "sp_key_crash_info", crashInfo);

        // The task builds and sends the request synchronously on the executor. The crash text was
        // saved just above, so it is still stored if this task fails or never finishes.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                CrashUploader uploader = new CrashUploader();
                // App identity comes from AppContextHolder.context, while the device info above
                // used the handler's own context field.
                String app_package = ToastUtil.getPackageName(AppContextHolder.context);
                String app_name = ToastUtil.getAppName(AppContextHolder.context);
                String version_code = String.valueOf(ToastUtil.getVersionCode(AppContextHolder.context));
                String version_name = ToastUtil.getVersionName(AppContextHolder.context);

                String url = "https://matrix.example/user/addCrash";
                // The URL has no '?', so encodeQueryParams returns it unchanged here.
                url = HttpUtils.encodeQueryParams(url);
                HttpRequest httpRequest = new HttpRequest(url, HttpRequest.METHOD_POST);
                httpRequest.addParam("user_id", userId);
                httpRequest.addParam("user_phone", userPhone);
                httpRequest.addParam("app_package", app_package);
                httpRequest.addParam("app_name", app_name);
                httpRequest.addParam("version_code", version_code);
                httpRequest.addParam("version_name", version_name);
                httpRequest.addParam("crash_info", crashInfo);
                httpRequest.addParam("device_info", deviceInfo);
                httpRequest.resultType = new CrashUploadResultType(uploader);
                // A cache is attached only for GET requests, so the cache fallbacks below take
                // effect only for GET.
                if (HttpRequest.METHOD_GET == httpRequest.method) {
                    httpRequest.cache = new HttpCache(httpRequest.url);
                }
                Call call = HttpClientHolder.getClient().newCall(httpRequest.buildRequest());
                Object parsedResult = null;
                // The labeled block lets a successful cache read after an IOException skip the
                // error logging by using break executed.
                executed:
                {
                    try {
                        // execute blocks the running thread until the server answers or the call
                        // fails.
                        Response response = call.execute();
                        // On a non-2xx status the response is closed without reading its body.
                        // parsedResult then comes from the cache, or stays null when there is no
                        // cache.
                        if (!response.isSuccessful()) {
                            Log.e("http", "response code is " + response.code());
                            response.close();
                            HttpCache cache = httpRequest.cache;
                            if (cache != null) {
                                String cached = cache.read();
                                Log.i("http", "read cache " + cached);
                                TypeReference typeReference = httpRequest.resultType;
                                // With a resultType the cached JSON is parsed into that type;
                                // otherwise the raw string is used.
                                parsedResult = typeReference != null ? JSON.parseObject(cached, typeReference) : cached;
                            }
                        } else {
                            // The Set-Cookie value is saved before the body is read. The body
                            // string is read once and reused for both the cache write and parsing.
                            HttpUtils.saveCookie(response.headers().get("Set-Cookie"));
                            String body = response.body().string();
                            HttpCache cache = httpRequest.cache;
                            if (cache != null) {
                                cache.write(body);
                            }
                            parsedResult = httpRequest.parseResponse(body);
                        }
                    } catch (IOException ioException) {
                        // 请求失败时尝试读取缓存
                        HttpCache cache = httpRequest.cache;
                        if (cache != null) {
                            String cached = cache.read();
                            Log.i("http", "read cache " + cached);
                            // Control leaves the block only when the cached text parses; a parse
                            // failure falls through to log the original IOException.
                            try {
                                TypeReference typeReference = httpRequest.resultType;
                                parsedResult = typeReference != null ? JSON.parseObject(cached, typeReference) : cached;
                                break executed;
                            } catch (Exception parseException) {
                                parseException.printStackTrace();
                            }
                        }
                        Log.e("http", StringOps.startBuilder("http execute error:").append(ioException.getMessage()).toString());
                        ioException.printStackTrace();
                    } catch (Exception exception) {
                        Log.e("http", StringOps.startBuilder("http execute error:").append(exception.getMessage()).toString());
                        exception.printStackTrace();
                    }
                }
                // A null result, or one whose isSuccess is false, keeps the stored crash text.
                ApiResult apiResult = (ApiResult) parsedResult;
                if (apiResult != null && apiResult.isSuccess()) {
                    ToastUtil.remove("sp_name_crash_info", "sp_key_crash_info");
                    Logger.debug("uncaughtException：上传成功了！！！");
                }
            }
        };
        DelayUtil.executor.execute(task);

        // 等待3秒后交给默认处理类
        try {
            // Waits a fixed three seconds so the queued upload can run before the crash is passed
            // on; the upload itself is not awaited.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Passes the original thread and throwable on unchanged. defaultHandler must be non-null
        // here, or this call throws.
        defaultHandler.uncaughtException(thread, throwable);
    }
}
