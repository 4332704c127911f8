/*
 * Takes an Activity in its constructor, whose body is empty.
 */
package app.ui.base;

import android.app.Activity;

public class ActivityRef {
    public ActivityRef(Activity activity) {
    }
}
