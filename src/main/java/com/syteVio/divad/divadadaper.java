/*
 * Binds icon ads to cards that show a title and an icon. A tap hands the item's url to
 * BrowserUtil.openUrlInBrowser with the adapter's context.
 */
package com.syteVio.divad;

import android.content.Context;

import com.syteVio.BrowserUtil;
import com.syteVio.CardAdapter;
import com.syteVio.app.R;

import java.util.List;

/**
 * Icon ads: icon and title; a tap opens the ad's link in the browser.
 */
public class divadadaper extends CardAdapter<divaditem> {
    public divadadaper(List<divaditem> items, Context context) {
        super(context, items, R.layout.list_divad);
    }

    @Override
    protected void bind(Holder holder, divaditem item, int position) {
        holder.name.setText(item.getTitle());
        showPic(holder, item.getIcon());
        holder.itemView.setOnClickListener(v -> BrowserUtil.openUrlInBrowser(context, item.getUrl()));
    }
}
