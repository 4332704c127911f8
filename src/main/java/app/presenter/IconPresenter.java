/*
 * Presenter contract whose single operation starts loading the icons.
 */
package app.presenter;

import com.privevia.base.presenter.BaseContract;

public interface IconPresenter extends BaseContract.Presenter {
    void loadIcons();
}
