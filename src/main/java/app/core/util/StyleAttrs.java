/*
 * Holds three constant int arrays, one for each named view, and no logic.
 */
package app.core.util;

public final class StyleAttrs {
    public static final int[] circleProgressViewAttrs = {2130968669, 2130968672, 2130968673};
    public static final int[] emptyViewAttrs = {2130968667, 2130968668};
    public static final int[] ringProgressViewAttrs = {2130968666, 2130968670, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678};
}
