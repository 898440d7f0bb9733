/*
 * An immutable holder whose fields follow the API's vod_ keys. vod_id goes to the player, and
 * vod_pic goes to showPic.
 */
package com.syteVio;

/**
 * One carousel entry.
 */
public class homebanneritem {
    private final String vod_id, vod_pic, vod_name;

    public homebanneritem(String vod_id, String vod_pic, String vod_name) {
        this.vod_id = vod_id;
        this.vod_pic = vod_pic;
        this.vod_name = vod_name;
    }

    public String getVod_id() {
        return vod_id;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_name() {
        return vod_name;
    }
}
