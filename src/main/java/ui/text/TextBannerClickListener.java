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

        int currentIndex = bannerView.c.getDisplayedChild();
        if (bannerView.S0 != null) {
            bannerView.S0.onItemClick(bannerView.R0.get(currentIndex), currentIndex);
        }
    }
}
