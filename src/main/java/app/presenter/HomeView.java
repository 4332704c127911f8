/*
 * View contract that displays both the Classify list and a single Maxim supplied by HomePresenter.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Maxim;

import java.util.List;

public interface HomeView extends BaseContract.View<HomePresenter> {
    void showClassifies(List<Classify> classifies);

    void showMaxim(Maxim maxim);
}
