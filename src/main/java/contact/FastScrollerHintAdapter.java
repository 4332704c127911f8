package contact;

import com.privevia.assemble.contact.ContactFastScrollerHint;

/**
 * Letter select listener that only keeps its SlideBarListener so the activity can be reached from
 * a hint click.
 */
public class FastScrollerHintAdapter implements ContactFastScrollerHint.LetterSelectListener {
    public final SlideBarListener host;

    public FastScrollerHintAdapter(SlideBarListener host) {
        this.host = host;
    }
}
