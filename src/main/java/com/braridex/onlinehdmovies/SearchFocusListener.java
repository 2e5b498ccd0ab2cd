/*
 * When set on the same upoodscers SearchView that SearchQueryListener clears after a submit, this
 * listener collapses the search field after each search.
 */
package com.braridex.onlinehdmovies;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import androidx.core.view.MenuItemCompat;

/**
 * When the search view loses focus, calls MenuItemCompat.collapseActionView on the menu item and
 * empties the query.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final MenuItem searchMenuItem;
    final SearchView searchView;
    /**
     * Held but not needed by onFocusChange.
     */
    final upoodscers activity;

    SearchFocusListener(upoodscers upoodscersActivity, MenuItem menuItem, SearchView searchView) {
        activity = upoodscersActivity;
        searchMenuItem = menuItem;
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; only losing focus collapses.
        if (!hasFocus) {
            MenuItemCompat.collapseActionView(searchMenuItem);
            // The false argument sets the empty text without submitting it, so no empty search
            // starts.
            searchView.setQuery("", false);
        }
    }
}
