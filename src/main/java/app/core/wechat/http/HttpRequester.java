package app.core.wechat.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.core.network.http.HttpClientHolder;
import app.util.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the WeChat open API, sent off the main thread. The response text reaches the
 * handler as a message with the given what and the text under "result" in its data; a failed
 * request only logs and sends nothing.
 */
public class HttpRequester {

    /**
     * A single worker thread, so requests run one at a time in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void request(final Handler handler, final String url, final int what) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).get().build();
                // try-with-resources closes the response and its body on every path.
                try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // For a non-2xx status the handler receives no message.
                        Logger.log("wechat request failed: response code is " + response.code());
                        return;
                    }
                    Bundle data = new Bundle();
                    data.putString("result", response.body().string());
                    // obtainMessage makes the handler the target, so the text is delivered on the
                    // handler's own looper.
                    Message msg = handler.obtainMessage(what);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (IOException | RuntimeException e) {
                    // Runtime failures are caught as well and, like I/O errors, only logged.
                    Logger.log("wechat request failed: " + e.getMessage());
                }
            }
        });
    }
}
