/*
 * Resets the search UI on a upoodskom screen once the SearchView's query field loses focus. It
 * collapses the search menu item and blanks the text, and passing false keeps the blank query from
 * being submitted. Gaining focus is ignored, and the stored activity reference is never used.
 */
package com.braridex.onlinehdmovies;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import androidx.core.view.MenuItemCompat;

/**
 * Menutup menu pencarian dan mengosongkan SearchView saat fokus hilang.
 */
class SearchViewFocusListener implements View.OnFocusChangeListener {
    final upoodskom activity;
    final MenuItem menuItem;
    final SearchView searchView;

    SearchViewFocusListener(upoodskom act, MenuItem item, SearchView sv) {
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
