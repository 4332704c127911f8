/*
 * Times each call passing through the chain and logs the method, URL, response code and elapsed
 * milliseconds at debug level under the "http" tag, returning the response untouched.
 */
package app.network.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的耗时和响应码
 */
public class HttpStatsInterceptor implements Interceptor {

    public final Context context;

    public HttpStatsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the exception propagates to the caller.
        Response response = chain.proceed(request);
        Log.d("http", request.method() + " " + request.url() + " -> " + response.code()
                + " in " + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
