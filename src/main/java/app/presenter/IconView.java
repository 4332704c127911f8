/*
 * View contract that displays the loaded list of SelectedPicture icons.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;
import com.belrirel.asmr.pojo.api.SelectedPicture;

import java.util.List;

public interface IconView extends BaseContract.View<IconPresenter> {
    void showIcons(List<SelectedPicture> icons);
}
