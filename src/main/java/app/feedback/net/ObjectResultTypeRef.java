package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * A fastjson TypeReference for ApiResult<Object>; the UserApi argument is ignored.
 */
public class ObjectResultTypeRef extends TypeReference<ApiResult<Object>> {
    public ObjectResultTypeRef(UserApi api) {
    }
}
