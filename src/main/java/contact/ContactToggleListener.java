/*
 * Click handler for one contact row. It adds the contact to the adapter's shared selection or
 * removes it from there, redraws the list and then tells the activity so it can update its confirm
 * button.
 */
package contact;

import android.view.View;

import com.privevia.assemble.contact.ContactAdapter;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

/**
 * 联系人切换监听器
 */
public class ContactToggleListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder holder;
    public final ContactModel model;

    public ContactToggleListener(ContactAdapter.ContactViewHolder holder, ContactModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ContactAdapter adapter = holder.adapter;
        if (adapter.selectedContacts.contains(model)) {
            adapter.selectedContacts.remove(model);
        } else {
            adapter.selectedContacts.add(model);
        }
        adapter.notifyDataSetChanged();
        // The adapter's listener is cast to ContactSelectActivity; when it is null, only the
        // button update is skipped.
        if (adapter.listener != null) {
            ((ContactSelectActivity) adapter.listener).updateConfirmButton(adapter.selectedContacts);
        }
    }
}
