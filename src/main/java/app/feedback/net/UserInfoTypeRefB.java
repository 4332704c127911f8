package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

/**
 * Anonymous subclass that keeps ApiResult<UserDO> available to fastjson at runtime; the UserApi
 * argument is ignored.
 */
public class UserInfoTypeRefB extends TypeReference<ApiResult<UserDO>> {
    public UserInfoTypeRefB(UserApi api) {
    }
}
