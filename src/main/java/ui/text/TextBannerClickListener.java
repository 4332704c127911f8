/*
 * Forwards a click on the text banner to its item listener, with the text and index of the child
 * the flipper currently shows. Without a listener the click is ignored.
 */
package ui.text;

import android.view.View;

import com.superluo.textbannerlibrary.TextBannerView;

public class TextBannerClickListener implements View.OnClickListener {

    public final TextBannerView bannerView;

    public TextBannerClickListener(TextBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {

        // The displayed child index is used directly as an index into texts, so the flipper's
        // children must line up with that list.
        int currentIndex = bannerView.viewFlipper.getDisplayedChild();
        if (bannerView.itemClickListener != null) {
            bannerView.itemClickListener.onItemClick(bannerView.texts.get(currentIndex), currentIndex);
        }
    }
}
