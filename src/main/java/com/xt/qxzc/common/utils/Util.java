package com.xt.qxzc.common.utils;

public class Util {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Drops trailing zeros of a decimal and then a trailing dot: "12.500" gives "12.5", "3.00"
     * gives "3". Text without a dot, or null, comes back unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * True when s is one or more digits 0-9 and nothing else.
     */
    public static boolean isNumber(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
