/*
 * Turns the raw string from the network layer into a list of Classify items for the app's
 * ResultCallback. On success the string is decrypted with FileUtils.decryptAes and then parsed by
 * fastjson. Network failures pass their code and message straight through, and onResult does
 * nothing.
 */
package app.api.callback;

import app.core.util.FileUtils;

import com.alibaba.fastjson.JSON;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.Classify;

import java.util.List;
import java.util.Objects;

public class ClassifyListCallback implements app.net.callback.ResultCallback<String> {
    public final RequestContext context;
    public final ResultCallback callback;

    public ClassifyListCallback(RequestContext context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String item) {
        try {
            // A missing context throws here. Like a decryption or parse failure, it is caught
            // below and reported as onError(-1, message).
            Objects.requireNonNull(context);
            // The payload is encrypted; decrypt it before parsing the JSON list.
            String decodeString = FileUtils.decryptAes(item, "asmr-aes-key-016");
            List<Classify> classifies = JSON.parseArray(decodeString, Classify.class);
            callback.onSuccess(classifies);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        callback.onError(errorCode, errorMsg);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
