/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It shows a plain placeholder view
 * labelled "广告" where an ad would go. A splash or interstitial placeholder reports onAdClose
 * after a short time; a load without a slot id, or before init, reports onError.
 */
package com.yinli.sspad.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yinli.sspad.sdk.bean.AdInfo;
import com.yinli.sspad.sdk.listener.YLAdLoadAdapter;

public class YLAdSdk {
    /** How long a splash or interstitial placeholder stays before it closes. */
    private static final long CLOSE_DELAY_MILLIS = 2000;
    private static boolean initialized;

    public static void init(Context context, String mediaId, boolean debug) {
        initialized = mediaId != null && !mediaId.isEmpty();
    }

    public static void loadSplashAd(Activity activity, ViewGroup container, String adId, YLAdLoadAdapter listener) {
        if (show(activity, container, adId, "开屏广告", listener)) {
            closeLater(container, null, adId, listener);
        }
    }

    public static void loadBannerAd(Activity activity, ViewGroup container, String adId, YLAdLoadAdapter listener) {
        show(activity, container, adId, "横幅广告", listener);
    }

    public static void loadFeedAd(Activity activity, ViewGroup container, String adId, YLAdLoadAdapter listener) {
        show(activity, container, adId, "信息流广告", listener);
    }

    public static void loadInterstitialAd(Activity activity, String adId, YLAdLoadAdapter listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (show(activity, content, adId, "插屏广告", listener)) {
            closeLater(content, content.getChildAt(content.getChildCount() - 1), adId, listener);
        }
    }

    private static boolean show(Activity activity, ViewGroup container, String adId, String label, YLAdLoadAdapter listener) {
        if (!initialized || adId == null || adId.isEmpty()) {
            listener.onError(-1, "no ad id");
            return false;
        }
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#607D8B"));
        view.setMinHeight(150);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                container.getId() == android.R.id.content ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    private static void closeLater(ViewGroup container, View view, String adId, YLAdLoadAdapter listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view != null) {
                container.removeView(view);
            }
            listener.onAdClose(new AdInfo(adId));
        }, CLOSE_DELAY_MILLIS);
    }
}
