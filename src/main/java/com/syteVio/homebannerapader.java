/*
 * Binds carousel entries to pages that show a name and a picture. A tap opens the player with the
 * entry's vod_id.
 */
package com.syteVio;

import android.content.Context;

import com.syteVio.app.R;
import com.syteVio.app.playervod;

import java.util.List;

/**
 * Carousel pages: picture and name; a tap opens the video in the player.
 */
public class homebannerapader extends CardAdapter<homebanneritem> {
    public homebannerapader(List<homebanneritem> items, Context context) {
        super(context, items, R.layout.list_banner);
    }

    @Override
    protected void bind(Holder holder, homebanneritem item, int position) {
        holder.name.setText(item.getVod_name());
        showPic(holder, item.getVod_pic());
        holder.itemView.setOnClickListener(v -> playervod.open(context, item.getVod_id()));
    }
}
