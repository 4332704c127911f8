/*
 * Confirm handler that copies the adapter's selected contacts and orders them by where each
 * contact's letter header sits in the list. It then returns them to the caller as a parcelable
 * list under EXTRA_CONTACTS and closes the activity.
 */
package contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 排序点击监听器
 */
public class SortClickListener implements View.OnClickListener {
    public final ContactSelectActivity activity;

    public SortClickListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ContactModel> selected = new ArrayList<>(activity.adapter.selectedContacts);
        Collections.sort(selected, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ContactModel contact1 = (ContactModel) o1;
                ContactModel contact2 = (ContactModel) o2;
                int pos1 = activity.adapter.positionOfLetter(contact1.getFirstLetter());
                int pos2 = activity.adapter.positionOfLetter(contact2.getFirstLetter());
                // Contacts under the same letter compare equal, and Collections.sort is stable, so
                // they keep the copy's order. With header 'A' at 0 and 'B' at 5, the result is -5,
                // which puts the 'A' contact first.
                return pos1 - pos2;
            }
        });

        // The caller gets the chosen contacts in letter order.
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ContactSelectActivity.EXTRA_CONTACTS, selected));
        activity.finish();
    }
}
