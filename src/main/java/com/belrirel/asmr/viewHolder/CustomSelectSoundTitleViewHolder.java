package com.belrirel.asmr.viewHolder;

import app.model.item.LabelItem;

import android.view.View;
import android.widget.TextView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;

/**
 * Section header in the custom sound picker, showing only the LabelItem name.
 */
public class CustomSelectSoundTitleViewHolder extends RecyclerAdapter.ViewHolder {

	public TextView title;

	public CustomSelectSoundTitleViewHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_title);
	}

	@Override
	public void onBind(Object data) {
		LabelItem item = (LabelItem) data;
		title.setText(item.name);
	}

}
