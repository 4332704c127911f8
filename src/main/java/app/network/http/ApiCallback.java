/*
 * The three callbacks a caller gives HttpRequest; onResponse comes before the outcome callback.
 */
package app.network.http;

import com.privevia.network.http.HttpException;

import java.util.Map;

/**
 * HttpRequest 的回调，均在主线程调用：先 onResponse，然后 onSuccess（解析后的结果、响应头）或 onError
 */
public interface ApiCallback {

    void onResponse(HttpRequest request);

    void onError(HttpException ex);

    void onSuccess(Object result, Map headers);
}
