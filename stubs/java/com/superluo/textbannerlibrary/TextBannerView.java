// Stand-in for superluo's TextBannerView (the library is not served), written from its one caller in this
// app (ui.text.TextBannerClickListener, which reads the flipper c, the listener S0 and the texts R0 under
// those names); not the real library. It shows its texts one after another, every 3 s, and hands a
// tap on the shown text to S0 through TextBannerClickListener.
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
    public final ViewFlipper c;
    /** Told of a tap on the shown text. */
    public OnItemClickListener S0;
    /** The texts, in the flipper's order. */
    public List<String> R0 = new ArrayList<>();

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new ViewFlipper(context);
        c.setFlipInterval(3000);
        c.setOnClickListener(new TextBannerClickListener(this));
        addView(c);
    }

    /** Shows these texts, flipping through them when there are several. */
    public void setTexts(List<String> texts) {
        R0 = new ArrayList<>(texts);
        c.stopFlipping();
        c.removeAllViews();
        for (String text : R0) {
            TextView view = new TextView(getContext());
            view.setText(text);
            c.addView(view);
        }
        if (R0.size() > 1) c.startFlipping();
    }
}
