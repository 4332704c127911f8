package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class ObjectResultTypeRefC extends TypeReference<ApiResult<Object>> {
    public ObjectResultTypeRefC(UserApi api) {
    }
}
