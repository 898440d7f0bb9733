/*
 * Reads the platform's navigation_bar_height dimension and converts it to dp by dividing by
 * density: for example, 126 px at density 3.0 gives 42 dp.
 */
package com.syteVio;

import android.content.Context;
import android.content.res.Resources;

/**
 * Height of the system navigation bar.
 */
public class NavigationBarUtils {
    /** In dp; 0 when the system gives none. */
    public static float getNavigationBarHeightInDp(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource.
        if (id == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(id) / resources.getDisplayMetrics().density;
    }
}
