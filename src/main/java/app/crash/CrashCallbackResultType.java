package app.crash;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class CrashCallbackResultType extends TypeReference<ApiResult<Object>> {

    public CrashCallbackResultType(CrashUploader uploader) {
    }
}
