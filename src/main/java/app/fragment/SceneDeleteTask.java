/*
 * Deletes one saved scene row by its database id, then asks the enclosing scene fragment to
 * rebuild its list from the fragment's current scenes collection. Both steps run in order in a
 * single run call.
 */
package app.fragment;

import com.belrirel.asmr.frags.SceneFragment.SceneListener;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.db.SceneDB;

import org.litepal.LitePal;

public class SceneDeleteTask implements Runnable {
    public final SceneListener owner;
    public final Scene scene;

    public SceneDeleteTask(SceneListener owner, Scene scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @Override
    public void run() {
        LitePal.delete(SceneDB.class, scene.getDbId());
        owner.outer.refreshSceneList(owner.outer.scenes);
    }
}
