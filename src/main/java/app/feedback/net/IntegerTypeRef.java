package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * A fastjson TypeReference that captures ApiResult<Integer>; the UserApi argument goes unused.
 */
public class IntegerTypeRef extends TypeReference<ApiResult<Integer>> {
    public IntegerTypeRef(UserApi api) {
    }
}
