/*
 * Presenter contract with two independent loads: a Maxim and the list of scenes.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;

public interface ScenePresenter extends BaseContract.Presenter {
    void loadMaxim();

    void loadScenes();
}
