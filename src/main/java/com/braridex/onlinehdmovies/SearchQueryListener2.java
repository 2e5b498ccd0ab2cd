/*
 * Opens upoodspra with the submitted text in the "ibalpunsamo" extra, then drops focus from the
 * SearchView. Text changes are ignored. Returning false from both callbacks leaves the SearchView
 * free to run its default handling as well.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {
    final upoodskom activity;
    final SearchView searchView;

    SearchQueryListener2(upoodskom act, SearchView sv) {
        this.activity = act;
        this.searchView = sv;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, upoodspra.class);
        intent.putExtra("ibalpunsamo", query);
        activity.startActivity(intent);
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
