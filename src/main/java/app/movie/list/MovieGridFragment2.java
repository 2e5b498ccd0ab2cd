/*
 * Shows movies from a JSON feed in a three-column grid and adds further pages as the user scrolls.
 * The first time the view is built, onCreateView starts InitialLoadTask on the first-page URL.
 * After that, MovieGridScrollListener sets loading, raises page and starts a NextPageLoadTask for
 * each later page. Both tasks download in the background and parse the entries into Movie objects
 * on the main thread. They append them to the one shared movies list, which showMovies or
 * bindMovies then hands to a MovieAdapter. Fields are package-visible so the scroll listener can
 * read layoutManager and write loading, page and pageUrl.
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

public class MovieGridFragment2 extends Fragment {


    /**
     * Replaced by a new instance each time the grid is rebound. bindMovies' later-page path
     * updates whichever instance is current at that moment.
     */
    MovieAdapter adapter;
    /**
     * Every loaded page is appended to this one list. It is null before the first view and again
     * after a failed first page, and onCreateView tests exactly that to decide whether to fetch.
     */
    ArrayList<Movie> movies;
    LinearLayout emptyView;
    RecyclerView movieList;
    /**
     * pageUrl is rewritten by the scroll listener for every later page. firstPageUrl is built once
     * per initial fetch.
     */
    String pageUrl, firstPageUrl;
    LinearLayout progressView;
    GridSpacingDecoration itemDecoration;
    /**
     * Holds a GridLayoutManager under its superclass type, which provides the first and last
     * visible position lookups the scroll listener calls.
     */
    LinearLayoutManager layoutManager;
    /**
     * Static, so one value is shared by every instance of this class. It is written in
     * onCreateView and ends both the first-page and the next-page URLs.
     */
    public static String appPackage;
    /**
     * Set true by MovieGridScrollListener before each next-page request. Cleared in bindMovies for
     * page > 0, or when that page fails.
     */
    boolean loading = false;
    /**
     * Number of the last page requested, 0 being the first page. The scroll listener raises it
     * before each request and a failure lowers it again: pages go 1, 2, 3 on success, while a
     * failed page 2 drops back to 1 and the next scroll asks for 2 again.
     */
    int page = 0;
    private DialogInterface dialog;
    /**
     * Host activity saved by onAttach; the adapters built in onCreateView, showMovies and onResume
     * receive it.
     */
    Activity activity;


    @Override
    @SuppressLint("StaticFieldLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.mouvielev, container, false);

        emptyView = view.findViewById(R.id.lyt_not_found);
        movieList = view.findViewById(R.id.vertical_courses_list);
        progressView = view.findViewById(R.id.progrez);
        // appPackage must be set before the first-page URL below reads it, and the spacing
        // decoration needs a context, so both wait for an attached host.
        if (isAdded() && getActivity() != null) {
            appPackage = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }
        movieList.setNestedScrollingEnabled(true);
        movieList.setClipToPadding(false);
        movieList.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 3);
        movieList.setLayoutManager(layoutManager);
        movieList.addItemDecoration(itemDecoration);
        // movies is assigned before the first request starts, so a recreated view starts no second
        // initial fetch unless the first one failed.
        if (movies != null) {
            adapter = new MovieAdapter(activity, movies);
            movieList.setAdapter(adapter);
        } else {
            movies = new ArrayList<>();
            // Resource strings, each passed through TextUtil.combineHtmlText with the same second
            // argument, are joined with DeviceInfo.get(), AppConfig.get() and appPackage in that
            // order. The next-page URL has the same shape, with the page number after its first
            // part.
            firstPageUrl = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + appPackage;
            // Downloads in the background; the result comes back on the main thread in
            // onPostExecute.
            new InitialLoadTask().execute(firstPageUrl);
        }

        // Added to each newly inflated RecyclerView, so a recreated view can still page.
        movieList.addOnScrollListener(new MovieGridScrollListener(this));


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

            // An IOException is printed and becomes a null result, which onPostExecute treats the
            // same as an empty body.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("ContentValues", "onPreExecute: ");
            // Runs on the main thread before the download, so the spinner is visible while it
            // runs.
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

                    movieArray = homeLists.getJSONArray("jong5");

                    // A JSONException ends this loop early, but entries already read stay in
                    // movies and are still shown: with 10 entries and the fourth lacking "yago", 3
                    // movies appear.
                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObj = movieArray.getJSONObject(i);
                        Movie movie = new Movie();

                        // getString throws when a key is missing, so a movie is added only if all
                        // eight keys are present.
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
                // Reached even after a parse error, so a partly read page is shown and the spinner
                // hidden.
                showMovies();

            }
        }
    }

    /**
     * Binds a fresh adapter over movies, shows the empty view when it has no items, hides the
     * spinner and plays the fall-down layout animation once.
     */
    private void showMovies() {

        adapter = new MovieAdapter(activity, movies);
        movieList.setAdapter(adapter);

        // set empty if no data available
        if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
        setProgressVisible(false);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        movieList.setLayoutAnimation(animation);
        // The animation set above runs on the next layout pass, which these two calls bring about.
        adapter.notifyDataSetChanged();
        movieList.scheduleLayoutAnimation();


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
                    // Here "kalbe" is read directly as the array of movies, not as an object
                    // holding one.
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
                // Reached even after a parse error, so loading is still cleared and paging can go
                // on.
                bindMovies();
            }
        }
    }

    /**
     * Page 0 rebuilds the adapter as showMovies does. A later page clears loading at once but
     * gives the grown list to the existing adapter only 1000 ms later.
     */
    private void bindMovies() {

        if (page == 0) {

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
            loading = false;
            // new Handler() binds to the calling thread's looper, the main thread here, so the
            // delayed update touches views on that thread.
            new Handler().postDelayed(() -> {
                // Passes the same list object, which already holds the newly appended page.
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
        this.activity = activity;
    }

    @Override
    public void onPause() {
        // Cleared after dismissal so a later pause does not dismiss it a second time.
        if (this.dialog != null) {
            this.dialog.dismiss();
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
