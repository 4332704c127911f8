/*
 * Recycler adapter for the volume popup's list: every item uses the same cell layout, and each
 * view holder is built with the owning VolumeControlPopup.
 */
package app.dialog;

import android.view.View;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.viewHolder.VolumeControlViewHolder;

public class VolumeControlAdapter extends RecyclerAdapter {

    public final VolumeControlPopup popup;

    public VolumeControlAdapter(VolumeControlPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getItemViewType(int index, Object obj) {
        // The cast throws ClassCastException if a non-Sound item is added; the value itself is not
        // used.
        final Sound mixSound = (Sound) obj;
        return R.layout.cell_volume_control_item;
    }

    @Override
    public RecyclerAdapter.ViewHolder<Sound> onCreateViewHolder(View itemView, int viewType) {
        return new VolumeControlViewHolder(itemView,popup);
    }
}
