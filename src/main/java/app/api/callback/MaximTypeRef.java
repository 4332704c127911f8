/*
 * Captures ApiResult<Maxim> as a concrete type token so fastjson can deserialize the response.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.Maxim;

public class MaximTypeRef extends TypeReference<ApiResult<Maxim>> {
    public MaximTypeRef(RequestContext context) {
    }
}
