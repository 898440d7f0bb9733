/*
 * Binds ranking and search rows to cards with picture, name, remarks and blurb. A tap opens the
 * player with the row's id. getPhbVodList returns the adapter's own list for callers to change
 * before they notify.
 */
package com.syteVio.phb;

import android.content.Context;

import com.syteVio.CardAdapter;
import com.syteVio.app.R;
import com.syteVio.app.playervod;

import java.util.List;

/**
 * A ranking or search list: picture, name, remarks and blurb; a tap opens the video in the player.
 */
public class phb_vod_adapder extends CardAdapter<phb_vod> {
    public phb_vod_adapder(Context context, List<phb_vod> items) {
        super(context, items, R.layout.list_phb);
    }

    public List<phb_vod> getPhbVodList() {
        return items;
    }

    @Override
    protected void bind(Holder holder, phb_vod item, int position) {
        holder.name.setText(item.getName());
        holder.remarks.setText(item.getRemarks());
        holder.blurb.setText(item.getBlurb());
        showPic(holder, item.getPic());
        holder.itemView.setOnClickListener(v -> playervod.open(context, item.getId()));
    }
}
