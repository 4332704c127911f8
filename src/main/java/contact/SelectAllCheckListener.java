/*
 * Handles the select-all check box for the contact list. Checking it adds every ContactModel row
 * in the adapter's items to the shared selection, and unchecking it empties the selection. Either
 * way the list is redrawn, and the activity updates its confirm button from the selection when it
 * is set as the adapter's listener.
 */
package contact;

import android.widget.CompoundButton;

import com.privevia.assemble.contact.ContactAdapter;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

import java.util.List;

public class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactSelectActivity activity;

    public SelectAllCheckListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ContactAdapter adapter = activity.adapter;
        List<ContactItem> items = adapter.items;
        if (isChecked) {
            for (ContactItem item : items) {
                // The instanceof check skips LetterHeader rows, so only contacts enter the
                // selection.
                if (item instanceof ContactModel) {
                    ContactModel contactsBean = (ContactModel) item;
                    adapter.selectedContacts.add(contactsBean);
                }
            }
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                ((ContactSelectActivity) adapter.listener).updateConfirmButton(adapter.selectedContacts);
            }
        } else {
            // Clearing also drops selected contacts that are not among the current items.
            adapter.selectedContacts.clear();
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                ((ContactSelectActivity) adapter.listener).updateConfirmButton(adapter.selectedContacts);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
