/*
 * Loads the SelectedPicture icon list by building an HTTP POST directly instead of going through
 * ApiService. The request's result type is a token for ApiResult<List<SelectedPicture>>, so the
 * parsed list reaches SelectedPictureListCallback. That callback forwards the list to a local
 * ResultCallback that drives IconView, with ApiCallbackAdapter sitting between the request and it.
 */
package app.presenter;

import app.api.callback.SelectedPictureListCallback;
import app.api.callback.ResultCallback;
import app.api.callback.RequestContext;
import app.api.callback.SelectedPictureListTypeRef;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;

import com.alibaba.fastjson.TypeReference;
import com.privevia.base.presenter.BasePresenter;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.SelectedPicture;

import java.util.List;

public class IconPresenterImpl extends BasePresenter<IconView> implements IconPresenter {
    public IconPresenterImpl(IconView view) {
        super(view);
    }

    @Override
    public void loadIcons() {
        final IconView view = getView();
        start();
        // Final hop of the chain: it receives the list or the error and updates the view captured
        // above.
        ResultCallback<List<SelectedPicture>> callback = new ResultCallback<List<SelectedPicture>>() {
            @Override
            public void onSuccess(List<SelectedPicture> item) {
                view.showIcons(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }
        };

        // One RequestContext is shared by this request's type token, its callback and its adapter.
        RequestContext requestContext = new RequestContext();
        String url = HttpUtils.encodeQueryParams("http://server.example/asmr/featchIcons");

        HttpRequest request = new HttpRequest(url, HttpRequest.METHOD_POST);
        request.prepare();

        TypeReference<ApiResult<List<SelectedPicture>>> viewResultTypeRef = new SelectedPictureListTypeRef(requestContext);
        app.net.callback.ResultCallback<List<SelectedPicture>> responseCallback = new SelectedPictureListCallback(requestContext, callback);
        ApiCallbackAdapter apiCallbackAdapter = new ApiCallbackAdapter(requestContext, responseCallback);
        // Assigned before execute so the response can be decoded as
        // ApiResult<List<SelectedPicture>>, matching the list type that
        // SelectedPictureListCallback expects.
        request.resultType = viewResultTypeRef;
        request.execute(apiCallbackAdapter);
    }
}
