package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

/**
 * Subclass so fastjson can read the full generic type ApiResult<UserDO> at runtime; the
 * UserApi argument is ignored.
 */
public class UserInfoTypeRef extends TypeReference<ApiResult<UserDO>> {
    /**
     * Every instance captures the same ApiResult<UserDO>, and the constructor stores nothing.
     */
    public UserInfoTypeRef(UserApi api) {
    }
}
