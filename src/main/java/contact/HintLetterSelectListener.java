/*
 * Letter-select listener that only carries its SlideBarListener host, through which
 * HintClickListener reaches the contact activity.
 */
package contact;

import com.privevia.assemble.contact.ContactFastScrollerHint;

public class HintLetterSelectListener implements ContactFastScrollerHint.LetterSelectListener {
    public final SlideBarListener host;

    public HintLetterSelectListener(SlideBarListener host) {
        this.host = host;
    }
}
