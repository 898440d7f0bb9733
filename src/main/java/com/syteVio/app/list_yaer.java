/*
 * Adds nothing to list_tag; the separate type only tells year chips apart from tag chips.
 */
package com.syteVio.app;

/**
 * One year chip of a category page.
 */
public class list_yaer extends list_tag {
    public list_yaer(String name, int position, int fragmentIndex) {
        super(name, position, fragmentIndex);
    }
}
