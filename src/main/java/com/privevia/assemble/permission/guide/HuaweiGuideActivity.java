/*
 * Huawei variant of the animated permission guide: it supplies the Huawei animation asset path,
 * and launch starts it through the base class helper; onCreate adds nothing beyond the base setup.
 */
package com.privevia.assemble.permission.guide;

import android.content.Context;
import android.os.Bundle;

public class HuaweiGuideActivity extends BaseGuideActivity {
    public static final int DEFAULT_INDEX = 0;

    public static void launch(Context context) {
        launch(context, HuaweiGuideActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getAnimationPath() {
        // Asset path handed to LottieAnimHelper by the base onCreate.
        return "anim/permission_guide/huawei";
    }
}
