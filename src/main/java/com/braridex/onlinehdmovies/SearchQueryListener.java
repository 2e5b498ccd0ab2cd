/*
 * Submitting a search in upoodscers starts upoodspra with the query in the "ibalpunsamo" extra and
 * then clears the SearchView's focus. Typing alone does nothing.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchView searchView;
    final upoodscers activity;

    SearchQueryListener(upoodscers upoodscersActivity, SearchView searchView) {
        activity = upoodscersActivity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent(activity, upoodspra.class);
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
