/*
 * Builds bridge intent actions from the package name plus ".andpermission.bridge". A non-empty
 * name adds the StringOps.concatPair of "." and the name; an empty or null name gives the bare
 * action used for binding.
 */
package permission.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.util.text.StringOps;

public class BridgeUtil {
    public BridgeUtil() {
    }

    public static String getBridgeAction(Context context, String name) {
        String action = context.getPackageName() + ".andpermission.bridge";
        return action + (TextUtils.isEmpty(name) ? "" : StringOps.concatPair(".", name));
    }
}
