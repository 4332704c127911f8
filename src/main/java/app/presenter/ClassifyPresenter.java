/*
 * Presenter contract whose single operation starts loading the Classify list.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;

public interface ClassifyPresenter extends BaseContract.Presenter {
    void loadClassifies();
}
