/*
 * Turns a submitted search into a fresh launch of the results activity, with the query text in the
 * ibalpunsamo extra; typing alone does nothing.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener3 implements SearchView.OnQueryTextListener {
    final upoodspra owner;
    final SearchView searchView;

    SearchQueryListener3(upoodspra owner, SearchView searchView) {
        this.owner = owner;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        Intent intent = new Intent(owner, upoodspra.class);
        intent.putExtra("ibalpunsamo", query);
        owner.startActivity(intent);
        // Clearing focus triggers SearchFocusListener2 on the same view, which collapses the
        // search item.
        searchView.clearFocus();


        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
