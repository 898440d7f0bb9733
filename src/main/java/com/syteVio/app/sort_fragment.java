/*
 * Inflates the sort_fragment layout as one pager page and keeps no fields, so a page's filter
 * choices live only in the hidden views of that layout.
 */
package com.syteVio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One page of the category pager: the home layout (tab 0) and the category layout (other tabs),
 * with the hidden state views (type id, page, sort name, tag, year) that index reads and writes.
 */
public class sort_fragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager attaches the returned view itself.
        return inflater.inflate(R.layout.sort_fragment, container, false);
    }
}
