/*
 * RecyclerView adapter over a flat list of letter headers and contacts. Each item's getType picks
 * the row: 1 inflates a header row showing its letter, 2 a contact row with name, number and
 * caller-show name, and any other type throws. The selectedContacts set drives each contact row's
 * toggle state on bind. Membership uses ContactModel equality, which compares contact IDs only.
 * positionOfLetter scans the same list for where a letter starts, so a caller can scroll there.
 */
package com.privevia.assemble.contact;

import contact.ContactItem;
import contact.ContactToggleListener;
import contact.LetterHeader;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Set by the owning screen; the interface declares no methods, so the field only holds a
     * reference.
     */
    public ContactSelectCallback listener;

    public interface ContactSelectCallback {
    }

    public class ContactViewHolder extends ViewHolder {

        public TextView nameView;
        public TextView numberView;
        public TextView callerShowView;
        public ToggleButton checkBox;
        /**
         * Exposes the enclosing adapter to code that holds only the view holder.
         */
        public ContactAdapter adapter = ContactAdapter.this;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.cs_contact_name_tv);
            callerShowView = itemView.findViewById(R.id.cs_current_setting_ringtone_tv);
            numberView = itemView.findViewById(R.id.cs_contact_phone);
            checkBox = itemView.findViewById(R.id.cs_item_check_tb);
            // Clicks are handled on the whole row view, so the toggle is made non-clickable and
            // only reflects the state set in onBindViewHolder.
            checkBox.setClickable(false);
        }
    }

    public class HeaderViewHolder extends ViewHolder {

        public TextView titleView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.header_title_tv);
        }
    }

    /**
     * Headers and contacts in display order. Each element's getType must be 1 or 2 for the casts
     * in onBindViewHolder and positionOfLetter to hold.
     */
    public List<ContactItem> items = new ArrayList<>();

    /**
     * Lookups use ContactModel.equals and hashCode, which look only at the contact ID, so two
     * models with the same ID count as one selection.
     */
    public Set<ContactModel> selectedContacts = new HashSet<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so onCreateViewHolder's switch sees 1 for headers and 2 for
        // contacts.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder contactHolder = (ContactViewHolder) holder;
            // The cast relies on only ContactModel items reporting type 2, the type that creates a
            // ContactViewHolder.
            final ContactModel model = (ContactModel) items.get(position);
            contactHolder.nameView.setText(model.getContactName());
            contactHolder.numberView.setText(model.getNumber());
            contactHolder.callerShowView.setText(model.getCallerShowName());

            // Both branches set the state because holders are recycled; a reused row would
            // otherwise keep the previous contact's check.
            if (selectedContacts.contains(model)) {
                contactHolder.checkBox.setChecked(true);
            } else {
                contactHolder.checkBox.setChecked(false);
            }
            // A new listener on every bind ties the click to this row's current model rather than
            // the one the holder showed before.
            contactHolder.itemView.setOnClickListener(
                    new ContactToggleListener(contactHolder, model));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            LetterHeader letterHeader = (LetterHeader) items.get(position);
            headerHolder.titleView.setText(letterHeader.letter);
        } else {
            // Reached only when a holder of some other class is bound.
            throw new RuntimeException("invalid holder type");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view =
                        LayoutInflater.from(context)
                                .inflate(R.layout.bm_item_contact_header_layout, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case 2:
                view =
                        LayoutInflater.from(context)
                                .inflate(R.layout.bm_item_contact_normal_layout, parent, false);
                holder = new ContactViewHolder(view);
                break;
            // Type codes other than 1 and 2 throw instead of returning a null holder.
            default:
                throw new RuntimeException("invalid item type");
        }

        return holder;
    }

    /**
     * 适用于 firstLetter 图标字体
     */
    public int positionOfLetter(String letter) {
        // Returns the index of the first item, header or contact, whose text starts with the given
        // string, or -1 if none. Only the first character is compared, so a longer string never
        // matches. For example, items [header "A", contact "Alice"] with "A" give 0, the header.
        for (int i = 0; i < items.size(); i++) {
            ContactItem contactItem = items.get(i);
            String checkString = "";
            if (contactItem.getType() == 2) {
                checkString = ((ContactModel) contactItem).getContactName();
            } else if (contactItem.getType() == 1) {
                checkString = ((LetterHeader) contactItem).letter;
            }
            // Empty text and items of other types are skipped, so substring(0, 1) never runs on an
            // empty string.
            if (!TextUtils.isEmpty(checkString)) {
                if (TextUtils.equals(letter, checkString.substring(0, 1))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
