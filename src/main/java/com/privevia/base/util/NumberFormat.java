/*
 * Static helpers that turn a double into text through DecimalFormat patterns, or round it half-up
 * to a fixed number of decimals with BigDecimal and return the rounded value as a float.
 */
package com.privevia.base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormat {


    /**
     * double 不显示指数形式
     *
     * @param value
     * @return
     */
    public static String double2Str(double value) {
        // Always prints two decimals and never uses exponent form, e.g. 1234.5 gives "1234.50";
        // DecimalFormat's default rounding is HALF_EVEN.
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(value);
    }

    public static String double2Str(double value,String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }
    /**
     * 对double 类型数据进行格式化并转为float类型,默认保留2位小数
     *
     * @param value
     * @return
     */
    public static float doubleFormatNum(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below
        // that, rounds to 2.67 rather than 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * 对double 类型数据进行格式化并转为float类型
     *
     * @param value
     * @param format 保留位数
     * @return
     */
    public static float doubleFormatNum(double value, int format) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(format, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }


}
