/*
 * Type token for ApiResult<VipPriceV2DO>, so fastjson can decode the typed response envelope.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.VipPriceV2DO;

public class VipPriceTypeRef extends TypeReference<ApiResult<VipPriceV2DO>> {
    public VipPriceTypeRef(RequestContext context) {
    }
}
