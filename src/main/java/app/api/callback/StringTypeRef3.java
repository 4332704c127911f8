/*
 * Type token for ApiResult<String>, which keeps the response data as a plain string.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class StringTypeRef3 extends TypeReference<ApiResult<String>> {
    public StringTypeRef3(RequestContext context) {
    }
}
