/*
 * Drives SceneView with two independent loads. loadMaxim goes through ApiService.fetchMaxim with
 * argument 0 and forwards the result, or the error message. loadScenes builds its own HTTP POST
 * whose response data is kept as a string through StringTypeRef. SceneListCallback then decrypts
 * and parses that string into Scene objects before the local callback hands them to showScenes.
 * Only loadScenes calls start().
 */
package app.presenter;

import app.api.callback.ResultCallback;
import app.api.callback.RequestContext;
import app.api.callback.SceneListCallback;
import app.api.callback.StringTypeRef;
import app.net.HttpUtils;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.api.ApiService;

import com.alibaba.fastjson.TypeReference;
import com.privevia.base.presenter.BasePresenter;
import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.Maxim;
import com.belrirel.asmr.pojo.api.Scene;

import java.util.List;

public class ScenePresenterImpl extends BasePresenter<SceneView> implements ScenePresenter {
    public ScenePresenterImpl(SceneView view) {
        super(view);
    }

    @Override
    public void loadMaxim() {
        final SceneView view = getView();
        ApiService.fetchMaxim(0, new ResultCallback<Maxim>() {
            @Override
            public void onSuccess(Maxim item) {
                view.showMaxim(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }

    @Override
    public void loadScenes() {
        final SceneView view = getView();
        start();
        // Receives the decoded Scene list, or any error, from SceneListCallback. A decryption or
        // parse failure arrives here with code -1, but only its message is shown.
        ResultCallback<List<Scene>> callback = new ResultCallback<List<Scene>>() {
            @Override
            public void onSuccess(List<Scene> item) {
                view.showScenes(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }
        };

        // Shared by the type token, SceneListCallback and the adapter. SceneListCallback requires
        // it to be non-null, otherwise the request ends in onError with code -1.
        RequestContext requestContext = new RequestContext();
        String url = HttpUtils.encodeQueryParams("http://server.example/asmr/featchSceneAndMusicWithEncrypt");

        HttpRequest request = new HttpRequest(url, HttpRequest.METHOD_POST);
        request.prepare();

        // The body is read as ApiResult<String> rather than as a typed list, because the data must
        // be decrypted before SceneListCallback can parse it.
        TypeReference<ApiResult<String>> viewResultTypeRef = new StringTypeRef(requestContext);
        app.net.callback.ResultCallback<String> responseCallback = new SceneListCallback(requestContext, callback);
        ApiCallbackAdapter apiCallbackAdapter = new ApiCallbackAdapter(requestContext, responseCallback);
        request.resultType = viewResultTypeRef;
        request.execute(apiCallbackAdapter);
    }
}
