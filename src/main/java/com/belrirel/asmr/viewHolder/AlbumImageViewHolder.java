/*
 * Binds a LabelItem to a photo-album grid cell. The item's name is used as the image source loaded
 * through GlideUtil, and its checked flag picks between the selected and unselected marker icons.
 */
package com.belrirel.asmr.viewHolder;

import app.model.item.LabelItem;

import android.view.View;
import android.widget.ImageView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;

public class AlbumImageViewHolder extends RecyclerAdapter.ViewHolder {

	public ImageView image;
	public ImageView select;

	public AlbumImageViewHolder(View itemView) {
		super(itemView);
		image = itemView.findViewById(R.id.im_image);
		select = itemView.findViewById(R.id.im_select);
	}

	@Override
	public void onBind(Object data) {
		LabelItem item = (LabelItem) data;
		GlideUtil.displayImage(mView.getContext(), R.color.shade, item.name, image);
		// Both branches set the icon, so a reused cell never keeps the previous item's mark.
		if (!item.checked) {
			select.setImageResource(R.mipmap.icon_photo_unselected);
		} else {
			select.setImageResource(R.mipmap.icon_photo_selected);
		}
	}

}
