/*
 * Hands out the OkHttpClient held in client, calling HttpClient.init with the app config first
 * while client is still null.
 */
package app.core.network.http;

import okhttp3.OkHttpClient;

/**
 * 保存 HttpClient.init 构建的 OkHttpClient
 */
public class HttpClientHolder {

    public static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            lib.base.network.http.HttpClient.init(app.network.http.HttpClientConfig.getInstance());
        }
        return client;
    }
}
