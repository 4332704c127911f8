/*
 * Side-bar flip listener that holds the contact activity, which HintLetterSelectListener and
 * HintClickListener reach through its activity field.
 */
package contact;

import com.privevia.assemble.contact.ContactSelectActivity;
import com.privevia.assemble.contact.SlideBarIconFontView;

public class SlideBarListener implements SlideBarIconFontView.FlipListener {
    public final ContactSelectActivity activity;

    public SlideBarListener(ContactSelectActivity activity) {
        this.activity = activity;
    }
}
