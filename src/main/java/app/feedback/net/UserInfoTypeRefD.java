/*
 * Keeps ApiResult<UserDO> visible to fastjson at runtime; the UserApi argument is unused.
 */
package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class UserInfoTypeRefD extends TypeReference<ApiResult<UserDO>> {
    public UserInfoTypeRefD(UserApi api) {
    }
}
