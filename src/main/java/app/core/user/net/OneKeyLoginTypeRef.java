/*
 * Subclasses fastjson's TypeReference so that ApiResult<UserDO> stays readable at runtime; the
 * UserApi argument is ignored.
 */
package app.core.user.net;

import app.feedback.net.UserApi;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class OneKeyLoginTypeRef extends TypeReference<ApiResult<UserDO>> {
    public OneKeyLoginTypeRef(UserApi api) {
    }
}
