/*
 * Fills a three-column movie grid in pages fetched as JSON. On first view creation with no kept
 * list, LoadPagedMoviesTask downloads a URL joined from TextUtil.combineHtmlText-processed string
 * resources, device and config values and the package name. It reads the "jong7" array inside the
 * "kalbe" object into movies, and showMovies binds it with a fall-down animation. When the grid
 * reaches the end of its items, PagedMovieScrollListener sets isLoadingMore, raises pageIndex and
 * starts SearchPagedMoviesTask, which adds a top-level "kalbe" array to the same list;
 * appendMovies then refreshes the adapter after a delay, while a failed page undoes both the flag
 * and the increment.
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

import app.movie.adapter.MovieAdapter;
import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.core.TextUtil;
import app.movie.model.Movie;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedMovieGridFragment extends Fragment {
    /**
     * Shared by all instances; PagedMovieScrollListener reads it through the class name to end
     * each page URL, so onCreateView must set it before any page is requested.
     */
    public static String packageName;
    MovieAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout notFoundLayout;
    GridSpacingDecoration itemDecoration;
    LinearLayout progressLayout;
    /**
     * The listener starts a page request only while this is false and sets it first; appendMovies
     * or a failed page clears it.
     */
    boolean isLoadingMore = false;

    Activity activity;
    private DialogInterface dialog;
    /**
     * Kept across view recreation; null tells onCreateView to fetch the first page, while a
     * non-null list is rebound as is.
     */
    ArrayList<Movie> movies;
    /**
     * Raised by the listener before each page request; appendMovies treats 0 as a full rebind.
     */
    int pageIndex = 0;
    String requestUrl;
    String searchUrl;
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

        // Nulled after dismissing so a repeated pause does not dismiss it twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // An adapter already set keeps the grid where the user left it.
        if (recyclerView.getAdapter() != null) {
            return;
        }

        // Builds a new adapter around the current movies list when none is set.
        adapter = new MovieAdapter(activity, movies);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for onCreateView, onResume and showMovies, which build their adapters from this
        // field.
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot is false: the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.mouvielev, container, false);

        notFoundLayout = rootView.findViewById(R.id.lyt_not_found);
        recyclerView = rootView.findViewById(R.id.vertical_courses_list);
        progressLayout = rootView.findViewById(R.id.progrez);

        // Read only while attached; the package name set here ends both the first-page URL and
        // every page URL the listener builds.
        if (isAdded() && getActivity() != null) {
            packageName = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        // Three columns; as a LinearLayoutManager subtype it supplies the child count and first
        // visible position the scroll listener compares.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // Rebinding a kept list shows it at once, with no request and no animation.
        if (movies != null) {
            adapter = new MovieAdapter(activity, movies);
            recyclerView.setAdapter(adapter);
        }
        else {
            movies = new ArrayList<>();
            android.util.Log.w("ContentValues", "onCreateView: mtowlist null");
            // The request URL is assembled from decoded resource parts
            searchUrl = TextUtil.combineHtmlText(getString(R.string.loadawl),
                    "lemineralee")+TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee")+ DeviceInfo.get()
                    +TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee")+ AppConfig.get()
                    +TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee")+packageName;
            // onPreExecute runs on the main thread to show progress, then the download runs in the
            // background.
            new LoadPagedMoviesTask().execute(searchUrl);
        }
        // The listener holds this fragment and changes its isLoadingMore, pageIndex and requestUrl
        // fields directly.
        recyclerView.addOnScrollListener(new PagedMovieScrollListener(this));
        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadPagedMoviesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // An IOException is reduced to null, which onPostExecute treats the same as an empty
            // body.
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }
            try {
                // A null or empty body shows the not-found view and returns: movies is untouched
                // and showMovies is not called.
                if (result != null && result.length() != 0) {
                    // Needed shape: root object, then the "kalbe" object, then the "jong7" array;
                    // any missing level throws JSONException and skips the rest of the loop.
                    JSONObject rootObject = new JSONObject(result);
                    JSONObject homeLists = rootObject.getJSONObject("kalbe");
                    JSONArray movieArray = homeLists.getJSONArray("jong7");

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObject = movieArray.getJSONObject(i);

                        Movie movie = new Movie();

                        // A missing key in one entry ends parsing there; entries already added
                        // remain in movies.
                        movie.setId(movieObject.getString("unid"));
                        movie.setName(movieObject.getString("unmee"));
                        movie.setRating(movieObject.getString("ratun"));
                        movie.setContent(movieObject.getString("contun"));
                        movie.setThumbnail(movieObject.getString("unthum"));
                        movie.setDescription(movieObject.getString("descun"));
                        movie.setDetail(movieObject.getString("detum"));
                        movie.setYear(movieObject.getString("yago"));

                        movies.add(movie);
                    }
                }
                else {
                    Log.w("ContentValues", "onPostExecute: gagal");
                    notFoundLayout.setVisibility(View.VISIBLE);
                    setProgressVisible(false);
                    // Dropped, so the tab's next view asks for the first page again.
                    movies = null;
                    return;
                }

            } catch (JSONException e) {
                // Falls through to showMovies with the partial list, so a parse error can still
                // show some movies or the not-found view.
                e.printStackTrace();
            }

            Log.w("ContentValues", "onPostExecute getSearchz: "+ movies);

            showMovies();
        }
    }

    /**
     * Replaces any adapter with a new one over movies; the not-found view is visible exactly when
     * the count is 0, e.g. hidden for 30 items.
     */
    private void showMovies() {

        adapter = new MovieAdapter(activity, movies);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }

        setProgressVisible(false);
        // Set the animation, then notify, then schedule, so the newly bound items animate in on
        // the next layout.
        LayoutAnimationController controller
                = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @SuppressLint("StaticFieldLeak")
    class SearchPagedMoviesTask extends AsyncTask<String, Void, String> {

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null body (download failed) or an empty one means the page did not arrive.
                if (result != null && result.length() != 0) {
                    JSONObject rootObject = new JSONObject(result);
                    JSONArray movieArray = rootObject.getJSONArray("kalbe");

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObject = movieArray.getJSONObject(i);

                        Movie movie = new Movie();

                        movie.setId(movieObject.getString("unid"));
                        movie.setName(movieObject.getString("unmee"));
                        movie.setRating(movieObject.getString("ratun"));
                        movie.setContent(movieObject.getString("contun"));
                        movie.setThumbnail(movieObject.getString("unthum"));
                        movie.setDescription(movieObject.getString("descun"));
                        movie.setDetail(movieObject.getString("detum"));
                        movie.setYear(movieObject.getString("yago"));

                        // Added to the same list the current adapter holds, so earlier pages stay
                        // above this one.
                        movies.add(movie);
                    }
                }
                else {
                    Log.w("ContentValues", "onPostExecute: gagal");
                    // The page did not arrive: the next scroll to the end asks for it again.
                    isLoadingMore = false;
                    // Undoes the listener's increment: a failed page 3 leaves pageIndex at 2, and
                    // the next trigger asks for 3 again.
                    pageIndex--;
                    setProgressVisible(false);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.w("ContentValues", "onPostExecute getSearch: "+ movies);

            // Reached after a parse error too, so a partly read page is still shown and not
            // retried.
            appendMovies();
        }
    }

    /**
     * pageIndex 0 gets a full rebind with animation; any later page keeps the adapter and updates
     * it after a delay.
     */
    private void appendMovies() {
        if (pageIndex == 0) {
            adapter = new MovieAdapter(getActivity(), movies);
            recyclerView.setAdapter(adapter);

            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }

            setProgressVisible(false);
            LayoutAnimationController controller
                    = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
        else {
            // Cleared before the delayed block runs, so the listener's condition can pass again
            // during the 1000 ms wait.
            isLoadingMore = false;
            // The no-argument Handler uses the calling thread's Looper; called from onPostExecute,
            // that is the main thread, and the update runs 1000 ms later.
            new Handler().postDelayed(() -> {
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }
    }

    /**
     * GONE hides the progress layout without keeping its space.
     */
    private void setProgressVisible(boolean visible) {
        if (visible)
            progressLayout.setVisibility(View.VISIBLE);
        else
            progressLayout.setVisibility(View.GONE);
    }
}
