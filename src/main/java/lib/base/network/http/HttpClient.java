/*
 * Builds the shared OkHttpClient from an HttpClientConfig and stores it in
 * HttpClientHolder.client. Timeouts are given to the builder in seconds. One interceptor is added
 * ahead of the config's own interceptors. On each request it sets the config headers and, while
 * the system property is non-empty, points the request at that server's scheme, host and port,
 * keeping the path and query.
 */
package lib.base.network.http;

import app.core.network.http.HttpClientHolder;
import app.network.http.HttpClientConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 按 HttpClientConfig 构建全局 OkHttpClient。
 * 系统属性 asmr.server（如 http://127.0.0.1:8080）设置时，所有请求改发到该服务器（同一路径）。
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "asmr.server";

    /**
     * Each call builds a fresh client and overwrites HttpClientHolder.client.
     */
    public static void init(final HttpClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                Request.Builder request = chain.request().newBuilder();
                // config.headers is read on every request, and header() replaces an existing value
                // of the same name instead of adding a second one.
                for (Map.Entry<String, String> header : config.headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                // The property is read per request, so a value set after init, as the tests do,
                // still takes effect.
                String server = System.getProperty(SERVER_PROPERTY);
                if (server != null && !server.isEmpty()) {
                    // HttpUrl.get throws IllegalArgumentException for a value that is not an http
                    // or https URL.
                    HttpUrl target = HttpUrl.get(server);
                    request.url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build());
                }
                return chain.proceed(request.build());
            }
        });
        // These are added after the rewriting interceptor, so they see the request already
        // carrying the headers and the new target.
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // The socket factory is set only together with its trust manager; if either is null, the
        // platform defaults stay.
        if (config.sslSocketFactory != null && config.trustManager != null) {
            builder.sslSocketFactory(config.sslSocketFactory, config.trustManager);
        }
        if (config.hostnameVerifier != null) {
            builder.hostnameVerifier(config.hostnameVerifier);
        }
        HttpClientHolder.client = builder.build();
    }
}
