/*
 * Builder collects the settings; the constructor attaches a LinearSnapHelper straight away and, in
 * gallery mode, adds padding, item offsets, and scroll and layout listeners that rescale the
 * visible children. startAutoScroll starts a self-reposting Runnable on the main looper. Each run
 * takes the snap helper's centred view as current and scrolls one item on, or jumps back to
 * position 0 from the last item. The RecyclerView needs a LinearLayoutManager, since scrollToNext
 * casts to it.
 */
package com.syteVio;

import android.os.Handler;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns a horizontal RecyclerView into a carousel: every interval it moves on to the next item,
 * back to the first after the last, snapping the item to the centre. In gallery mode the items
 * are spaced, the neighbours' edges stay visible at both sides and the centre item is scaled up
 * and raised above its neighbours (by the centre weight, in px of elevation).
 */
public class RecyclerViewAutoScrollHelper {
    public enum SnapType { LINEAR }

    private final RecyclerView recyclerView;
    private final long interval;
    private final boolean gallery;
    private final int spacing;
    private final int edge;
    private final float centerScale;
    private final float centerWeight;
    /**
     * findSnapView returns the item nearest the centre, which scrollToNext treats as the current
     * one.
     */
    private final SnapHelper snapHelper = new LinearSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread and reposts itself after each step, so stepping continues until its
     * callbacks are removed from handler.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            handler.postDelayed(this, interval);
        }
    };

    private RecyclerViewAutoScrollHelper(Builder b) {
        recyclerView = b.recyclerView;
        interval = b.interval;
        gallery = b.gallery;
        spacing = b.spacing;
        edge = b.edge;
        centerScale = b.centerScale;
        centerWeight = b.centerWeight;
        // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
        // IllegalStateException when one is already set.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        if (gallery) {
            // For example, edge 40 and spacing 20 give 60 px of padding on each side and 10 px of
            // offset on each side of every item, so items sit 20 px apart.
            int side = edge + spacing;
            recyclerView.setPadding(side, 0, side, 0);
            // Without this, children would be clipped at the padding and the neighbours' edges
            // would not be drawn.
            recyclerView.setClipToPadding(false);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Half the spacing on each side makes adjacent items exactly spacing apart; an
                    // odd value loses a pixel to integer division, so 15 gives 7 + 7.
                    outRect.set(spacing / 2, 0, spacing / 2, 0);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    scaleItems();
                }
            });
            // Rescaling after layout too enlarges the centre item before any scroll has happened.
            recyclerView.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> scaleItems());
        }
    }

    /**
     * Any pending step is removed first, so calling this twice does not double the rate; the first
     * step comes one interval later. With no adapter or fewer than two items, each step does
     * nothing but still reposts.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    private void scrollToNext() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        View current = lm == null ? null : snapHelper.findSnapView(lm);
        // There is nothing to move without a layout manager, a centred view, an adapter, or at
        // least two items.
        if (current == null || adapter == null || adapter.getItemCount() < 2) {
            return;
        }
        int position = lm.getPosition(current);
        // From the last item, the list jumps to position 0 at offset 0 without animation.
        if (position + 1 >= adapter.getItemCount()) {
            lm.scrollToPositionWithOffset(0, 0);
        } else {
            // Otherwise it smooth-scrolls one item width plus the gap: 300 px items with spacing
            // 20 move 320 px, the distance between two item centres.
            recyclerView.smoothScrollBy(current.getWidth() + (gallery ? spacing : 0), 0);
        }
    }

    /**
     * near falls linearly from 1 at the centre to 0 at one item pitch (width + spacing) away. For
     * example, with centerScale 1.2, width 300, spacing 20 and a child 160 px off centre: near = 1
     * - 160/320 = 0.5, scale = 1.1, and elevation = centerWeight * 0.5.
     */
    private void scaleItems() {
        float centre = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            float near = Math.max(0f, 1f - distance / (child.getWidth() + spacing));
            float scale = 1f + (centerScale - 1f) * near;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Raising translationZ draws the nearer item above its neighbours and gives it a
            // larger shadow.
            child.setTranslationZ(centerWeight * near);
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        /**
         * Defaults: 3000 ms steps; centerScale 1 means no scaling, and centerWeight 0 means no
         * elevation.
         */
        private long interval = 3000;
        private boolean gallery;
        private int spacing;
        private int edge;
        private float centerScale = 1f;
        private float centerWeight;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setScrollInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setSnapType(SnapType snapType) {
            return this;
        }

        public Builder enableGalleryMode(boolean gallery) {
            this.gallery = gallery;
            return this;
        }

        public Builder setItemSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setVisibleEdgeWidth(int edge) {
            this.edge = edge;
            return this;
        }

        public Builder setCenterItemScale(float scale) {
            this.centerScale = scale;
            return this;
        }

        public Builder setCenterItemWeight(float weight) {
            this.centerWeight = weight;
            return this;
        }

        /**
         * Building changes the RecyclerView at once (snap helper, and in gallery mode padding,
         * decoration and listeners), so building twice on one list adds these twice.
         */
        public RecyclerViewAutoScrollHelper build() {
            return new RecyclerViewAutoScrollHelper(this);
        }
    }
}
