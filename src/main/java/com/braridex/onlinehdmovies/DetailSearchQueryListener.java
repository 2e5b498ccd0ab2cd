/*
 * Turns a submitted search on upoodsdrop into a start of upoodspra, with the query as an extra,
 * and then clears the SearchView's focus.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class DetailSearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchView searchView;
    final upoodsdrop activity;

    DetailSearchQueryListener(upoodsdrop upoodsdropActivity, SearchView searchView) {
        activity = upoodsdropActivity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent(activity, upoodspra.class);
        // "ibalpunsamo" is the same extra key the other search listeners use, so upoodspra reads
        // one key for all of them.
        intent.putExtra("ibalpunsamo", s);
        activity.startActivity(intent);
        searchView.clearFocus();
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
