/*
 * Shows a single horizontal row of movies from a list handed in through newInstance. onCreateView
 * builds a horizontal LinearLayoutManager, the spacing decoration and a MovieAdapter over that
 * list, then plays the fall-down layout animation. Nothing in this class downloads or pages data.
 */
package app.movie.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movie.adapter.MovieAdapter;
import app.core.GridSpacingDecoration;
import app.movie.model.Movie;

import com.braridex.onlinehdmovies.R;

import java.util.ArrayList;

public class HorizontalMovieFragment extends Fragment {

    public RecyclerView recyclerView;
    MovieAdapter adapter;
    /**
     * Each instance keeps the list given to its own newInstance call.
     */
    ArrayList<Movie> movies;

    /**
     * An instance the system recreates without calling this method shows an empty row.
     */
    public static HorizontalMovieFragment newInstance(ArrayList<Movie> movies) {
        HorizontalMovieFragment horizontalMovieFragment = new HorizontalMovieFragment();
        // The list is assigned straight to the field rather than passed through fragment
        // arguments, so only this call sets it.
        horizontalMovieFragment.movies = movies;
        return horizontalMovieFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mouvitwntytri, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        // Nested scrolling is turned off, so the row's own scrolling is not passed on to an
        // enclosing nested-scrolling parent.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is built over whatever list newInstance stored, so a list the caller changes
        // later shows here only after the adapter is notified.
        adapter = new MovieAdapter(getActivity(), movies);
        adapter.notifyItemChanged(10);
        recyclerView.setAdapter(adapter);
        // The fall-down animation runs once for each view creation; scheduleLayoutAnimation starts
        // it on the layout that follows notifyDataSetChanged.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

        return view;
    }

}
