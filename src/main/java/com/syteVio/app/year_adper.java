/*
 * Year chips follow the tag chip tap path but keep the chosen year's name rather than its
 * position, and store writes no tag into index.
 */
package com.syteVio.app;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The year chips of a category page; like the tag chips, with the choice kept in the page's
 * sort_fagment_year view.
 */
public class year_adper extends tag_apder {
    public year_adper(index index, List<list_yaer> chips, List<Fragment> fragments) {
        super(index, chips, fragments);
    }

    @Override
    protected boolean isChosen(list_tag chip) {
        // Chips are matched by name, so chip "2024" is drawn as chosen when the page's year view
        // reads "2024".
        return chip.getName().equals(String.valueOf(state(chip, R.id.sort_fagment_year).getText()));
    }

    @Override
    protected void store(list_tag chip) {
        state(chip, R.id.sort_fagment_year).setText(chip.getName());
        // The position is still passed to index even though the hidden view keeps the name.
        index.setRecyclerPositionYear(fragments, chip.getFragmentIndex(), chip.getPosition());
    }
}
