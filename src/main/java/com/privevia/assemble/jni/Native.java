/*
 * Loads native-lib on first use and exposes two native methods that return key bytes.
 */
package com.privevia.assemble.jni;

import android.content.Context;

public class Native {

    static {
        System.loadLibrary("native-lib");
    }

    public static native byte[] getThreeDesKey(Context context);

    public static native byte[] getThreeDesKeyOfBluCloud();
}
