/*
 * Handles a tap on a track in the scene play list. The base click handling runs first. If a local
 * copy of the track exists, the scene play service is asked to play the tapped position at once.
 * Otherwise a download starts and that position is requested straight away as well.
 */
package app.fragment;

import android.text.TextUtils;

import app.util.ToastUtil;
import app.support.DownloadManager;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.frags.ScenePlayFragment;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ScenePlayService;

public class SceneItemClickListener extends RecyclerAdapter.AdapterListenerImpl {
    public final ScenePlayFragment fragment;

    public SceneItemClickListener(ScenePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final RecyclerAdapter.ViewHolder viewHolder, final Object object) {
        final Sound sound = (Sound) object;
        super.onItemClick(viewHolder, sound);
        String url = sound.getUrl();
        final String localPath = DownloadManager.getLocalPath(url);
        // TextUtils.isEmpty treats both null and "" as no downloaded copy.
        if (!TextUtils.isEmpty(localPath)) {
            // The track is identified to the service by the view holder's adapter position at
            // click time, not by the Sound object.
            ScenePlayService.requestPlayIndex(fragment.mContext, viewHolder.getAdapterPosition());
        } else {
            ToastUtil.show("开始下载音乐");
            DownloadManager.download(url, new SceneItemDownloadCallback(this));
            // Playback is requested right after the download starts, without waiting, so the
            // service gets the index while the file may not exist yet.
            ScenePlayService.requestPlayIndex(fragment.mContext, viewHolder.getAdapterPosition());
        }
    }
}
