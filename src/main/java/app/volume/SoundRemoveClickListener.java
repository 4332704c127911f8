/*
 * Removes a sound from the volume-control popup when its delete button is tapped. It tells the
 * playback service to drop the sound, removes it from the popup's adapter list, and closes the
 * popup once the list is empty. The holder's bound data must be a Sound and the callback must be
 * the VolumeControlPopup, because both are cast without checks.
 */
package app.volume;

import app.dialog.VolumeControlPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.PopupWindow;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.viewHolder.VolumeControlViewHolder;

/**
 * 列表删除按钮点击监听
 */
public final class SoundRemoveClickListener implements View.OnClickListener {

    public final VolumeControlViewHolder holder;
    public final VolumeControlViewHolder.VolumeController callback;

    public SoundRemoveClickListener(VolumeControlViewHolder holder, VolumeControlViewHolder.VolumeController callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        RecyclerAdapter.ViewHolder viewHolder = this.holder;
        Sound sound = (Sound) viewHolder.mData;
        VolumeControlPopup popup = (VolumeControlPopup) this.callback;
        Context context = popup.context;
        // 通知播放服务移除该声音
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        intent.putExtra("key_action", "key_remove_sound");
        intent.putExtra("key_data", (Parcelable) sound);
        context.startService(intent);
        // The service is told first, then the local list changes. The full refresh redraws every
        // row, since positions after the removed one shift.
        popup.adapter.getItems().remove(sound);
        popup.adapter.notifyDataSetChanged();
        if (popup.adapter.getItemCount() == 0) {
            PopupWindow popupWindow = popup.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
