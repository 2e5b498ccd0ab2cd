/*
 * Submitting a search in upoodseat starts upoodspra with the query as the "ibalpunsamo" extra and
 * then clears the SearchView's focus.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class HomeSearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchView searchView;
    final upoodseat activity;

    HomeSearchQueryListener(upoodseat upoodseatActivity, SearchView searchView) {
        activity = upoodseatActivity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent(activity, upoodspra.class);
        intent.putExtra("ibalpunsamo", s);
        activity.startActivity(intent);
        searchView.clearFocus();
        // Returning false keeps the SearchView's default submit behaviour alongside this one.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
