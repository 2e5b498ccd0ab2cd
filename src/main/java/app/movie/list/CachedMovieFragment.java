/*
 * Shows a three-column movie grid that starts from a list already held in memory and grows it page
 * by page as the user scrolls. onCreateView points movies at the shared list, builds the grid and,
 * when that list has items, attaches CachedPaginationListener. The listener raises page and starts
 * CachedListLoader, which downloads the page on a background thread, parses its "kalbe" array into
 * Movie objects appended to movies, and calls updateList. The loadingMore flag and page counter
 * are package-visible, so the listener and the loader both read and change them.
 */
package app.movie.list;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movie.adapter.MovieAdapter;
import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.movie.model.Movie;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.upoodsgro;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid that starts from the shared upoodsgro.categoryMovies0001 instead of a network request, and fetches
 * further pages on scroll.
 */
public class CachedMovieFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MovieAdapter adapter;
    ArrayList<Movie> movies;
    /**
     * Set by CachedPaginationListener just before a page request and cleared by updateList or by a
     * failed page; while it is true, scrolling starts no further request.
     */
    boolean loadingMore = false;
    /**
     * Index of the last page asked for. The listener increments it before building the URL, so the
     * first fetch on scroll asks for page 1, and a failed page decrements it again.
     */
    int page = 0;
    String url;
    LinearLayout emptyView;
    LinearLayout progressView;
    Activity activity;
    GridSpacingDecoration itemDecoration;
    /**
     * Static so CachedPaginationListener can append it to every page URL; it is set in
     * onCreateView only while the fragment is attached to an activity.
     */
    public static String packageName;
    private DialogInterface dialog;
    Boolean loaded = false;

    /**
     * With page 0 a new adapter is built over movies and the fall-down animation runs. Any later
     * page keeps the adapter and, one second later, hands it the grown list and hides the progress
     * view. loadingMore is cleared at once, before the delay, so a scroll during that second can
     * already ask for the next page.
     */
    private void updateList() {
        if (page == 0) {
            adapter = new MovieAdapter(getActivity(), movies);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            setProgressVisible(false);

            // The animation is set before notifyDataSetChanged, and scheduleLayoutAnimation starts
            // it on the next layout pass, so the new items fall into place.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            loadingMore = false;
            // delay = 1 sec
            new Handler().postDelayed(() -> {
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000L);
        }
    }

    /**
     * Called from onCreateView when the shared list already holds items, so the grid appears
     * without waiting for any download.
     */
    private void showList() {
        // Always replaces the adapter. The empty view shows only when getItemCount() returns 0.
        adapter = new MovieAdapter(getActivity(), movies);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        setProgressVisible(false);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // A dialog held in this field is dismissed and released before the fragment pauses, so it
        // does not stay on screen after the fragment leaves.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onCreateView can read the package name and build the spacing decoration from the
        // host activity.
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mouvielev, container, false);
        emptyView = view.findViewById(R.id.lyt_not_found);
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        progressView = view.findViewById(R.id.progrez);
        // movies refers to the same list object as upoodsgro.categoryMovies0001. Pages appended by
        // CachedListLoader therefore change that shared list, and a recreated view shows them. The
        // list must not be null, because isEmpty is called on it below.
        movies = upoodsgro.categoryMovies0001;

        if (isAdded() && getActivity() != null) {

            packageName = activity.getPackageName();
            itemDecoration = new GridSpacingDecoration(activity, R.dimen.offsets);
        }

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        // Three columns. GridLayoutManager extends LinearLayoutManager, which is why the field
        // accepts it and the listener can call findFirstVisibleItemPosition on it.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // The scroll listener is attached only when the shared list has items, so an empty list
        // shows the empty view and never asks for more pages.
        if (!movies.isEmpty()) {
            showList();
            recyclerView.addOnScrollListener(new CachedPaginationListener(CachedMovieFragment.this));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;

    }



    // Loads a further page and appends it to the list
    @SuppressLint("StaticFieldLeak")
    class CachedListLoader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String[] strings) {
            try {
                // NetworkUtil.download returns the response body as a string; an IOException is
                // logged and null is returned, which onPostExecute handles as a failed page.
                return NetworkUtil.download(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: ");
            // Runs on the UI thread before the download starts, so the progress view shows while
            // the request is in flight.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // On a null or empty body updateList is not called; the next scroll asks for the page again.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                loadingMore = false;
                // Undoes the listener's increment, so the retry builds the same page number.
                page--;
                setProgressVisible(false);
            } else {
                try {
                    // A page is a top-level "kalbe" array. Each element needs all eight keys,
                    // because getString throws JSONException when a key is missing.
                    JSONObject jsonObject = new JSONObject(s);
                     JSONArray movieArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject object = movieArray.getJSONObject(i);
                        Movie movie = new Movie();
                        movie.setId(object.getString("unid"));
                        movie.setName(object.getString("unmee"));
                        movie.setRating(object.getString("ratun"));
                        movie.setContent(object.getString("contun"));
                        movie.setThumbnail(object.getString("unthum"));
                        movie.setDescription(object.getString("descun"));
                        movie.setDetail(object.getString("detum"));
                        movie.setYear(object.getString("yago"));
                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    // A parse error ends the loop. Movies parsed before it stay in the list, and
                    // updateList still runs.
                    e.printStackTrace();
                }
                Log.w(TAG, "onPostExecute: " + movies);
                updateList();
            }
        }
    }
}
