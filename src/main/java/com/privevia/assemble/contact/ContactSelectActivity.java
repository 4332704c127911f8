/*
 * Screen for picking contacts from a sectioned list. onCreate wires listener objects to the back
 * button, select-all box, list with its adapter and divider, slide bar and confirm button, and
 * reads any contacts passed in the starting intent. It then shows a permission dialog for reading
 * and writing contacts, with a ContactLoader as its callback. The public fields are the shared
 * state that those listeners and the slide bar reach into. A touch that starts outside the
 * fast-scroll hint hides it. updateConfirmButton shows the confirm label and bottom spacer only
 * while something is selected.
 */
package com.privevia.assemble.contact;

import app.util.ToastUtil;
import contact.ContactLoader;
import contact.FinishClickListener;
import contact.SelectAllCheckListener;
import contact.SlideBarListener;
import contact.SortClickListener;
import permission.PermissionWarningDialog;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.base.BaseActivity;
import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Implements the adapter's callback interface, which has no methods, so the adapter's listener
 * field can point at this activity.
 */
public class ContactSelectActivity extends BaseActivity implements ContactAdapter.ContactSelectCallback {
    public ContactAdapter adapter;
    public CheckBox selectAllCheckBox;
    public RecyclerView contactList;
    public ContactFastScrollerHint fastScroller;
    public SlideBarIconFontView slideBar;
    public TextView confirmButton;
    /**
     * Replaced by the intent's parcelable list when EXTRA_CONTACTS is present.
     */
    public ArrayList<ContactModel> allContacts = new ArrayList<>();
    /** The chosen contacts: preselected when the starting intent has them, handed back on confirm. */
    public static final String EXTRA_CONTACTS = "extra_contacts";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the start of a gesture is checked, so a drag that begins inside the hint and moves
        // out keeps it visible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = fastScroller;
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            int[] l = {0, 0};
            // Both sides are in raw screen coordinates, so the test holds wherever the hint sits
            // in the hierarchy. For example, a hint at (900, 300) sized 100x280 contains x 900 to
            // 1000 and y 300 to 580, edges included.
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();
            boolean isInsides = x >= left && x <= right && y >= top && y <= bottom;
            if (!isInsides) {
                if (fastScroller != null) {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        }

        // The event is always passed on, so a tap that hides the hint still reaches the view under
        // it.
        return super.dispatchTouchEvent(ev);
    }

    public void updateConfirmButton(@Nullable Set<ContactModel> selectedContacts) {
        // DEFAULT_VALUE is 0, so any non-empty set shows the button, while null or empty hides it.
        if (selectedContacts != null && selectedContacts.size() > DEFAULT_VALUE) {
            confirmButton.setVisibility(View.VISIBLE);
            // The count is formatted into the label with a fixed locale; for example, three
            // selected contacts put 3 in the label.
            confirmButton.setText(
                    String.format(Locale.CHINA, "确认选择(%d)", selectedContacts.size()));
            // The bottom space decoration is attached once while anything is selected: removed
            // first, so repeated calls do not stack it.
            contactList.removeItemDecoration(bottomSpaceDivider);
            contactList.addItemDecoration(bottomSpaceDivider);
        } else {
            confirmButton.setVisibility(View.GONE);
            // Removing a decoration that is not attached has no effect, so this branch can run
            // repeatedly.
            contactList.removeItemDecoration(bottomSpaceDivider);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bm_activity_contact_select);
        View backBtn = findViewById(R.id.iv_back);
        ToastUtil.setup(this);
        // back button
        backBtn.setOnClickListener(new FinishClickListener(this));

        // header selector
        selectAllCheckBox = findViewById(R.id.checkbox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));

        // contact list
        contactList = findViewById(R.id.cs_contact_rv);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter();
        adapter.listener = this;
        contactList.setAdapter(adapter);
        contactList.addItemDecoration(new ContactDivider(this));
        // Created here but attached only by updateConfirmButton, which uses this field and so must
        // not run before this line.
        bottomSpaceDivider = new ContactBottomSpaceDivider();

        // fast scroller
        fastScroller = findViewById(R.id.cs_contact_fast_scroller);
        slideBar = findViewById(R.id.slide_bar);
        // The hint starts hidden; the slide bar's touch handling shows it.
        fastScroller.setVisibility(View.GONE);
        slideBar.setFlipListener(new SlideBarListener(this));

        confirmButton = findViewById(R.id.cs_contact_confirm_tv);
        confirmButton.setOnClickListener(new SortClickListener(this));
        // Without the extra, allContacts keeps its empty list.
        if (getIntent().hasExtra(EXTRA_CONTACTS)) {
            allContacts = getIntent().getParcelableArrayListExtra(EXTRA_CONTACTS);
        }

        // Shown after all views and fields are set up, so the ContactLoader callback gets a fully
        // wired activity.
        PermissionWarningDialog dialog = new PermissionWarningDialog(this);
        dialog.permissions = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS};
        dialog.message = "请授权读写通讯录权限, 用于选择通讯录的数据";
        dialog.callback = new ContactLoader(this);
        dialog.show();
    }

    /**
     * Selection count that must be exceeded for the confirm button to show.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null until onCreate; updateConfirmButton decides when it is attached.
     */
    public ContactBottomSpaceDivider bottomSpaceDivider;

}
