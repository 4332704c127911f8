// Stand-in for superluo's TextBannerView (the library is not served), written from its one caller in this
// app (ui.text.TextBannerClickListener, which reads its flipper, listener and texts); not the real
// library. It shows its texts one after another, every 3 s, and hands a tap on the shown text to its
// listener through TextBannerClickListener.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import ui.text.OnItemClickListener;
import ui.text.TextBannerClickListener;

public class TextBannerView extends FrameLayout {
    /** Holds one TextView per text and flips through them. */
    public final ViewFlipper viewFlipper;
    /** Told of a tap on the shown text. */
    public OnItemClickListener itemClickListener;
    /** The texts, in the flipper's order. */
    public List<String> texts = new ArrayList<>();

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setFlipInterval(3000);
        viewFlipper.setOnClickListener(new TextBannerClickListener(this));
        addView(viewFlipper);
    }

    /** Shows these texts, flipping through them when there are several. */
    public void setTexts(List<String> texts) {
        this.texts = new ArrayList<>(texts);
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        for (String text : this.texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            viewFlipper.addView(view);
        }
        if (this.texts.size() > 1) viewFlipper.startFlipping();
    }
}
