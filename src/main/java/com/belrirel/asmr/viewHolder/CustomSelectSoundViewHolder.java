/*
 * Binds a Sound to a cell in the custom sound picker, showing its icon and name. A shade overlay
 * is shown while isSelect() is true, and a VIP badge when getIsVip() returns 1. Every visibility
 * is set in both branches, so a recycled cell reflects only the current sound.
 */
package com.belrirel.asmr.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

public class CustomSelectSoundViewHolder extends RecyclerAdapter.ViewHolder {

	public ImageView image, vip;
	public View shade;
	public TextView name;

	public CustomSelectSoundViewHolder(View itemView) {
		super(itemView);
		image = itemView.findViewById(R.id.im_image);
		vip = itemView.findViewById(R.id.im_vip);
		shade = itemView.findViewById(R.id.layout_shade);
		name = itemView.findViewById(R.id.tv_name);
	}

	@Override
	public void onBind(Object data) {
		Sound item = (Sound) data;
		GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getIcon(), image);
		// The shade view is the only selection marker in this cell; there is no separate check
		// icon.
		if (item.isSelect()) {
			shade.setVisibility(View.VISIBLE);
		} else {
			shade.setVisibility(View.GONE);
		}
		name.setText(item.getName());
		if (item.getIsVip() == 1) {
			vip.setVisibility(View.VISIBLE);
		} else {
			vip.setVisibility(View.GONE);
		}
	}

}
