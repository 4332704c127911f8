/*
 * Binds a Classify category to a row holding a title, a background and a nested list of its
 * sounds. The nested RecyclerAdapter is built once per holder, and each bind only replaces its
 * items; every cell in it is made by ClassifySoundViewHolder. Clicking a sound casts the host to
 * ClassifyFragment and opens PlaySoundActivity. The exception is a VIP sound clicked by a non-VIP
 * user, who is sent to VipCenterActivity instead.
 */
package com.belrirel.asmr.viewHolder;

import app.user.util.UserHelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.activity.PlaySoundActivity;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.frags.ClassifyFragment;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Sound;

import java.util.Objects;

public class ClassifyViewHolder extends RecyclerAdapter.ViewHolder {

	public TextView title;
	public RecyclerView recycler;
	public RecyclerAdapter<Sound> adapter;
	public View layoutBg;

	public interface ClassifyHost {


	}

	public ClassifyViewHolder(View itemView, ClassifyHost host) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_title);
		recycler = itemView.findViewById(R.id.recycler);
		layoutBg = itemView.findViewById(R.id.layout_bg);
		adapter = new RecyclerAdapter<Sound>() {
			@Override
			public int getItemViewType(int position, Sound data) {
				return R.layout.cell_classify_sound_item;
			}

			@Override
			public ViewHolder<Sound> onCreateViewHolder(View root, int viewType) {
				return new ClassifySoundViewHolder(root);
			}
		};
		recycler.setAdapter(adapter);
		adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<Sound>() {
			@Override
			public void onItemClick(RecyclerAdapter.ViewHolder holder, Sound data) {
				super.onItemClick(holder, data);
				// The host must be a ClassifyFragment: any other ClassifyHost throws
				// ClassCastException here, and a null host fails in requireNonNull.
				ClassifyFragment frag = (ClassifyFragment) host;
				Objects.requireNonNull(frag);
				if (data.getIsVip() == 1) {
					if (UserHelper.isVipUser())
						PlaySoundActivity.startWithSound(frag.mContext, data);
					else
						VipCenterActivity.start(frag.mContext);
				} else
					PlaySoundActivity.startWithSound(frag.mContext, data);
			}
		});
	}

	@Override
	public void onBind(Object data) {
		Classify item = (Classify) data;
		title.setText(item.getName());

		adapter.replace(item.getSounds());
		// The row position modulo 4 picks the background: 5 gives 1 and cell_classify_1, 7 gives 3
		// and cell_classify_3, while 0 and 2 both fall to cell_classify_0.
		int pos = getAdapterPosition() % 4;
		switch (pos) {
			case 1:
				layoutBg.setBackgroundResource(R.drawable.cell_classify_1);
				break;
			case 3:
				layoutBg.setBackgroundResource(R.drawable.cell_classify_3);
				break;
			default:
				layoutBg.setBackgroundResource(R.drawable.cell_classify_0);
				break;
		}
	}

}
