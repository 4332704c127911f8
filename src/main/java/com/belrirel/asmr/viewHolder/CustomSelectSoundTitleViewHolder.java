package com.belrirel.asmr.viewHolder;

import app.model.item.LabelItemAlt;

import android.view.View;
import android.widget.TextView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;

/**
 * Section header in the custom sound picker, showing only the LabelItemAlt name.
 */
public class CustomSelectSoundTitleViewHolder extends RecyclerAdapter.ViewHolder {

	public TextView title;

	public CustomSelectSoundTitleViewHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_title);
	}

	@Override
	public void onBind(Object data) {
		LabelItemAlt item = (LabelItemAlt) data;
		title.setText(item.name);
	}

}
