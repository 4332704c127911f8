package app.feedback.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserShareDO;

/**
 * Captures ApiResult<UserShareDO> for fastjson; the UserApi argument is ignored.
 */
public class UserShareResultType extends TypeReference<ApiResult<UserShareDO>> {
    /**
     * The constructor stores nothing; the captured type is all fastjson needs.
     */
    public UserShareResultType(UserApi api) {
    }
}
