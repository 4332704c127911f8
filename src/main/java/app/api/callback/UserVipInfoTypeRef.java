/*
 * Type token for ApiResult<UserVipInfoDO>, so fastjson can decode the response envelope with its
 * typed data.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.UserVipInfoDO;

public class UserVipInfoTypeRef extends TypeReference<ApiResult<UserVipInfoDO>> {
    public UserVipInfoTypeRef(RequestContext context) {
    }
}
