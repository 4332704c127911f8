/*
 * Binds a SelectedPicture to a thumbnail cell. The picture's URL is loaded into the image, and a
 * shade overlay marks the picture as selected while isSelect() is true.
 */
package com.belrirel.asmr.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.SelectedPicture;

public class SelectedPicturesViewHolder extends RecyclerAdapter.ViewHolder {

	public ImageView image;
	public View shade;

	public SelectedPicturesViewHolder(View itemView) {
		super(itemView);

		image = itemView.findViewById(R.id.im_image);
		shade = itemView.findViewById(R.id.layout_shade);
	}

	@Override
	public void onBind(Object data) {
		SelectedPicture item = (SelectedPicture) data;
		// The overlay is hidden with GONE otherwise, so a reused cell loses an earlier selection.
		if (item.isSelect()) {
			shade.setVisibility(View.VISIBLE);
		} else {
			shade.setVisibility(View.GONE);
		}
		GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getUrl(), image);
	}

}
