/*
 * Builds and sends one HTTP request. Parameters are gathered in a RequestParams. buildRequest
 * turns them into a GET query URL, a multipart body or a url-encoded form body, encrypting each
 * value at that point if encryption is on. For GET, execute first tries HttpCache keyed by the
 * full URL. Otherwise the call runs on DelayUtil's pool, which saves the cookie, caches the parsed
 * body and hands the result to deliver. deliver posts to the main thread and calls onResponse,
 * then exactly one of onError or onSuccess.
 */
package app.network.http;

import android.util.Log;

import app.core.network.http.HttpClientHolder;
import app.crypto.des.CipherUtil;
import app.net.HttpUtils;
import app.util.DelayUtil;
import app.util.ToastUtil;
import context.AppContextHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.http.HttpException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次网络请求。method 1 为 GET（新鲜的缓存直接作答），其余为表单 POST。
 * execute 在后台线程发送，回调在主线程；结果按 resultType 用 fastjson 解析，未设置时为响应文本。
 */
public class HttpRequest {

    /**
     * Only METHOD_GET is tested. Any other value, METHOD_POST included, is sent as a POST.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    public final String url;
    public int method;
    public final RequestParams params = new RequestParams();
    /**
     * Assigned only by execute for GET requests. The worker writes the body here only when it is
     * non-null.
     */
    public HttpCache cache;
    /**
     * Raw TypeReference. When it is null, parseResponse hands back the body string unchanged.
     */
    public TypeReference resultType;
    public boolean encrypted;

    public HttpRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url, METHOD_POST);
    }

    public HttpRequest addParam(String name, String value) {
        // A null value is stored as an empty string. Re-adding a name replaces the earlier value
        // but keeps its original position in the map.
        params.paramMap.put(name, new RequestParams.TextParam(name, value == null ? "" : value));
        return this;
    }

    /**
     * 添加各接口共用的应用信息参数
     */
    public HttpRequest addCommonParams() {
        // Reads AppContextHolder.context, so that context must be set before this call.
        addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
        addParam("app_name", ToastUtil.getAppName(AppContextHolder.context));
        addParam("version_code", String.valueOf(ToastUtil.getVersionCode(AppContextHolder.context)));
        addParam("channel", ToastUtil.getChannelName(AppContextHolder.context));
        return this;
    }

    /**
     * 发送时每个参数值都用 3DES 加密
     */
    public HttpRequest enableEncryption() {
        encrypted = true;
        return this;
    }

    /**
     * 以表单 POST 发送
     */
    public HttpRequest prepare() {
        // Forces POST even when the request was built with METHOD_GET.
        method = METHOD_POST;
        return this;
    }

    private String value(RequestParams.TextParam part) {
        // Encryption is applied at send time, so paramMap always keeps the plain values. Both the
        // query and the body paths go through this method.
        return encrypted ? CipherUtil.encrypt(part.value) : part.value;
    }

    /**
     * @return GET 请求的完整 url（含参数），用于缓存键和日志
     */
    public String getUrlWithParams() {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. On the GET cache path
        // this happens on the caller's thread.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (RequestParams.TextParam part : params.paramMap.values()) {
            builder.addQueryParameter(part.name, value(part));
        }
        return builder.build().toString();
    }

    public Request buildRequest() {
        // GET ignores fileParams and params.type.
        if (method == METHOD_GET) {
            return new Request.Builder().url(getUrlWithParams()).get().build();
        }
        RequestBody body;
        // Only type 1 sends files. The url-encoded form branch drops fileParams.
        if (params.type == 1) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.TextParam part : params.paramMap.values()) {
                multipart.addFormDataPart(part.name, value(part));
            }
            for (RequestParams.FileParam file : params.fileParams.values()) {
                multipart.addFormDataPart(file.name, file.fileName,
                        RequestBody.create(MediaType.get("application/octet-stream"), file.file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (RequestParams.TextParam part : params.paramMap.values()) {
                form.add(part.name, value(part));
            }
            body = form.build();
        }
        // POST goes to the bare url. All parameters travel in the body.
        return new Request.Builder().url(url).post(body).build();
    }

    public Object parseResponse(String body) {
        // fastjson throws a RuntimeException on malformed text. execute catches it on both paths.
        return resultType != null ? JSON.parseObject(body, resultType) : body;
    }

    /**
     * 发送请求，结果只经回调（主线程）送达；GET 的新鲜缓存直接回调并返回
     *
     * @return 命中缓存时的结果，否则为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T execute(final ApiCallback callback) {
        if (method == METHOD_GET) {
            cache = new HttpCache(getUrlWithParams());
            String cached = cache.read();
            if (cached != null) {
                try {
                    Object result = parseResponse(cached);
                    // Cache hits get an empty header map. The callback is posted, so it runs after
                    // execute has already returned the result.
                    deliver(callback, result, new HashMap<String, String>(), null);
                    return (T) result;
                } catch (Exception e) {
                    // Unparseable cached text is logged and falls through to a network request.
                    Log.w("http", "bad cache for " + url, e);
                }
            }
        }
        // execute returns null right away. The result arrives only through the callback.
        DelayUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response on success and on every exception.
                try (Response response = HttpClientHolder.getClient().newCall(buildRequest()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx code reaches onError and is never cached.
                        throw new HttpException("response code is " + response.code());
                    }
                    // OkHttp's get returns one value per name, so only one Set-Cookie value is
                    // saved.
                    String cookie = response.headers().get("Set-Cookie");
                    if (cookie != null) {
                        HttpUtils.saveCookie(cookie);
                    }
                    String body = response.body().string();
                    Object result = parseResponse(body);
                    // The body is parsed before it is cached, so text that fails to parse never
                    // reaches the cache.
                    if (cache != null) {
                        cache.write(body);
                    }
                    Map<String, String> headers = new HashMap<>();
                    // response.header keeps one value per name, so repeated headers collapse to
                    // one entry.
                    for (String name : response.headers().names()) {
                        headers.put(name, response.header(name));
                    }
                    deliver(callback, result, headers, null);
                } catch (HttpException e) {
                    deliver(callback, null, null, e);
                } catch (IOException | RuntimeException e) {
                    // I/O and runtime failures, including parse errors, are wrapped so that
                    // onError always receives an HttpException.
                    deliver(callback, null, null, new HttpException(e));
                }
            }
        });
        return null;
    }

    private void deliver(final ApiCallback callback, final Object result, final Map headers, final HttpException error) {
        DelayUtil.post(new Runnable() {
            @Override
            public void run() {
                // With a null callback the posted task does nothing.
                if (callback == null) return;
                callback.onResponse(HttpRequest.this);
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result, headers);
                }
            }
        });
    }
}
