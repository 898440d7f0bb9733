/*
 * An immutable holder for one ad. divadadaper shows its icon and title and passes url to the
 * browser on a tap.
 */
package com.syteVio.divad;

/**
 * One icon ad: icon, title and the link it opens.
 */
public class divaditem {
    private final String icon, title, url;

    public divaditem(String icon, String title, String url) {
        this.icon = icon;
        this.title = title;
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
