/*
 * Binds a Sound in a scene's play list, showing its icon and name. An animation is visible and
 * loaded from im_play_anim only while isPlay() is true. The binding matches
 * ClassifyPlaySoundViewHolder except that no VIP badge is shown.
 */
package com.belrirel.asmr.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

public class ScenePlayViewHolder extends RecyclerAdapter.ViewHolder {

    public ImageView image, playAnim;
    public TextView name;

    public ScenePlayViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.im_image);
        playAnim = itemView.findViewById(R.id.im_play_anim);
        name = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(Object data) {
        Sound item = (Sound) data;
        GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getIcon(), image);
        name.setText(item.getName());
        if (item.isPlay()) {
            playAnim.setVisibility(View.VISIBLE);
            GlideUtil.displayImage(mView.getContext(), R.color.shade,
                    R.mipmap.im_play_anim, playAnim);
        } else {
            // GONE is used rather than INVISIBLE, so the hidden animation leaves no gap in the
            // layout.
            playAnim.setVisibility(View.GONE);
        }
    }

}
