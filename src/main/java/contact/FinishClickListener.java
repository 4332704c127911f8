/*
 * Click handler that closes the contact selection activity; it sets no result itself, so the
 * caller gets whatever result was set earlier.
 */
package contact;

import android.view.View;

import com.privevia.assemble.contact.ContactSelectActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ContactSelectActivity activity;

    public FinishClickListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
