/*
 * Stand-in for the ad SDK's AdInfo bean (the real SDK is not served by any registry here):
 * which ad slot an event is about.
 */
package com.yinli.sspad.sdk.bean;

public class AdInfo {
    private final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }
}
