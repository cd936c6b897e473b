/*
 * Tells whether a string is null or has zero length.
 */
package com.lorrenia.tool;

public class Str {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
