/*
 * Shared RecyclerView adapter. A subclass supplies a layout id and bind; the base inflates that
 * layout for each holder, looks up four optional views by id, and calls bind with the item at each
 * position. showPic and mark are helpers for bind: one loads a picture with Glide, the other
 * colours a chip card.
 */
package com.syteVio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syteVio.app.R;
import com.syteVio.app.main;

import java.util.List;

/**
 * Base of the app's card lists: inflates the item layout, finds its picture and texts (those the
 * layout has) and hands each item to bind.
 */
public abstract class CardAdapter<T> extends RecyclerView.Adapter<CardAdapter.Holder> {
    protected final Context context;
    /**
     * Protected and not final, so a subclass may replace the list; it must then call a notify
     * method itself for RecyclerView to redraw.
     */
    protected List<T> items;
    private final int layout;

    protected CardAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    protected abstract void bind(Holder holder, T item, int position);

    /** Loads a picture url into the card; a missing picture leaves the card's placeholder colour. */
    protected void showPic(Holder holder, String pic) {
        // centerCrop fills the ImageView and crops what overflows; use it only with layouts that
        // contain item_pic.
        Glide.with(context).load(pic).centerCrop().into(holder.pic);
    }

    /** Paints a chip card: the chosen one in the app colour with white text, the others white. */
    protected void mark(Holder holder, boolean chosen) {
        ((CardView) holder.itemView).setCardBackgroundColor(chosen ? Color.parseColor(main.appcolor) : context.getColor(R.color.white));
        // The card's text follows its background: white on the app colour, dark on white.
        holder.name.setTextColor(context.getColor(chosen ? R.color.white : R.color.black2c));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params are applied.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView pic;
        /**
         * findViewById gives null for an id the layout lacks, so a subclass's bind may use only
         * the fields its layout provides.
         */
        public final TextView name, remarks, blurb;

        Holder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_pic);
            name = itemView.findViewById(R.id.item_name);
            remarks = itemView.findViewById(R.id.item_remarks);
            blurb = itemView.findViewById(R.id.item_blurb);
        }
    }
}
