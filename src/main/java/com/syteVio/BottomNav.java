/*
 * Switches among five tab pages. refBottomNav shows the chosen page and repaints every icon and
 * label pair through the setColor helper, so exactly one tab is coloured at a time.
 */
package com.syteVio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The five bottom tabs ("a" to "e"): shows the chosen page and paints its icon and label in the
 * app colour, the others grey. Hidden pages stay laid out (INVISIBLE), so the pagers inside them
 * keep their fragment views.
 */
public class BottomNav {
    /**
     * The three arrays run in parallel: index i belongs to tab letter 'a' + i.
     */
    private final LinearLayout[] pages;
    private final ImageView[] icons;
    private final TextView[] labels;
    private final Context context;
    private final setColor setColor = new setColor();

    public BottomNav(LinearLayout a, LinearLayout b, LinearLayout c, LinearLayout d, LinearLayout e,
                     ImageView ia, ImageView ib, ImageView ic, ImageView id, ImageView ie,
                     TextView ta, TextView tb, TextView tc, TextView td, TextView te, Context context) {
        this.pages = new LinearLayout[]{a, b, c, d, e};
        this.icons = new ImageView[]{ia, ib, ic, id, ie};
        this.labels = new TextView[]{ta, tb, tc, td, te};
        this.context = context;
    }

    public void refBottomNav(String tab) {
        // Only the first letter counts: "c" gives 2. A letter outside a to e matches no index, so
        // every page is hidden and every tab is greyed.
        int chosen = tab.charAt(0) - 'a';
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == chosen ? View.VISIBLE : View.INVISIBLE);
            if (i == chosen) {
                setColor.setViewColor(icons[i], context);
                setColor.setViewColor(labels[i], context);
            } else {
                setColor.setViewunColor(icons[i], context);
                setColor.setViewunColor(labels[i], context);
            }
        }
    }
}
