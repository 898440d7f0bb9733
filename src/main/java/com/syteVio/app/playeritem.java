/*
 * Immutable value for one source, built from an entry of the getvodinfo "play" array. As
 * playervod.show builds it, codecount is the number of '#'-separated entries in urls, and
 * playercodeposition is the entry's index in that array.
 */
package com.syteVio.app;

/**
 * One play source of a video: its name, episode count, "name$url#..." string, its place in the
 * source list and its parse api settings.
 */
public class playeritem {
    /**
     * As playEpisode reads them, an empty jxapi plays episode urls directly, and jxjson "ok" means
     * the api answers with JSON.
     */
    private final String name, urls, jxapi, jxjson;
    private final int codecount, playercodeposition;

    public playeritem(String name, int codecount, String urls, int playercodeposition, String jxapi, String jxjson) {
        this.name = name;
        this.codecount = codecount;
        this.urls = urls;
        this.playercodeposition = playercodeposition;
        this.jxapi = jxapi;
        this.jxjson = jxjson;
    }

    public String getName() {
        return name;
    }

    public int getCodecount() {
        return codecount;
    }

    public String getUrls() {
        return urls;
    }

    public int getPlayercodeposition() {
        return playercodeposition;
    }

    public String getJxapi() {
        return jxapi;
    }

    public String getJxjson() {
        return jxjson;
    }
}
