/*
 * Presenter contract whose single operation starts loading the categories.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;

public interface CategoryPresenter extends BaseContract.Presenter {
    void loadCategories();
}
