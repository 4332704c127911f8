package com.privevia.assemble.permission.guide;

public class VivoGuideActivity extends BaseGuideActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public String getAnimationPath() {
        // Asset path used by the base class to play the vivo animation.
        return "anim/permission_guide/vivo";
    }

}
