/*
 * Stand-in for the ad SDK's load listener (the real SDK is not served by any registry here).
 * Callers override what they need; the defaults do nothing.
 */
package com.yinli.sspad.sdk.listener;

import com.yinli.sspad.sdk.bean.AdInfo;

public class YLAdLoadAdapter {
    public void onError(int code, String msg) {
    }

    public void onAdClose(AdInfo info) {
    }
}
