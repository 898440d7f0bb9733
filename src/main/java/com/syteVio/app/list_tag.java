/*
 * Immutable value set once in the constructor and read through getters; list_yaer reuses it for
 * year chips.
 */
package com.syteVio.app;

/**
 * One filter chip of a category page: its text, its place in the chip row and the page's index.
 */
public class list_tag {
    private final String name;
    private final int position, fragmentIndex;

    public list_tag(String name, int position, int fragmentIndex) {
        this.name = name;
        this.position = position;
        this.fragmentIndex = fragmentIndex;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getFragmentIndex() {
        return fragmentIndex;
    }
}
