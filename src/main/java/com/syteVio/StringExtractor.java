/*
 * Finds the first occurrence of start and returns the text up to the next end after it:
 * extract("name(A)id(7)", "id(", ")") gives "7".
 */
package com.syteVio;

/**
 * Reads one key(value) field out of a stored record such as "name(..)id(..)".
 */
public class StringExtractor {
    /** The text between start and the next end after it; null when either is absent. */
    public static String extract(String text, String start, String end) {
        if (text == null) {
            return null;
        }
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        // The search for end begins after start, so an end marker inside start itself is never
        // matched.
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }
}
