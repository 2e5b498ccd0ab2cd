/*
 * Shows a three-column grid of movies downloaded as JSON, with a progress layout while a request
 * runs and a not-found layout when nothing arrives. onCreateView builds the grid and, unless
 * mMovieList survived from an earlier view, starts LoadMoviesTask on the first-page URL; that
 * task's onPostExecute parses the reply into mMovieList and calls showMovies. LoadMorePagesTask
 * handles later pages: it appends to the same list and ends in showPagedMovies. The fields page,
 * isLoading, pageUrl and layoutManager are package-visible, so the scroll listener given this
 * fragment in onCreateView can read and change them.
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

public class MovieListFragment3 extends Fragment {

    RecyclerView recyclerView;
    MovieAdapter adapter;
    LinearLayout notFoundLayout,progressLayout;
    GridSpacingDecoration itemDecoration;
    String url;
    Activity activity;
    private DialogInterface dialog;
    /**
     * Outlives the view: onCreateView reuses it when non-null instead of downloading again. Both
     * tasks append to it, and every adapter here is built over it.
     */
    ArrayList<Movie> mMovieList;

    /**
     * Static, so it holds the last package name set by any instance; onCreateView sets it only
     * while attached, and the first-page URL ends with it.
     */
    public static String appPackage;

    String pageUrl;
    /**
     * Holds the three-column GridLayoutManager under its superclass type, which still offers
     * findFirstVisibleItemPosition and the child and item counts.
     */
    LinearLayoutManager layoutManager;
    /**
     * True while a later page is outstanding; showPagedMovies clears it, and so does a failed
     * LoadMorePagesTask.
     */
    boolean isLoading = false;
    /**
     * Number of the last page requested; 0 is the first page loaded from onCreateView, and
     * LoadMorePagesTask lowers it again when its download fails.
     */
    int page = 0;



    public MovieListFragment3() {
    }
    /**
     * Page 0 gets a fresh adapter and the fall-down animation, as in showMovies. For later pages
     * the flag is cleared at once, while the adapter refresh and the hiding of the progress layout
     * wait 1000 ms on a Handler. Because each page was appended to mMovieList, the whole list is
     * passed to setMovies.
     */
    private void showPagedMovies() {

        if (page ==0){
            adapter = new MovieAdapter(getActivity(),mMovieList);
            recyclerView.setAdapter(adapter);

            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
            setProgressVisible(false);

            // The animation is set before notifyDataSetChanged and scheduled after it, so it plays
            // on the layout pass that draws the new items.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(animation);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }else {

            isLoading = false;
            new Handler().postDelayed(() -> {
                adapter.setMovies(mMovieList);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }
    }
    /**
     * Always builds a new adapter over mMovieList. The not-found layout shows when adapter.getItemCount()
     * returns 0, which includes a failed parse.
     */
    private void showMovies() {
        adapter = new MovieAdapter(this.activity,mMovieList);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
        setProgressVisible(false);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animation);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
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
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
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
        // Reached when onCreateView started a download: the grid gets an adapter over the still
        // empty list, and showMovies replaces it once the reply is parsed.
        adapter = new MovieAdapter(this.activity , mMovieList );
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building adapters in showMovies and onResume; showPagedMovies uses getActivity()
        // instead.
        this.activity = activity;

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mouvielev, container,
                false);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);
        recyclerView = view
                .findViewById(R.id.vertical_courses_list);
        progressLayout = view.findViewById(R.id.progrez);

        // appPackage and the spacing decoration are only set while the fragment has an activity to
        // ask.
        if (isAdded() && getActivity() != null) {
            appPackage = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }

        recyclerView.setNestedScrollingEnabled(true);
        // Items are not clipped at the list's padding while they scroll.
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        if ( mMovieList != null) {
            adapter = new MovieAdapter(this.activity, mMovieList);
            recyclerView.setAdapter(adapter);
       } else {

            mMovieList = new ArrayList<>();

            // The first-page URL joins four string resources, each passed through
            // TextUtil.combineHtmlText with the same second argument. DeviceInfo.get(),
            // AppConfig.get() and appPackage follow the second, third and fourth of them.
            url = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") +
                  TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee")  + DeviceInfo.get() +
                  TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee")  + AppConfig.get() +
                  TextUtil.combineHtmlText(getString(R.string.paknam),"lemineralee")  + appPackage;

            LoadMoviesTask loadMoviesTask = new LoadMoviesTask();
            loadMoviesTask.execute(url);

        }

        // Each new view has its own RecyclerView, so the listener is added again here and given
        // the fragment itself to reach its paging fields.
        recyclerView.addOnScrollListener(new PagedSearchScrollListener(this));

        return view;}



    /**
     * Downloads the first page off the main thread, then, back on it, either fills mMovieList or
     * shows the not-found layout.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // An IOException becomes null, which onPostExecute treats like an empty reply.
            try {
                return NetworkUtil.download(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: " );

            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }

            // A failed or empty download swaps the progress layout shown in onPreExecute for the
            // not-found layout, and showMovies is not called.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                notFoundLayout.setVisibility(View.VISIBLE);
                setProgressVisible(false);
                // Dropped, so the tab's next view asks for the first page again.
                mMovieList = null;

            } else {

                try {

                    // Expected shape: the object "kalbe" holds the array "jong4", and each entry
                    // carries the eight string keys read below. getString throws on a missing key,
                    // so a bad entry ends the loop; the entries before it stay in mMovieList, and
                    // showMovies still runs.
                    JSONObject mainjson = new JSONObject(s);
                    JSONObject homeLists = mainjson.getJSONObject("kalbe");
                    JSONArray jsonArray = homeLists.getJSONArray("jong4");
                    for (int i = 0; i< jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final Movie movie = new Movie();
                        movie.setId(jsonObject.getString("unid"));
                        movie.setName(jsonObject.getString("unmee"));
                        movie.setRating(jsonObject.getString("ratun"));
                        movie.setContent(jsonObject.getString("contun"));
                        movie.setThumbnail(jsonObject.getString("unthum"));
                        movie.setDescription(jsonObject.getString("descun"));
                        movie.setDetail(jsonObject.getString("detum"));
                        movie.setYear(jsonObject.getString("yago"));

                        mMovieList.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.w(TAG, "onPostExecute: " + mMovieList);

                showMovies();

            }
        }
    }

    /**
     * Fetches a later page. Here the reply's "kalbe" is itself the array of movies, and its
     * entries are appended after those already shown.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadMorePagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                return NetworkUtil.download(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: " );

            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Example: page went from 2 to 3 for this request; on failure it is set back to 2.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                // The page did not arrive: the next scroll to the end asks for it again.
                isLoading = false;
                page--;
                setProgressVisible(false);

            } else {

                try {
                    JSONObject mainjson = new JSONObject(s);
                    JSONArray jsonArray = mainjson.getJSONArray("kalbe");
                    for (int i = 0; i< jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final Movie movie = new Movie();
                        movie.setId(jsonObject.getString("unid"));
                        movie.setName(jsonObject.getString("unmee"));
                        movie.setRating(jsonObject.getString("ratun"));
                        movie.setContent(jsonObject.getString("contun"));
                        movie.setThumbnail(jsonObject.getString("unthum"));
                        movie.setDescription(jsonObject.getString("descun"));
                        movie.setDetail(jsonObject.getString("detum"));
                        movie.setYear(jsonObject.getString("yago"));

                        mMovieList.add(movie);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // showPagedMovies runs even after a JSON error, so the progress layout is hidden
                // and isLoading cleared either way.
                Log.w(TAG, "onPostExecute: " + mMovieList);

                showPagedMovies();

            }
        }
    }


}
