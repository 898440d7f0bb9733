/*
 * Adapter for a list of playback sources. Each row shows a source's name, episode count, raw URL
 * string and position, and the row whose position equals vodclass.getplayerposition() gets
 * main.appcolor as its background. Tapping any other row splits that source's URL string into
 * playerjiitem episodes and hands them, with the source's jxapi and jxjson, to the playervod
 * instance pld through a fixed sequence of calls. The list passed in as playerjiitems is stored
 * and returned by getPlayerjiitems but is not read while binding.
 */
package com.syteVio.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class playerapder extends RecyclerView.Adapter<playerapder.playerapderHolder>{
    private Context context;
    private  List<playeritem> playeritemList;
    private  List<playerjiitem> playerjiitems;
    /**
     * Two separate playervod instances: the selected position is read from and written to
     * vodclass, while parse settings and episodes go to pld.
     */
    private playervod vodclass=new playervod();
    public playervod pld =new playervod();
    public playerapder(Context context, List<playeritem> playeritemList,List<playerjiitem> playerjiitems){
        this.context = context;
        this.playeritemList = playeritemList;
        this.playerjiitems = playerjiitems;
    }
    public List<playerjiitem> getPlayerjiitems() {
        return playerjiitems;
    }
    @NonNull
    @Override
    public playerapderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_vodplayer,parent,false);
        return new playerapderHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull  playerapderHolder holder, int position) {
        holder.list_vodplayer_codetitle.setText(playeritemList.get(position).getName());
        holder.list_vodplayer_codecount.setText(playeritemList.get(position).getCodecount()+"集");
        holder.list_vodplayer_urls.setText(playeritemList.get(position).getUrls());
        // The position is written into a TextView and read back below with Integer.parseInt, so it
        // is stored there as plain decimal text.
        holder.list_vodplayer_position.setText(String.valueOf(playeritemList.get(position).getPlayercodeposition()));
        String jxapi=playeritemList.get(position).getJxapi();
        String jxjson=playeritemList.get(position).getJxjson();
        String sourceUrls=playeritemList.get(position).getUrls();

        // Captured by the click listener, so each row's click compares its own position with the
        // current selection.
        int codeposition = Integer.parseInt(String.valueOf(holder.list_vodplayer_position.getText()));
        if (codeposition == vodclass.getplayerposition()) {
            holder.list_vodplayer_codetitle.setTextColor(context.getColor( R.color.white));
            holder.list_vodplayer_codecount.setTextColor(context.getColor(R.color.white));
            // Color.parseColor throws if main.appcolor is not a colour string it accepts, such as
            // "#RRGGBB".
            holder.list_vodplayer_card.setCardBackgroundColor(Color.parseColor(main.appcolor));
        } else {
            holder.list_vodplayer_codetitle.setTextColor(context.getColor(R.color.black2c));
            holder.list_vodplayer_codecount.setTextColor(context.getColor(R.color.black2c));
            holder.list_vodplayer_card.setCardBackgroundColor(context.getColor(R.color.white));
        }

        // The URL string holds entries separated by "#", each one "title$url"; for example
        // "p1$u1#p2$u2" gives episodes ("p1","u1",0,0) and ("p2","u2",1,0).
        String[] urls = ((String) holder.list_vodplayer_urls.getText()).split("#");
        holder.list_vodplayer_clicklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<playerjiitem> episodes = new ArrayList<>();
                int count=0;
                // Tapping the row that is already selected does nothing.
                if (codeposition != vodclass.getplayerposition()) {
                    for (String entry : urls) {
                        String[] parts = entry.split("\\$");
                        // Entries without a "$" are skipped, and count only advances for kept
                        // entries, so episode indices stay contiguous from 0.
                        if (parts.length > 1) {
                            episodes.add(new playerjiitem(parts[0], parts[1], count++, 0));
                        }
                    }
                    pld.setJxapi(jxapi);
                    pld.setJxjson(jxjson);
                    // The tapped row's position is recorded as the new selection before the
                    // episode calls on pld are made.
                    vodclass.setPlayerinitposition(codeposition);
                    vodclass.setRecyclerView();
                    pld.setplayerjiposition();
                    pld.refplayerji(sourceUrls);
                    pld.setplayercji(urls,context);
                    pld.setplayerjiclear(episodes);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return playeritemList.size();
    }
    public static class playerapderHolder extends RecyclerView.ViewHolder{
        TextView list_vodplayer_codetitle,list_vodplayer_codecount,list_vodplayer_urls,list_vodplayer_position,list_vodplayer_jxapi,list_vodplayer_jxjson;
        LinearLayout list_vodplayer_clicklayout;
        CardView list_vodplayer_card;
        public playerapderHolder(@NonNull  View itemView) {
            super(itemView);
            list_vodplayer_codetitle=itemView.findViewById(R.id.list_vodplayer_codetitle);
            list_vodplayer_codecount=itemView.findViewById(R.id.list_vodplayer_codecount);
            list_vodplayer_urls=itemView.findViewById(R.id.list_vodplayer_urls);
            list_vodplayer_position=itemView.findViewById(R.id.list_vodplayer_position);
            list_vodplayer_card=itemView.findViewById(R.id.list_vodplayer_card);
            list_vodplayer_clicklayout=itemView.findViewById(R.id.list_vodplayer_clicklayout);
            list_vodplayer_jxjson=itemView.findViewById(R.id.list_vodplayer_jxjson);
            list_vodplayer_jxapi=itemView.findViewById(R.id.list_vodplayer_jxapi);
        }
    }
}
