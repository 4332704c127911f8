package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * A fastjson TypeReference for ApiResult<Object>; the UserApi parameter is not used.
 */
public class FeedbackStatusTypeRef extends TypeReference<ApiResult<Object>> {
    public FeedbackStatusTypeRef(UserApi api) {
    }
}
