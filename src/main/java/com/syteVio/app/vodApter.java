/*
 * Shows voditem cards and opens the player with a card's id when it is tapped. The adapter holds
 * the caller's list itself, so callers change that list and then notify the adapter.
 */
package com.syteVio.app;

import android.content.Context;

import com.syteVio.CardAdapter;

import java.util.List;

/**
 * A grid of video cards: picture, name and remarks; a tap opens the video in the player.
 */
public class vodApter extends CardAdapter<voditem> {
    public vodApter(Context context, List<voditem> voditemList) {
        super(context, voditemList, R.layout.list_vod);
    }

    public List<voditem> getVoditemList() {
        return items;
    }

    /**
     * Only the reference is swapped, with no notify, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setVoditemList(List<voditem> voditemList) {
        items = voditemList;
    }

    @Override
    protected void bind(Holder holder, voditem item, int position) {
        holder.name.setText(item.getName());
        holder.remarks.setText(item.getRemarks());
        showPic(holder, item.getPic());
        holder.itemView.setOnClickListener(v -> playervod.open(context, item.getId()));
    }
}
