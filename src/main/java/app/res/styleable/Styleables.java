package app.res.styleable;

import com.belrirel.asmr.R;

/**
 * Attribute set read by DiscussionAvatarView, indexed 0 frameColor, 1 isLastComplete,
 * 2 isShowAnimation, 3 isShowFrame, 4 maxCount, 5 radius, 6 space.
 */
public final class Styleables {
    /**
     * This holds the generated array itself, not a copy.
     */
    public static final int[] attrs = R.styleable.DiscussionAvatarView;
}
