/*
 * Captures the generic type ApiResult<CouponDO> so fastjson can deserialize a response envelope
 * into it.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.CouponDO;

public class CouponTypeRef extends TypeReference<ApiResult<CouponDO>> {
    public CouponTypeRef(RequestContext context) {
    }
}
