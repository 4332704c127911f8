/*
 * Vivo variant of the animated guide: supplies the vivo animation asset path and starts through
 * the base launch helper.
 */
package com.privevia.assemble.permission.guide;

import android.content.Context;

public class VivoGuideActivity extends BaseGuideActivity {

    public static final int DEFAULT_INDEX = 0;

    public static void launch(Context context) {
        launch(context, VivoGuideActivity.class);
    }

    @Override
    public String getAnimationPath() {
        return "anim/permission_guide/vivo";
    }

}
