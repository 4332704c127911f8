/*
 * Binds a Sound to a plain cell inside a category row: the icon is loaded through GlideUtil, the
 * name is set, and a VIP badge appears only when getIsVip() returns 1. ClassifyViewHolder creates
 * one of these for each sound in its nested list.
 */
package com.belrirel.asmr.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

public class ClassifySoundViewHolder extends RecyclerAdapter.ViewHolder {

    public ImageView image;
    public ImageView vip;
    public TextView name;

    public ClassifySoundViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.im_image);
        vip = itemView.findViewById(R.id.im_vip);
        name = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(Object data) {
        Sound item = (Sound) data;
        GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getIcon(), image);
        // The badge is hidden with GONE otherwise, so a recycled cell drops a badge left over from
        // a VIP sound.
        if (item.getIsVip() == 1) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        name.setText(item.getName());
    }

}
