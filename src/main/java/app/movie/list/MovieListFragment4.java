/*
 * Works like MovieGridFragment2 but reads its first page from "jong9" and registers a
 * CategoryScrollListener for paging. InitialLoadTask fills the shared movies list and calls
 * showMovies, which handles an empty first page separately. Each NextPageLoadTask appends a later
 * page and calls bindMovies, which hands the grown list to the current adapter after one second.
 * loading, page, pageUrl and layoutManager are package-visible for the scroll listener, and the
 * failure path and bindMovies reset loading and page.
 */
package app.movie.list;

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

import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.core.TextUtil;
import app.movie.adapter.MovieAdapter;
import app.movie.model.Movie;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three-column movie grid filled from a JSON feed. The first page loads on the first view
 * creation. A later view creation rebinds to the same movies list instead of fetching again,
 * unless the first page failed.
 */
public class MovieListFragment4 extends Fragment {


    /**
     * A new instance is created on every rebind. The delayed later-page update in bindMovies acts
     * on whichever instance is current when it fires.
     */
    MovieAdapter adapter;
    /**
     * Single list that all pages are appended to. onCreateView tests it for null to choose between
     * rebinding and fetching the first page.
     */
    ArrayList<Movie> movies;
    LinearLayout emptyView;
    RecyclerView movieList;
    /**
     * pageUrl is rebuilt by the scroll listener for each later page; firstPageUrl is set once per
     * first-page fetch.
     */
    String pageUrl, firstPageUrl;
    LinearLayout progressView;
    GridSpacingDecoration itemDecoration;
    /**
     * A GridLayoutManager kept under its superclass type, which exposes the visible-position
     * lookups used for paging.
     */
    LinearLayoutManager layoutManager;
    /**
     * Static, shared by every instance of this class. Set in onCreateView and placed at the end of
     * the request URLs.
     */
    public static String appPackage;
    /**
     * Set by CategoryScrollListener before each next-page request. Cleared in bindMovies on the
     * page > 0 path, or when that page fails.
     */
    boolean loading = false;
    /**
     * Last page number requested; 0 is the first page. It is lowered in NextPageLoadTask on
     * failure so the same number is requested again.
     */
    int page = 0;
    private DialogInterface dialog;
    /**
     * Saved in onAttach and passed to the adapters built in onCreateView, showMovies and onResume.
     */
    Activity activity;


    @Override
    @SuppressLint("StaticFieldLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.mouvielev, container, false);

        emptyView = view.findViewById(R.id.lyt_not_found);
        movieList = view.findViewById(R.id.vertical_courses_list);
        progressView = view.findViewById(R.id.progrez);
        // Both steps need an attached host: appPackage feeds the first-page URL below, and the
        // decoration takes a context.
        if (isAdded() && getActivity() != null) {
            appPackage = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }
        movieList.setNestedScrollingEnabled(true);
        movieList.setClipToPadding(false);
        movieList.setHasFixedSize(true);

        // Three items per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        movieList.setLayoutManager(layoutManager);
        movieList.addItemDecoration(itemDecoration);
        if (movies != null) {
            adapter = new MovieAdapter(activity, movies);
            movieList.setAdapter(adapter);
        } else {
            movies = new ArrayList<>();
            // The parts are joined in a fixed order: combined resource strings, DeviceInfo.get(),
            // AppConfig.get(), and appPackage last.
            firstPageUrl = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + appPackage;
            // The body is fetched in the background and parsed in onPostExecute on the main
            // thread.
            new InitialLoadTask().execute(firstPageUrl);
        }

        // The new RecyclerView gets its own listener, with this fragment as host.
        movieList.addOnScrollListener(new CategoryScrollListener(this));


        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private class InitialLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                return NetworkUtil.download(params[0]);
            } catch (IOException e) {
                e.printStackTrace();

            }

