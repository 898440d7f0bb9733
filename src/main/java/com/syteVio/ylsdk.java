/*
 * Passes an activity, a container where there is one, and one of main's slot ids to YLAdSdk. All
 * three requests share one listener that only logs load errors, so a failed ad leaves the
 * container as it was.
 */
package com.syteVio;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.syteVio.app.main;
import com.yinli.sspad.sdk.YLAdSdk;
import com.yinli.sspad.sdk.listener.YLAdLoadAdapter;

/**
 * The app's ad slots: banner (hf), feed (xxl) and interstitial (cp), with the slot ids that main
 * read from app.txt.
 */
public class ylsdk {
    private final YLAdLoadAdapter log = new YLAdLoadAdapter() {
        @Override
        public void onError(int code, String msg) {
            // The code and message are joined with no separator, so code 5 with message "x" is
            // logged as "5x".
            Log.d("ylsdk", code + msg);
        }
    };

    public void REQUESTHF(Activity activity, ViewGroup container) {
        YLAdSdk.loadBannerAd(activity, container, main.MEDIA_HF, log);
    }

    public void REQUESTXXL(Activity activity, ViewGroup container) {
        YLAdSdk.loadFeedAd(activity, container, main.MEDIA_XXL, log);
    }

    public void REQUESTCP(Activity activity) {
        YLAdSdk.loadInterstitialAd(activity, main.MEDIA_CP, log);
    }
}
