package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * A fastjson TypeReference for ApiResult<Object>; the UserApi argument is not kept.
 */
public class FeedbackSubmitTypeRef extends TypeReference<ApiResult<Object>> {
    public FeedbackSubmitTypeRef(UserApi api) {
    }
}
