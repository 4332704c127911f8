/*
 * Runs two independent requests for the HomeView. loadClassifies calls start() and then fetches
 * the Classify list through ApiService. loadMaxim calls ApiService.fetchMaxim without calling
 * start(). In both, success goes to the matching show method and any failure passes only its
 * message to showError.
 */
package app.presenter;

import app.api.callback.ResultCallback;
import app.api.ApiService;

import com.privevia.base.presenter.BasePresenter;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Maxim;

import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeView> implements HomePresenter {
    public HomePresenterImpl(HomeView view) {
        super(view);
    }

    @Override
    public void loadClassifies() {
        final HomeView view = getView();
        start();
        ApiService.fetchClassify(new ResultCallback<List<Classify>>() {
            @Override
            public void onSuccess(List<Classify> item) {
                view.showClassifies(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }

    @Override
    public void loadMaxim() {
        final HomeView view = getView();

        // Passes 1 as the first argument to fetchMaxim; ScenePresenterImpl passes 0 for its own
        // maxim load.
        ApiService.fetchMaxim(1,new ResultCallback<Maxim>() {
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
}
