package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * The payload type is Object, so fastjson leaves the data field loosely typed.
 */
public class ObjectResultTypeRefA extends TypeReference<ApiResult<Object>> {
    public ObjectResultTypeRefA(UserApi api) {
    }
}
