/*
 * Click handler for one letter in the fast-scroll hint. It looks up that letter's header row in
 * the activity's adapter and scrolls the contact list to it. It reaches the activity through the
 * listener's SlideBarListener host.
 */
package contact;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.privevia.assemble.contact.ContactFastScrollerHint;

/**
 * 点击提示的监听器
 */
public class HintClickListener implements View.OnClickListener {
    public final ContactFastScrollerHint.LetterIndexAdapter.LetterViewHolder hintHolder;
    public final ContactFastScrollerHint.LetterSelectListener listener;
    public final String letter;

    public HintClickListener(ContactFastScrollerHint.LetterIndexAdapter.LetterViewHolder hintHolder, ContactFastScrollerHint.LetterSelectListener listener, String letter) {
        this.hintHolder = hintHolder;
        this.listener = listener;
        this.letter = letter;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener; the cast assumes it is always a
        // HintLetterSelectListener.
        if (listener != null) {
            HintLetterSelectListener selectListener = (HintLetterSelectListener) listener;
            int position = selectListener.host.activity.adapter.positionOfLetter(letter);
            // A value of -1 means no header row has this letter, so the list stays where it is;
            // otherwise an offset of 0 puts the header at the top of the list.
            if (position != -1) {
                // 滚动到指定位置
                ((LinearLayoutManager) selectListener.host.activity.contactList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
