/*
 * Collapses the search action view and clears its text whenever the search field loses focus, so
 * the toolbar returns to its plain title.
 */
package com.braridex.onlinehdmovies;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import androidx.core.view.MenuItemCompat;

class SearchFocusListener2 implements View.OnFocusChangeListener {
    final upoodspra owner;
    final MenuItem menuItem;
    final SearchView searchView;

    SearchFocusListener2(upoodspra owner, MenuItem menuItem, SearchView searchView) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            MenuItemCompat.collapseActionView(menuItem);
            // Passing false sets the empty text without submitting it as a new query.
            searchView.setQuery("", false);
        }


    }
}
