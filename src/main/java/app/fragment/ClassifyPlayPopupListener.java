/*
 * Opens a new VolumeControlPopup on every click, shown at the bottom centre of the window that
 * holds the fragment's avatar row, and slides the popup's root view up from below.
 */
package app.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import app.dialog.VolumeControlPopup;

import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.widget.DiscussionAvatarView;

public final class ClassifyPlayPopupListener implements View.OnClickListener {
    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        VolumeControlPopup popup = new VolumeControlPopup(fragment.mContext);
        DiscussionAvatarView avatarView = fragment.avatarView;
        PopupWindow popupWindow = popup.popupWindow;
        // The avatar view only supplies the window; with BOTTOM and CENTER_HORIZONTAL, offsets of
        // 0, 0 pin the popup to the bottom centre.
        popupWindow.showAtLocation(avatarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Y goes from 1, one full height of the root view below its place, to 0 over 200 ms, so
        // the content slides up into position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200L);
        View rootView = popup.rootView;
        rootView.startAnimation(translateAnimation);
    }

    public ClassifyPlayPopupListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
