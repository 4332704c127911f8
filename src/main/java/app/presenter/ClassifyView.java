/*
 * View contract that receives the loaded Classify list for display.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;
import com.belrirel.asmr.pojo.api.Classify;

import java.util.List;

public interface ClassifyView extends BaseContract.View<ClassifyPresenter> {
    void showClassifies(List<Classify> classifies);
}
