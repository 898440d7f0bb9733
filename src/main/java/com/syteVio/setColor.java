/*
 * Picks either the app colour or the grey resource and applies it by view type. Icons get a SRC_IN
 * filter, which keeps their shape and replaces their colour.
 */
package com.syteVio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteVio.app.R;
import com.syteVio.app.main;

/**
 * Paints an icon (colour filter) or a label (text colour) in the app colour from app.txt, or in
 * grey when it is not the chosen one.
 */
public class setColor {
    public void setViewColor(View view, Context context) {
        // Color.parseColor throws IllegalArgumentException when main.appcolor is not a colour
        // string such as #FF5722.
        paint(view, Color.parseColor(main.appcolor));
    }

    public void setViewunColor(View view, Context context) {
        paint(view, context.getColor(R.color.grey));
    }

    /**
     * Views that are neither an ImageView nor a TextView are left unchanged.
     */
    private void paint(View view, int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
