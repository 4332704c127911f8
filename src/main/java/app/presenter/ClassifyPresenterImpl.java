/*
 * Fetches the Classify list through ApiService.fetchClassify after calling start(). The list goes
 * to ClassifyView.showClassifies, and on failure only the error message reaches showError; the
 * code is dropped.
 */
package app.presenter;

import app.api.callback.ResultCallback;
import app.api.ApiService;

import com.privevia.base.presenter.BasePresenter;
import com.belrirel.asmr.pojo.api.Classify;

import java.util.List;

public class ClassifyPresenterImpl extends BasePresenter<ClassifyView> implements ClassifyPresenter {
    public ClassifyPresenterImpl(ClassifyView view) {
        super(view);
    }

    @Override
    public void loadClassifies() {
        // Captured in a final local so the anonymous callback below reports to the view that was
        // attached when loading began.
        final ClassifyView view = getView();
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
}
