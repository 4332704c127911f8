/*
 * Pins ApiResult<UserDO> as a fastjson TypeReference so the generic type survives erasure; the
 * UserApi argument is not stored.
 */
package app.core.user.net;

import app.feedback.net.UserApi;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class WechatLoginTypeRef extends TypeReference<ApiResult<UserDO>> {
    public WechatLoginTypeRef(UserApi api) {
    }
}
