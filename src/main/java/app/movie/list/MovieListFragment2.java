/*
 * Builds a three-column movie grid whose first list comes from a single download and whose further
 * pages arrive on scroll. onCreateView either reuses the movies list kept from an earlier view or
 * starts NestedListLoader, which parses the "kalbe" then "jong8" array into movies and calls
 * showList. Further pages go through ListLoader, which appends each movie parsed from a top-level
 * "kalbe" array and calls updateList. Both loaders and updateList share the page counter, the
 * loadingMore flag and the movies list, and these fields are package-visible.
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

/**
 * Grid of movies in three columns. The first list is fetched into movies once per fragment
 * instance (again only after it failed), and ListLoader appends further pages to that same list.
 */
public class MovieListFragment2 extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MovieAdapter adapter;
    ArrayList<Movie> movies;
    /**
     * True while a further page is being fetched. updateList clears it on any page other than 0,
     * and ListLoader when the page fails.
     */
    boolean loadingMore = false;
    /**
     * Number of the last page asked for; when a page fails, ListLoader decrements it, so the same
     * page is requested again.
     */
    int page = 0;
    /**
     * URL of the first list, built in onCreateView just before NestedListLoader runs.
     */
    String requestUrl;
    String url;
    LinearLayout emptyView;
    LinearLayout progressView;
    Activity activity;
    GridSpacingDecoration itemDecoration;
    /**
     * Static, so it keeps the package name set by the last attached instance to create a view; the
     * first-list URL ends with it.
     */
    public static String packageName;
    private DialogInterface dialog;

    /**
     * With page 0 a new adapter replaces the old one and the animation runs. Later pages keep the
     * adapter and, one second later, give it the grown list and hide the progress view.
     * loadingMore is cleared before that delay starts, not after it.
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
     * Runs once the first list has loaded. It always replaces the adapter. The empty view shows
     * only when getItemCount() returns 0, and the progress view is hidden either way.
     */
    private void showList() {
        adapter = new MovieAdapter(activity, movies);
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
        // An adapter already set keeps the grid where the user left it.
        if (recyclerView.getAdapter() != null) {
            return;
        }
        // While the first list is still downloading, onCreateView sets no adapter, so this
        // attaches one over the still-empty movies list; showList replaces it once the download
        // ends.
        adapter = new MovieAdapter(activity, movies);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapters built in showList, onResume and onCreateView.
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mouvielev, container, false);
        emptyView = view.findViewById(R.id.lyt_not_found);
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        progressView = view.findViewById(R.id.progrez);

        // packageName must be set before the first-list URL below reads it, and it is set here
        // only while the fragment is attached.
        if (isAdded() && getActivity() != null) {
            packageName = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        // Three columns. GridLayoutManager extends LinearLayoutManager, so the field of that type
        // can hold it.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // movies outlives the view while the fragment instance lives, so a recreated view reuses
        // it and sends no new request, unless the first list failed.
        if (movies != null) {
            adapter = new MovieAdapter(activity, movies);
            recyclerView.setAdapter(adapter);
        } else {
            // A new empty list is created before the download starts, so NestedListLoader appends
            // into it.
            movies = new ArrayList<>();
            // The URL joins four resource strings passed through TextUtil.combineHtmlText with
            // DeviceInfo.get(), AppConfig.get() and packageName; unlike a further page, it carries
            // no page number.
            requestUrl = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + packageName;
            new NestedListLoader().execute(new String[]{requestUrl});
        }

        // The scroll listener is attached on every view creation, whether the list was reused or
        // is still loading.
        recyclerView.addOnScrollListener(new PagedScrollListener(this));
        return view;
    }

    // Loads the first list, nested under "kalbe" -> "jong8"
    @SuppressLint("StaticFieldLeak")
    private class NestedListLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String[] strings) {
            try {
                // NetworkUtil.download returns the body as a string; an IOException is logged and
                // null is returned, which onPostExecute handles as a failure.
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
            // the first list loads.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }
            // On a null or empty body the progress view gives way to the empty view, and showList
            // is not called.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                emptyView.setVisibility(View.VISIBLE);
                setProgressVisible(false);
                // Dropped, so the tab's next view asks for the first page again.
                movies = null;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The first list sits one level deeper than a further page. Each element needs
                    // all eight keys, because getString throws JSONException when a key is
                    // missing.
                    JSONObject homeLists = jsonObject.getJSONObject("kalbe");
                    JSONArray movieArray = homeLists.getJSONArray("jong8");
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
                    // A parse error ends the loop, and the movies parsed before it stay in the
                    // list.
                    e.printStackTrace();
                }
                Log.w(TAG, "onPostExecute: " + movies);
                // showList runs even when parsing stopped early, so a partial list still shows,
                // and the empty view appears when nothing was parsed.
                showList();
            }
        }

    }

    // Loads a further page and appends it to the list
    @SuppressLint("StaticFieldLeak")
    class ListLoader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Same download as the first list; null after an IOException counts as a failed
                // page.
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
            // Shows the progress view while the further page downloads.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                // The page did not arrive: the next scroll to the end asks for it again.
                loadingMore = false;
                // Undoes the page increment made before this request, so the retry uses the same
                // page number.
                page--;
                setProgressVisible(false);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Unlike the first list, a further page is a top-level "kalbe" array; a parse
                    // error keeps the movies already appended.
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
                    e.printStackTrace();
                }
                Log.w(TAG, "onPostExecute: " + movies);
                // updateList checks page to choose between rebuilding the adapter and refreshing
                // the existing one after a delay.
                updateList();
            }
        }
    }

}
