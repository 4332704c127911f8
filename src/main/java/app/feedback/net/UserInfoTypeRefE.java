/*
 * A fastjson TypeReference for ApiResult<UserDO>; the UserApi parameter is not stored.
 */
package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class UserInfoTypeRefE extends TypeReference<ApiResult<UserDO>> {
    public UserInfoTypeRefE(UserApi api) {
    }
}
