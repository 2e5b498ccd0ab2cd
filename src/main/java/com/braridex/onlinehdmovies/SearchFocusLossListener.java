/*
 * Clears the search UI on a upoodseat screen when the SearchView's query field loses focus. It
 * collapses the search menu item and empties the text. Passing false to setQuery clears the text
 * without submitting it. Gaining focus does nothing, and the stored activity is never read.
 */
package com.braridex.onlinehdmovies;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import androidx.core.view.MenuItemCompat;

/**
 * Menutup menu pencarian dan mengosongkan SearchView saat fokus hilang.
 */
class SearchFocusLossListener implements View.OnFocusChangeListener {
    final upoodseat activity;
    final MenuItem menuItem;
    final SearchView searchView;

    SearchFocusLossListener(upoodseat act, MenuItem item, SearchView sv) {
        this.activity = act;
        this.menuItem = item;
        this.searchView = sv;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            MenuItemCompat.collapseActionView(menuItem);
            searchView.setQuery("", false); // KOSONGKAN TEKS PENCARIAN SAAT FOCUS HILANG
        }
    }
}
