/*
 * Hands the url to whichever app handles ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets a context that
 * is not an activity start it.
 */
package com.syteVio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the system browser.
 */
public class BrowserUtil {
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
