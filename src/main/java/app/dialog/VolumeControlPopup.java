/*
 * Builds a full-screen popup with one volume row for each sound held in
 * ClassifyPlayService.players. All setup happens in the constructor, so a caller only needs to
 * show popupWindow. The complete button closes it through PopupDismissListener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.viewHolder.VolumeControlViewHolder;

import java.util.Set;

public class VolumeControlPopup implements VolumeControlViewHolder.VolumeController {

    public PopupWindow   popupWindow;
    public Context      context;
    public RecyclerAdapter<Sound> adapter;
    public View         contentView;

    /**
     * Animated by ClassifyPlayPopupListener after the popup is shown.
     */
    public View                 rootView;

    public VolumeControlPopup(Context context) {
        this.context = context;

        contentView = View.inflate(context, R.layout.dialog_volume_control, null);

        rootView = contentView.findViewById(R.id.layout_root);

        final TextView tv_complete = contentView.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(new PopupDismissListener(this));

        RecyclerView rv_recycler = contentView.findViewById(R.id.recycler);
        adapter = new VolumeControlAdapter(this);
        rv_recycler.setAdapter(adapter);

        // The list is filled once here; nothing in this class refreshes it while the popup is
        // open.
        final Set<Sound> set = ClassifyPlayService.players.keySet();
        adapter.replace(set);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key and touch focus while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }


}