            // Reached only after an IOException, so a network failure and an empty body take the
            // same failure path in onPostExecute.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("ContentValues", "onPreExecute: ");
            // Shows the spinner on the main thread before the download begins.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String jsonOutput) {
            super.onPostExecute(jsonOutput);
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }

            if (jsonOutput == null || jsonOutput.length() == 0) {
                Log.w("ContentValues", "onPostExecute: gagal");
                emptyView.setVisibility(View.VISIBLE);
                setProgressVisible(false);
                // Dropped, so the tab's next view asks for the first page again.
                movies = null;
            } else {

                JSONArray movieArray;
                try {
                    JSONObject rootObj = new JSONObject(jsonOutput);
                    JSONObject homeLists = rootObj.getJSONObject("kalbe");

                    movieArray = homeLists.getJSONArray("jong9");

                    // If any entry makes getString throw, the loop stops there. Earlier entries
                    // stay in movies: 6 entries with the third lacking "detum" leave 2 movies.
                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObj = movieArray.getJSONObject(i);
                        Movie movie = new Movie();

                        // All eight keys must be present, or getString throws and ends the loop.
                        movie.setId(movieObj.getString("unid"));
                        movie.setName(movieObj.getString("unmee"));
                        movie.setRating(movieObj.getString("ratun"));
                        movie.setContent(movieObj.getString("contun"));
                        movie.setThumbnail(movieObj.getString("unthum"));
                        movie.setDescription(movieObj.getString("descun"));
                        movie.setDetail(movieObj.getString("detum"));
                        movie.setYear(movieObj.getString("yago"));


                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.w("ContentValues", "onPostExecute: " + movies);
                // Called after a parse error too, so the spinner is always hidden once a body
                // arrives.
                showMovies();

            }
        }
    }

    /**
     * A non-empty list gets a new adapter, the empty view hidden and the fall-down animation. An
     * empty one, for example a "jong9" array with no entries, keeps the adapter already set and
     * only swaps the spinner for the empty view.
     */
    private void showMovies() {
            // With an empty list only the empty view takes the progress view's place.
            if (!movies.isEmpty()) {
                adapter = new MovieAdapter(activity, movies);
                movieList.setAdapter(adapter);

                // set empty if no data available
                if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
                else emptyView.setVisibility(View.GONE);
                setProgressVisible(false);

                // The animation runs on the layout pass triggered by the notify and schedule calls
                // below.
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                movieList.setLayoutAnimation(animation);
                adapter.notifyDataSetChanged();
                movieList.scheduleLayoutAnimation();

            } else {
                emptyView.setVisibility(View.VISIBLE);
                setProgressVisible(false);
            }
    }

    private void setProgressVisible(boolean show) {
        if (show) progressView.setVisibility(View.VISIBLE);
        else progressView.setVisibility(View.GONE);
    }


    @SuppressLint("StaticFieldLeak")
    class NextPageLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                return NetworkUtil.download(params[0]);
            } catch (IOException e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("ContentValues", "onPreExecute: ");
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String jsonOutput) {
            super.onPostExecute(jsonOutput);
            if (jsonOutput == null || jsonOutput.length() == 0) {
                Log.w("ContentValues", "onPostExecute: gagal");
                // The page did not arrive: the next scroll to the end asks for it again.
                loading = false;
                page--;
                setProgressVisible(false);
            } else {
                JSONArray movieArray;
                try {
                    JSONObject rootObj = new JSONObject(jsonOutput);
                    // "kalbe" is the movie array itself on later pages, not an object wrapping it.
                    movieArray = rootObj.getJSONArray("kalbe");

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObj = movieArray.getJSONObject(i);
                        Movie movie = new Movie();


                        movie.setId(movieObj.getString("unid"));
                        movie.setName(movieObj.getString("unmee"));
                        movie.setRating(movieObj.getString("ratun"));
                        movie.setContent(movieObj.getString("contun"));
                        movie.setThumbnail(movieObj.getString("unthum"));
                        movie.setDescription(movieObj.getString("descun"));
                        movie.setDetail(movieObj.getString("detum"));
                        movie.setYear(movieObj.getString("yago"));

                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.w("ContentValues", "onPostExecute: " + movies);
                // Reached after a parse error too, so loading is always cleared once a body
                // arrives.
                bindMovies();
            }
        }
    }

    /**
     * For page 0 it rebuilds and animates the grid. For later pages it frees loading immediately
     * and updates the current adapter after 1000 ms.
     */
    private void bindMovies() {

        if (page == 0) {

            // First page: the new adapter is built with getActivity() rather than activity.
            adapter = new MovieAdapter(getActivity(), movies);
            movieList.setAdapter(adapter);
            // set empty if no data available
            if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            setProgressVisible(false);

            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            movieList.setLayoutAnimation(animation);
            adapter.notifyDataSetChanged();
            movieList.scheduleLayoutAnimation();

        } else {
            // Cleared before the delayed update runs, so the listener may start the next page
            // within that second.
            loading = false;
            // Bound to the calling thread's looper, here the main thread, so the update below runs
            // on it.
            new Handler().postDelayed(() -> {
                // The same list object is passed, now holding the appended page.
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }

    }

    /**
     * Builds a new adapter over the current movies list when none is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An adapter already set keeps the grid where the user left it.
        if (movieList.getAdapter() != null) {
            return;
        }
        adapter = new MovieAdapter(activity, movies);
        movieList.setAdapter(adapter);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved before any view exists, so adapters built later can use it.
        this.activity = activity;
    }

    @Override
    public void onPause() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Reset so a second pause does not dismiss the same dialog again.
            this.dialog = null;
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
