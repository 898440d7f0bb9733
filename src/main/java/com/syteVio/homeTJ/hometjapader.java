/*
 * Binds recommended videos to cards that show a name and a picture. A tap calls playervod.open
 * with the adapter's context and the item's id.
 */
package com.syteVio.homeTJ;

import android.content.Context;

import com.syteVio.CardAdapter;
import com.syteVio.app.R;
import com.syteVio.app.playervod;

import java.util.List;

/**
 * A horizontal recommendation strip: picture and name; a tap opens the video in the player.
 */
public class hometjapader extends CardAdapter<hometjitem> {
    public hometjapader(List<hometjitem> items, Context context) {
        super(context, items, R.layout.list_hometj);
    }

    @Override
    protected void bind(Holder holder, hometjitem item, int position) {
        holder.name.setText(item.getName());
        showPic(holder, item.getPic());
        holder.itemView.setOnClickListener(v -> playervod.open(context, item.getId()));
    }
}
