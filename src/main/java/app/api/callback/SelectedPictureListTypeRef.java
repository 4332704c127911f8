/*
 * Type token for ApiResult<List<SelectedPicture>>, letting fastjson build the typed list directly
 * from the response body.
 */
package app.api.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.SelectedPicture;

import java.util.List;

public class SelectedPictureListTypeRef extends TypeReference<ApiResult<List<SelectedPicture>>> {
    public SelectedPictureListTypeRef(RequestContext context) {
    }
}
