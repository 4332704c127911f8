/*
 * Binds a Sound to a row with its icon, name, a volume SeekBar and a delete button. Moving the bar
 * stores the progress as the sound's volume and applies it at once to that sound's MediaPlayer in
 * ClassifyPlayService.players. Delete clicks go to a SoundRemoveClickListener that is given this
 * holder and the controller.
 */
package com.belrirel.asmr.viewHolder;

import app.dialog.VolumeControlPopup;
import app.volume.SoundRemoveClickListener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;

import java.util.Objects;

public class VolumeControlViewHolder extends RecyclerAdapter.ViewHolder {

	public static final int ZERO = 0;

	public ImageView image;
	public TextView name;
	public SeekBar seekBar;
	public ImageView delete;

	public interface VolumeController {

	}

	public VolumeControlViewHolder(View itemView, VolumeController controller) {
		super(itemView);
		image = itemView.findViewById(R.id.im_image);
		name = itemView.findViewById(R.id.tv_name);
		seekBar = itemView.findViewById(R.id.seek_bar);
		delete = itemView.findViewById(R.id.im_delete);
		// Deleting is handled by SoundRemoveClickListener, which is given this holder and the
		// controller.
		delete.setOnClickListener(new SoundRemoveClickListener(this, controller));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// fromUser is not checked, so a change made by setProgress in onBind also runs this
			// path and writes the same value back to the sound.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				((Sound) mData).setVolume(progress);
				Sound sound = (Sound) mData;
				// The controller must be a VolumeControlPopup: another type throws
				// ClassCastException, and null throws NullPointerException.
				Objects.requireNonNull((VolumeControlPopup) controller);
				MediaPlayer mediaPlayer = ClassifyPlayService.players.get(sound);
				// Only sounds with a player in the map are changed. Progress is divided by 100, so
				// 30 gives 0.3f on both channels.
				if (mediaPlayer != null) {
					mediaPlayer.setVolume(sound.getVolume() / 100f,
							sound.getVolume() / 100f);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	@Override
	public void onBind(Object data) {
		Sound item = (Sound) data;
		GlideUtil.displayImage(mView.getContext(), R.color.shade, item.getIcon(), image);
		name.setText(item.getName());
		seekBar.setProgress(item.getVolume());
	}

}
