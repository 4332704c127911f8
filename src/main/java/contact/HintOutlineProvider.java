/*
 * Gives the hint view a rounded-rectangle outline inset 5dp on each side and ending 15dp above the
 * bottom, with a corner radius of half its width.
 */
package contact;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.privevia.assemble.contact.ContactFastScrollerHint;

public class HintOutlineProvider extends ViewOutlineProvider {
    public final ContactFastScrollerHint hint;

    public HintOutlineProvider(ContactFastScrollerHint hint) {
        this.hint = hint;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        float density = hint.getResources().getDisplayMetrics().density;
        int inset = (int) (5 * density);
        // At density 2 and a 100x130 view: inset 10, rectangle (10, 0, 90, 100), radius 40.
        int rectHeight = h - (int) (15 * density);
        int rectWidth = w - inset * 2;
        outline.setRoundRect(
                inset,// left
                0,// top
                inset + rectWidth,// right
                rectHeight,// bottom
                rectWidth / 2f
        );
    }
}
