/*
 * Type token telling fastjson to build an ApiResult<Object>; the uploader argument is ignored.
 */
package app.crash;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class CrashUploadResultType extends TypeReference<ApiResult<Object>> {

    public CrashUploadResultType(CrashUploader uploader) {
    }
}
