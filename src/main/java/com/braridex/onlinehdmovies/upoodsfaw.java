/*
 * Shows the user's saved favorite movies in a grid. onCreate reads the list from FavoriteStore
 * once and sets up a RecyclerView whose column count and spacing come from resources, then gives
 * the list to MovieAdapter. An empty-state layout replaces the grid when there are no items. Both
 * Back and the toolbar Up arrow return to the home activity upoodseat.
 */
package com.braridex.onlinehdmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movie.adapter.MovieAdapter;
import app.core.GridSpacingDecoration;
import app.movie.data.FavoriteStore;
import app.movie.model.Movie;

import java.util.ArrayList;

public class upoodsfaw extends AppCompatActivity {
    MovieAdapter adapter;
    public RecyclerView recyclerView;
    private LinearLayout emptyView;
    ArrayList<Movie> favoriteItems;
     FavoriteStore favoriteStore;


    /**
     * Needs favoriteItems loaded and both views looked up first. The empty-state check reads the
     * adapter's count only after the adapter is attached.
     */
    private void setupRecyclerView() {
        adapter = new MovieAdapter(this, favoriteItems);
        recyclerView.setAdapter(adapter);
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        // Plays the fall-down animation on the first layout pass of the new items.
        recyclerView.scheduleLayoutAnimation();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // SINGLE_TOP with CLEAR_TOP reuses a running home activity and removes activities above it
        // in the task instead of stacking a new copy.
        Intent i = new Intent(this, upoodseat.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvifav);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ijalz));
        toolbar.setTitleTextColor(getColor(R.color.merah));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrlefters);
        }

        favoriteItems = new ArrayList<>();
        favoriteStore = new FavoriteStore(this);
        favoriteItems = favoriteStore.getFavorites();

        emptyView = findViewById(R.id.lyt_not_found);
        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count is a resource integer.
        int gridColumns = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, gridColumns);
        recyclerView.setLayoutManager(layoutManager);

        GridSpacingDecoration itemDecoration =
                new GridSpacingDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);

        setupRecyclerView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through the same path as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
