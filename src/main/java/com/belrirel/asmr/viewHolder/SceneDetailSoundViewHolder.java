/*
 * Binds a Sound in a scene's detail list, showing its icon and name. The duration text is not set
 * here. Each bind hands Application.runOnAsync a DurationLoader built from the sound's URL and the
 * duration TextView, and that loader fills the text in.
 */
package com.belrirel.asmr.viewHolder;

import app.support.DurationLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.app.Application;
import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

public class SceneDetailSoundViewHolder extends RecyclerAdapter.ViewHolder {

    public ImageView image;
    public TextView name, duration;

    public SceneDetailSoundViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.im_image);
        name = itemView.findViewById(R.id.tv_name);
        duration = itemView.findViewById(R.id.tv_duration);
    }

    @Override
    public void onBind(Object data) {
        Sound item = (Sound) data;
        GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getIcon(), image);
        name.setText(item.getName());
        String url = item.getUrl();
        // A new loader is submitted on every bind, including each time a cell is rebound.
        Application.getInstance().runOnAsync(new DurationLoader(url, duration));
    }

}
