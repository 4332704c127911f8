/*
 * List adapter for a scene's sounds. Every row uses the same scene play cell layout and is bound
 * through the scene play view holder.
 */
package app.fragment;

import android.view.View;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.frags.ScenePlayFragment;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.viewHolder.ScenePlayViewHolder;

public class ScenePlayAdapter extends RecyclerAdapter<Sound> {

    public ScenePlayAdapter(ScenePlayFragment fragment) {
    }

    @Override
    public int getItemViewType(final int position, final Sound data) {
        // The layout resource id is returned as the view type and is the same for every position
        // and item.
        return R.layout.cell_scene_play_item;
    }

    @Override
    public ViewHolder<Sound> onCreateViewHolder(final View realContentView, final int viewType) {
        return new ScenePlayViewHolder(realContentView);
    }
}
