/*
 * An immutable holder for one ranking or search row. The constructor takes name, id, pic, remarks,
 * blurb in that order, so callers must not swap id and pic.
 */
package com.syteVio.phb;

/**
 * One video of a ranking or search list.
 */
public class phb_vod {
    private final String name, id, pic, remarks, blurb;

    public phb_vod(String name, String id, String pic, String remarks, String blurb) {
        this.name = name;
        this.id = id;
        this.pic = pic;
        this.remarks = remarks;
        this.blurb = blurb;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBlurb() {
        return blurb;
    }
}
