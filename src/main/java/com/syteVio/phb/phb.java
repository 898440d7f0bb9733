/*
 * Builds a ranking page as a bare RecyclerView with no layout manager or adapter. Its id comes
 * from listId so index can find the list by id and fill it, and pqb changes only that id.
 */
package com.syteVio.phb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syteVio.app.R;

/**
 * One ranking page: the list phb_vodlist, which index fills when the page is first shown.
 */
public class phb extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        // The id must be set before the view is returned, because the list is later found by this
        // id.
        list.setId(listId());
        return list;
    }

    protected int listId() {
        return R.id.phb_vodlist;
    }
}
