/*
 * Binds tag chips. A tap writes the choice into the owning page's hidden views and index's
 * per-page state, then requests page 1 of that page's video grid again. Each chip carries its page
 * number through getFragmentIndex, so one adapter reads and writes only its own page's views.
 * year_adper reuses the whole tap path and overrides only isChosen and store.
 */
package com.syteVio.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syteVio.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag chips of a category page. The chosen chip is drawn in the app colour; a tap stores the
 * choice in the page, updates the filter bar and reloads page 1 of the grid with the page's tag
 * and year.
 */
public class tag_apder extends CardAdapter<list_tag> {
    protected final index index;
    protected final List<Fragment> fragments;

    /**
     * The chips are copied into a new ArrayList so a list of a list_tag subtype, such as year
     * chips, can be held as List<list_tag>.
     */
    public tag_apder(index index, List<? extends list_tag> chips, List<Fragment> fragments) {
        super(index, new ArrayList<>(chips), R.layout.list_tag);
        this.index = index;
        this.fragments = fragments;
    }

    /**
     * Fragment.getView() is null while the page has no view, so this only works while the chip's
     * page is created.
     */
    protected TextView state(list_tag chip, int id) {
        return fragments.get(chip.getFragmentIndex()).getView().findViewById(id);
    }

    protected boolean isChosen(list_tag chip) {
        // The comparison is done as text, so the chip at position 3 is chosen when the tag check
        // view reads "3".
        return String.valueOf(chip.getPosition()).equals(String.valueOf(state(chip, R.id.sort_fagment_tagcheckid).getText()));
    }

    protected void store(list_tag chip) {
        // The tag name goes to index and the position goes to the page's hidden view, so both must
        // be written for the request and the chip colours to agree.
        index.setFagmentTag(fragments, chip.getFragmentIndex(), chip.getName());
        state(chip, R.id.sort_fagment_tagcheckid).setText(String.valueOf(chip.getPosition()));
        index.setRecyclerPositionTag(fragments, chip.getFragmentIndex(), chip.getPosition());
    }

    @Override
    protected void bind(Holder holder, list_tag chip, int position) {
        holder.name.setText(chip.getName());
        mark(holder, isChosen(chip));
        holder.itemView.setOnClickListener(v -> {
            int i = chip.getFragmentIndex();
            // store runs before the URL is built, so the tag and year read back below are the ones
            // just tapped.
            store(chip);
            index.setOnePage(fragments, i);
            index.setSHAIXUAN(fragments, i);
            // Every chip is redrawn so the previously chosen one loses its colour.
            notifyDataSetChanged();
            View page = fragments.get(i).getView();
            LinearLayout loadlinear = page.findViewById(R.id.loadlinear);
            // For example, type id 1, tag 动作 and year 2024 give
            // api.php?type=getvod&type_id=1&page=1&tag=动作&year=2024 after getAPI().
            index.upFagmentVod(fragments, i, index.getAPI() + "api.php?type=getvod&type_id=" + index.getTypeID(fragments, i)
                    + "&page=1&tag=" + index.getFagmentTag(fragments, i) + "&year=" + index.getFagmentYear(fragments, i), index, loadlinear);
        });
    }
}
