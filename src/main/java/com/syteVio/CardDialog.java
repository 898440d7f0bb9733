/*
 * Wraps a Dialog built from the dialog_card layout; the chained setters fill it before show is
 * called. The transparent window background lets the layout's own card shape show instead of the
 * default dialog frame. The button dismisses the dialog before calling the listener, so the
 * listener can open another dialog or screen without this one staying on top.
 */
package com.syteVio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.syteVio.app.R;
import com.syteVio.app.main;

/**
 * A card-style dialog with a title, a message and one button; the button closes the dialog and
 * then runs its listener.
 */
public class CardDialog {
    private final Dialog dialog;

    public CardDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_card);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public CardDialog setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public CardDialog setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        return this;
    }

    /**
     * Each call replaces the button's text, colour and previous listener.
     */
    public CardDialog setPositiveButton(String text, View.OnClickListener listener) {
        TextView button = dialog.findViewById(R.id.dialog_button);
        button.setText(text);
        button.setBackgroundColor(Color.parseColor(main.appcolor));
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
