/*
 * Builds the contact picker's list once contacts permission is granted. It queries phone rows from
 * the contacts provider, sorted by the localized sort key, and gives each row an index letter. It
 * then interleaves LetterHeader rows with ContactModel rows and replaces the activity adapter's
 * items with them. Next it adds the activity's allContacts to the selection and sends one index
 * entry per header to the side bar. onGranted writes to the activity's adapter and slideBar, so
 * both must exist before it runs. A refusal closes the activity.
 */
package contact;

import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.core.util.FileUtils;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;
import com.privevia.assemble.contact.SlideBarIconFontView;
import permission.PermissionWarningDialog;
import pinyin.PinyinFirstLetterTable;

import java.util.ArrayList;

/**
 * 联系人加载器
 */
public class ContactLoader implements PermissionWarningDialog.PermissionDialogCallback {
    public final ContactSelectActivity activity;

    public ContactLoader(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ArrayList<ContactItem> items = new ArrayList<>();
        long start = SystemClock.uptimeMillis();
        Cursor phones = null;
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; //联系人的Uri
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.SORT_KEY_PRIMARY}; //查询的列
        String sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY; //排序方式
        // The header and duplicate checks below only compare each row with the previous one, so
        // they depend on this ordering keeping rows of one contact and one letter together.
        phones = activity.getContentResolver().query(uri, projection, null, null, sortOrder + " COLLATE LOCALIZED asc");

        if (phones != null && phones.getCount() > 0) {
            // Letter and contact ID of the previous row; the empty string makes the first row
            // always open a header.
            String prevLetter = "";
            int prevId = -1;
            phones.moveToFirst();
            for (int i = 0; i < phones.getCount(); i++) {
                phones.moveToPosition(i);
                int thisId = phones.getInt(0);
                String name = phones.getString(1);
                String phoneNumber = phones.getString(2).trim();

                boolean hasName = !TextUtils.isEmpty(name);
                // Rows without a name are filed under '#'.
                char firstChar = '#';
                if(hasName){
                    firstChar = name.charAt(0);// 首字符
                    int index = 0;
                    // Skips leading characters that are neither letters nor digits, so "(Anna"
                    // moves on to 'A'; a name with no letter or digit at all gets '#'.
                    while (!Character.isLetterOrDigit(firstChar)){
                        index++;
                        if(index < name.length()){
                            firstChar = name.charAt(index);
                        }else {
                            firstChar = '#';
                            break;
                        }
                    }
                    if(!Character.isDigit(firstChar)){
                        // Codes up to 1871 index lowCodes directly by their value, so plain ASCII
                        // letters also go through this table.
                        if (firstChar <= 1871) {//低位
                            firstChar = PinyinFirstLetterTable.lowCodes[firstChar];
                        } else if (firstChar >= 19968 && firstChar <= 40868) {    // 中文字符
                            // Han characters are split across three tables by code range, each
                            // indexed from its own start: 20000 reads hanCodes[32], 30000 reads
                            // midCodes[5000], 35000 reads highCodes[2000].
                            if (firstChar < 25000) {//中
                                firstChar = PinyinFirstLetterTable.hanCodes[firstChar - 19968];
                            } else if (firstChar >= 33000) {        //高
                                firstChar = PinyinFirstLetterTable.highCodes[firstChar - 33000];
                            } else {    //mid
                                firstChar = PinyinFirstLetterTable.midCodes[firstChar - 25000];
                            }
                        } else if (firstChar >= 12353 && firstChar <= 12435) {// 日文平假名
                            // 保留原字符
                        } else if (firstChar >= 65296 && firstChar <= 65305) {//数字
                            firstChar = '#';
                        } else if (firstChar >= 65313 && firstChar <= 65338) {//大写英文
                            // Fullwidth capitals shift down to ASCII: 65314 + 65 - 65313 = 66,
                            // which is 'B'.
                            firstChar = (char) (firstChar + 65 - 65313);
                        } else if (firstChar >= 65345 && firstChar <= 65370) {//小写英文
                            // Fullwidth lowercase letters map to the same ASCII capitals, so 65345
                            // becomes 65, 'A'.
                            firstChar = (char) (firstChar + 65 - 65345);
                        } else {
                            firstChar = '#';
                        }
                    } else {
                        // 数字开头的归入 #
                        firstChar = '#';
                    }
                }
                String firstLetter = String.valueOf(firstChar);
                // A space result is filed under '#' as well.
                if (firstLetter.equals(" ")) {
                    firstLetter = "#";
                }
                ContactModel contactsBean = new ContactModel(thisId, name, firstLetter, phoneNumber);
                // A header is inserted whenever the letter differs from the previous row's, so a
                // letter gets a second header if its rows are not adjacent.
                if (!TextUtils.isEmpty(firstLetter) && !TextUtils.equals(prevLetter, firstLetter)) {
                    LetterHeader letterHeader = new LetterHeader();
                    letterHeader.letter = firstLetter;
                    items.add(letterHeader);
                    prevLetter = firstLetter;
                }
                // Only the first row of a run with the same contact ID is kept, so a contact with
                // several numbers shows once, with the number from its first row.
                if (thisId != prevId) {
                    prevId = thisId;
                    items.add(contactsBean);
                }
            }
        }
        // A null or empty query result leaves items empty, which clears the list below.
        if (phones != null) {
            phones.close();
        }
        long end = SystemClock.uptimeMillis();
        // 更新UI
        activity.adapter.items.clear();
        activity.adapter.items.addAll(items);
        activity.adapter.notifyDataSetChanged();
        // Contacts held in the activity's allContacts are added to the selection after the new
        // rows are in place.
        activity.adapter.selectedContacts.addAll(activity.allContacts);
        activity.adapter.notifyDataSetChanged();
        // 更新侧边索引栏
        ArrayList<SlideBarIconFontView.IndexItem> indexs = new ArrayList<>();
        for (ContactItem item : items) {
            // Type 1 marks LetterHeader rows, so the side bar gets one entry per header, in list
            // order, each sized 14dp converted to pixels.
            if (item.getType() == 1) {
                LetterHeader header = (LetterHeader) item;
                SlideBarIconFontView.IndexItem indexItem = new SlideBarIconFontView.IndexItem();
                indexItem.letter = header.letter;
                indexItem.textSize = FileUtils.dpToPx(14.0F);
                indexs.add(indexItem);
            }
        }
        activity.slideBar.setIndexs(indexs);
    }

    @Override
    public void onRefused() {
        // Without contacts permission there is nothing to list, so the picker closes.
        activity.finish();
    }
}
