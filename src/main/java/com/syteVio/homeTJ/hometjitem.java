/*
 * An immutable holder for one recommended video. id is the value passed to the player when its
 * card is tapped.
 */
package com.syteVio.homeTJ;

/**
 * One video of a recommendation strip.
 */
public class hometjitem {
    private final String name, pic, id;

    public hometjitem(String name, String pic, String id) {
        this.name = name;
        this.pic = pic;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getId() {
        return id;
    }
}
