// Stand-in for the device's contacts provider (authority com.android.contacts, the host's): its
// phone rows (CommonDataKinds.Phone) with the columns the app reads. Like the device, it fills each
// row's sort key from the name, Chinese characters spelled in Hanyu Pinyin (pinyin4j), so that
// names sort by their letters. Registered by runs and tests, never by the app.
package stubs.device;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ContactsProvider extends TableProvider {
    public ContactsProvider() {
        super("phones", Phone.CONTACT_ID + " INTEGER, " + Phone.DISPLAY_NAME + " TEXT, "
                + Phone.NUMBER + " TEXT, " + Phone.SORT_KEY_PRIMARY + " TEXT");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        StringBuilder key = new StringBuilder();
        for (char c : values.getAsString(Phone.DISPLAY_NAME).toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            key.append(readings == null ? String.valueOf(c) : readings[0].replaceAll("\\d", "").toUpperCase() + " ");
        }
        // Set on insert only; the device also redoes it on name updates.
        values.put(Phone.SORT_KEY_PRIMARY, key.toString().trim());
        return super.insert(uri, values);
    }
}
