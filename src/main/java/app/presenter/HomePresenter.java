/*
 * Presenter contract with two independent loads: the Classify list and a Maxim.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;

public interface HomePresenter extends BaseContract.Presenter {
    void loadClassifies();

    void loadMaxim();
}
