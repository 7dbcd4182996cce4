// Stand-in for the host program's EqualsUtil.
package com.ur.lang;

public class EqualsUtil {
    public static boolean equals(double first, double second, double tolerance) {
        return Math.abs(first - second) <= tolerance;
    }
}
