/*
 * View contract that displays a Maxim and a list of Scene objects delivered by ScenePresenter.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;
import com.belrirel.asmr.pojo.api.Maxim;
import com.belrirel.asmr.pojo.api.Scene;

import java.util.List;

public interface SceneView extends BaseContract.View<ScenePresenter> {

    void showMaxim(Maxim maxim);

    void showScenes(List<Scene> scenes);
}
