/*
 * Binds each episode to a chip card and marks the chip whose position equals the static
 * playervod.playerjiposition. A tap updates that static, redraws all chips, and plays the episode
 * through playEpisode, which acts on whichever playervod screen is open.
 */
package com.syteVio.app;

import android.content.Context;

import com.syteVio.CardAdapter;

import java.util.List;

/**
 * The episodes of the current source; the playing one is drawn in the app colour and a tap plays
 * another.
 */
public class playerjiapder extends CardAdapter<playerjiitem> {
    public playerjiapder(Context context, List<playerjiitem> episodes) {
        super(context, episodes, R.layout.list_tag);
    }

    @Override
    protected void bind(Holder holder, playerjiitem episode, int position) {
        holder.name.setText(episode.getName());
        mark(holder, episode.getPosition() == playervod.playerjiposition);
        holder.itemView.setOnClickListener(v -> {
            playervod.playerjiposition = episode.getPosition();
            notifyDataSetChanged();
            // The new playervod is only a handle: playEpisode works on the static screen, not on
            // this instance.
            new playervod().playEpisode(episode);
        });
    }
}
