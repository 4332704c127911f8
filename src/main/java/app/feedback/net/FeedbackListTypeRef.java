package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.FeedbackDo;

import java.util.List;

/**
 * Keeps the full type ApiResult<List<FeedbackDo>> for fastjson at runtime; the UserApi argument is
 * discarded.
 */
public class FeedbackListTypeRef extends TypeReference<ApiResult<List<FeedbackDo>>> {
    public FeedbackListTypeRef(UserApi api) {
    }
}
