/*
 * Binds a Sound to a cell that shows its icon, name, a playing animation and a VIP badge. The
 * animation view is shown and loaded from the im_play_anim resource only while isPlay() is true.
 * The badge is shown only when getIsVip() returns 1. Otherwise each is set to GONE so it takes no
 * space.
 */
package com.belrirel.asmr.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

public class ClassifyPlaySoundViewHolder extends RecyclerAdapter.ViewHolder {

    public ImageView image, playAnim, vip;
    public TextView name;

    public ClassifyPlaySoundViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.im_image);
        playAnim = itemView.findViewById(R.id.im_play_anim);
        vip = itemView.findViewById(R.id.im_vip);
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
            playAnim.setVisibility(View.GONE);
        }
        // Any value other than 1, including 0 or an unexpected code, hides the badge.
        if (item.getIsVip() == 1) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
    }

}
