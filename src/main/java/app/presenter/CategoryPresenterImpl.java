/*
 * Loads the Classify list through ApiService.fetchClassify and routes the outcome to the attached
 * CategoryView: the list goes to showCategories and the error message to showError. start() is
 * called before the request is issued.
 */
package app.presenter;

import app.api.callback.ResultCallback;
import app.api.ApiService;

import com.privevia.base.presenter.BasePresenter;
import com.belrirel.asmr.pojo.api.Classify;

import java.util.List;

public class CategoryPresenterImpl extends BasePresenter<CategoryView> implements CategoryPresenter {
    public CategoryPresenterImpl(CategoryView view) {
        super(view);
    }

    @Override
    public void loadCategories() {
        // The view is captured once before the request, so both callbacks report to the view that
        // was attached when loading began.
        final CategoryView view = getView();
        start();
        ApiService.fetchClassify(new ResultCallback<List<Classify>>() {
            @Override
            public void onSuccess(List<Classify> item) {
                view.showCategories(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }
}
