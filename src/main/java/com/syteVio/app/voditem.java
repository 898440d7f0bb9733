/*
 * An immutable holder for one grid card. remarks is whatever text the card shows under the name,
 * and id is the value the player is opened with.
 */
package com.syteVio.app;

/**
 * One video card of a grid: name, picture, remarks (or the episode last watched) and id.
 */
public class voditem {
    private final String name, pic, remarks, id;

    public voditem(String name, String pic, String remarks, String id) {
        this.name = name;
        this.pic = pic;
        this.remarks = remarks;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getId() {
        return id;
    }
}
