/*
 * Binds a Scene to a grid cell, choosing one of two layouts by its id. A scene with id 0 or more
 * shows its image, name, VIP badge, play count and sound count. A negative id turns the cell into
 * the "custom" entry, with a fixed add image and every counter hidden.
 */
package com.belrirel.asmr.viewHolder;

import app.support.UserUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Scene;

public class SceneViewHolder extends RecyclerAdapter.ViewHolder {

	public ImageView image, vip;
	public TextView playNum, name, soundNum;

	public SceneViewHolder(View itemView) {
		super(itemView);
		image = itemView.findViewById(R.id.im_image);
		vip = itemView.findViewById(R.id.im_vip);
		playNum = itemView.findViewById(R.id.tv_play_num);
		name = itemView.findViewById(R.id.tv_name);
		soundNum = itemView.findViewById(R.id.tv_sound_num);
	}

	@Override
	public void onBind(Object data) {
		Scene item = (Scene) data;
		// Each branch sets its own scale type and visibilities, because a recycled cell may last
		// have shown the other kind.
		if (item.getId() >= 0) {
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getImage(), image);
			if (item.getIsVip() == 1) {
				vip.setVisibility(View.VISIBLE);
			} else {
				vip.setVisibility(View.GONE);
			}
			// A count of 0 or less hides the play count instead of showing it through
			// UserUtil.formatCount.
			if (item.getCount() > 0) {
				playNum.setVisibility(View.VISIBLE);
				playNum.setText(UserUtil.formatCount(item.getCount()));
			} else {
				playNum.setVisibility(View.GONE);
			}
			name.setText(item.getName());
			soundNum.setVisibility(View.VISIBLE);
			String msg = mView.getContext().getString(R.string.common_sound_num);
			// The size of the sounds list fills the placeholder in common_sound_num; a scene with
			// 3 sounds passes 3.
			soundNum.setText(String.format(msg, item.getSounds().size()));
		} else {
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			name.setText(mView.getContext().getString(R.string.common_custom));
			image.setImageResource(R.mipmap.im_scene_add);
			playNum.setVisibility(View.GONE);
			vip.setVisibility(View.GONE);
			soundNum.setVisibility(View.GONE);
		}

	}

}
