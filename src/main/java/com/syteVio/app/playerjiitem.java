/*
 * Immutable episode entry split from a source's "name$url" text: the name comes before $, and the
 * url comes after it, or is empty when there is no $.
 */
package com.syteVio.app;

/**
 * One episode of the current source: its name, url, place in the list and state (0 as built).
 */
public class playerjiitem {
    private final String name, url;
    private final int position;
    private final int state;

    public playerjiitem(String name, String url, int position, int state) {
        this.name = name;
        this.url = url;
        this.position = position;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }
}
