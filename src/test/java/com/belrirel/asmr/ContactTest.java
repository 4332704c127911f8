/*
 * Tests the contact picker under Robolectric against a ContactsProvider that setUp seeds with five
 * phone rows. The tests read the adapter's items, where letter headers and contacts are
 * interleaved, tap rows, and toggle select-all. They check the confirm button's label and
 * visibility, the result handed back, an earlier choice passed in, the letter bar with no
 * contacts, and closing when the contacts permission is refused.
 */
package com.belrirel.asmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privevia.assemble.contact.ContactAdapter;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

import contact.ContactItem;
import contact.LetterHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.ContactsProvider;

/** The contact picker over the device's contacts (the stand-in provider). */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Routes ContactsContract requests to ContactsProvider for this test.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The names cover Chinese characters, plain Latin and a name led by a symbol, with contact
        // ids 1 to 5.
        String[][] contacts = {{"张三", "13800000001"}, {"Alice", "13800000002"}, {"@Amy", "13800000003"},
                {"李四", "13800000004"}, {"钱七", "13800000005"}};
        for (int i = 0; i < contacts.length; i++) {
            ContentValues row = new ContentValues();
            row.put(Phone.CONTACT_ID, i + 1);
            row.put(Phone.DISPLAY_NAME, contacts[i][0]);
            row.put(Phone.NUMBER, contacts[i][1]);
            app.getContentResolver().insert(Phone.CONTENT_URI, row);
        }
    }

    /** Headers as their letter, contacts as their name. */
    private static List<String> rows(List<ContactItem> items) {
        List<String> rows = new ArrayList<>();
        for (ContactItem item : items) {
            rows.add(item instanceof LetterHeader ? ((LetterHeader) item).letter : ((ContactModel) item).getContactName());
        }
        return rows;
    }

    /** The named contact's row, scrolled to and laid out. */
    private static ContactAdapter.ContactViewHolder row(ContactSelectActivity picker, String name) {
        // Scrolling and then idling lays the row out, because findViewHolderForAdapterPosition
        // gives null for a position with no bound view.
        int position = rows(picker.adapter.items).indexOf(name);
        picker.contactList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ContactAdapter.ContactViewHolder) picker.contactList.findViewHolderForAdapterPosition(position);
    }

    private static void tapRow(ContactSelectActivity picker, String name) {
        row(picker, name).itemView.performClick();
    }

    @Test
    public void pickerListsContactsUnderFirstLettersAndCountsTheChosen() {
        // Granting both permissions first makes the picker load contacts instead of asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // in sort-key order; a leading symbol is skipped, Chinese (each of the three tables) goes under its pinyin
        assertEquals(List.of("A", "@Amy", "Alice", "L", "李四", "Q", "钱七", "Z", "张三"), rows(picker.adapter.items));
        // With nothing chosen, the confirm button is hidden.
        assertEquals(View.GONE, picker.confirmButton.getVisibility());

        tapRow(picker, "张三");
        tapRow(picker, "@Amy");
        // Tapping a row toggles it; the label counts the chosen contacts, two after these taps and
        // one after tapping 张三 again.
        assertEquals("确认选择(2)", picker.confirmButton.getText().toString());
        tapRow(picker, "张三");
        assertEquals("确认选择(1)", picker.confirmButton.getText().toString());

        picker.selectAllCheckBox.setChecked(true);
        // Select-all counts the five contacts, not the four headers among the nine rows.
        assertEquals("确认选择(5)", picker.confirmButton.getText().toString());
        // the divider and one bottom space under the confirm button, however many were picked
        assertEquals(2, picker.contactList.getItemDecorationCount());
        picker.selectAllCheckBox.setChecked(false);
        assertEquals(View.GONE, picker.confirmButton.getVisibility());
        // Hiding the button drops the bottom space, leaving only the divider.
        assertEquals(1, picker.contactList.getItemDecorationCount());

        // confirm hands the chosen back in letter order
        tapRow(picker, "张三");
        tapRow(picker, "钱七");
        tapRow(picker, "Alice");
        // The rows are tapped as 张三, 钱七, Alice but returned as Alice, 钱七, 张三.
        picker.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ContactModel> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(ContactSelectActivity.EXTRA_CONTACTS);
        assertEquals(List.of("Alice", "钱七", "张三"), rows(new ArrayList<ContactItem>(chosen)));
        assertTrue(picker.isFinishing());

        // a caller's earlier choice comes back chosen
        Intent start = new Intent(app, ContactSelectActivity.class)
                .putParcelableArrayListExtra(ContactSelectActivity.EXTRA_CONTACTS, new ArrayList<>(List.of(chosen.get(1))));
        // chosen.get(1) is 钱七; passed in the start intent, it must come back selected with its row
        // checked.
        ContactSelectActivity again = Robolectric.buildActivity(ContactSelectActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of(chosen.get(1)), again.adapter.selectedContacts);
        assertTrue(row(again, "钱七").checkBox.isChecked());
    }

    @Test
    public void withNoContactsATouchOnTheEmptyLetterBarDoesNothing() {
        // Removes every phone row so the picker has nothing to list.
        app.getContentResolver().delete(Phone.CONTENT_URI, null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.adapter.items.isEmpty());
        // The touch goes at the letter bar's vertical middle.
        float middle = picker.slideBar.getHeight() / 2f;
        // dispatchTouchEvent returns false, so the empty bar does not take the touch, and the fast
        // scroller stays hidden.
        assertFalse(picker.slideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, middle, 0)));
        assertEquals(View.GONE, picker.fastScroller.getVisibility());
    }

    @Test
    public void refusingThePermissionClosesThePicker() {
        // No permission is granted, so the picker shows a dialog whose message mentions 通讯录, and
        // its negative button closes the picker with an empty list.
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class).setup().get();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString().contains("通讯录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(picker.adapter.items.isEmpty());
    }
}
