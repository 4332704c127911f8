package app.net.callback;

import com.privevia.network.api.smart.ApiResult;

/**
 * 请求结果回调接口
 * @param <T> 返回值泛型
 */
public interface ResultCallback<T>
{
    /**
     * @param apiResult 请求结果
     */
    void onResult(ApiResult<T> apiResult);

    /**
     * @param data 若请求成功并且有返回值则回调
     */
    void onSuccess(T data);

    /**
     * @param code 失败code
     * @param msg 失败msg
     */
    void onFailure(int code, String msg);
}
