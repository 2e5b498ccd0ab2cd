/*
 * Shows movies from a JSON download in a three-column grid, with a progress layout during requests
 * and a not-found layout on an empty result. onCreateView starts LoadSearchTask for the first page
 * unless movies survived from an earlier view, and that task's parse fills movies and calls
 * showMovies. SearchScrollListener receives this fragment and watches for the end of the grid. It
 * then sets loading, raises page and runs LoadMoreSearchTask on pageUrl; that task appends to
 * movies and calls showPagedMovies, which clears loading.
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

public class SearchFragment extends Fragment {
    RecyclerView movieList;
    MovieAdapter adapter;
    /**
     * Kept across views: onCreateView shows it directly when non-null. Both tasks append to it,
     * and each adapter is built over it.
     */
    ArrayList<Movie> movies;
    LinearLayout notFoundLayout,progressLayout;
    /**
     * Read by SearchScrollListener on every scroll for the child count, the item count and the
     * first visible position.
     */
    LinearLayoutManager layoutManager;
    GridSpacingDecoration itemDecoration;
    String url,pageUrl;
    Activity activity;
    private DialogInterface dialog;
    /**
     * Static; SearchScrollListener reads it through the class to end each next-page URL, and the
     * first-page URL ends with it too.
     */
    public static String packageName;
    int page;
    boolean loading;

    /**
     * No request is outstanding at first and page is 0, so the listener's first increment asks for
     * page 1.
     */
    public SearchFragment() {
        this.loading = false;
        this.page = 0;
    }
    /**
     * Reached from LoadMoreSearchTask after SearchScrollListener has raised page, for example to 1
     * for the first extra page, so that call takes the delayed branch. Page 0 instead rebuilds the
     * adapter and replays the fall-down animation.
     */
    private void showPagedMovies() {

        if (page ==0) {
            adapter = new MovieAdapter(getActivity(),movies);

           movieList.setAdapter(adapter);

            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
            setProgressVisible(false);

            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            movieList.setLayoutAnimation(animation);
            adapter.notifyDataSetChanged();
            movieList.scheduleLayoutAnimation();
        }else {

            // loading is cleared before the 1000 ms wait, while the progress layout stays until
            // the posted refresh hands the grown movies list to the adapter and notifies it.
            loading = false;
            new Handler().postDelayed(() -> {
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }
    }
    /**
     * A fresh adapter over movies is built each time; the animation is set before
     * notifyDataSetChanged and scheduled after it, so the new items fall in on the next layout
     * pass.
     */
    private void showMovies() {
       adapter = new MovieAdapter(this.activity,movies);
       movieList.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
         setProgressVisible(false);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        movieList.setLayoutAnimation(animation);
        adapter.notifyDataSetChanged();
        movieList.scheduleLayoutAnimation();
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
        if (movieList.getAdapter() != null) {
            return;
        }
        // Only reached when no adapter was set in onCreateView, that is, while the first download
        // runs: the grid shows the empty list until showMovies swaps in a new adapter.
        adapter = new MovieAdapter(this.activity , movies );
        movieList.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mouvielev, container,
                false);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);
         movieList = view.findViewById(R.id.vertical_courses_list);
        progressLayout = view.findViewById(R.id.progrez);

        // The package name and spacing decoration need a live activity, so they are only set when
        // one is attached.
        if (isAdded() && getActivity() != null) {
            packageName = getActivity().getPackageName();
            itemDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);
        }

        movieList.setNestedScrollingEnabled(true);
        movieList.setClipToPadding(false);
        movieList.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the field's type still gives
        // SearchScrollListener the visible-position queries it uses.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        movieList.setLayoutManager(layoutManager);
        movieList.addItemDecoration(itemDecoration);

        if ( movies != null) {
            adapter = new MovieAdapter(this.activity, movies);
            movieList.setAdapter(adapter);
       } else {

            Log.w(TAG, "onCreateView: mtowlist null" );
            movies = new ArrayList<>();

            // Four string resources, each run through TextUtil.combineHtmlText with the same
            // second argument, are joined with DeviceInfo.get(), AppConfig.get() and packageName
            // after the second, third and fourth.
            url = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") +
                  TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee")  + DeviceInfo.get() +
                  TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee")  + AppConfig.get() +
                  TextUtil.combineHtmlText(getString(R.string.paknam),"lemineralee")  + packageName;

            LoadSearchTask loadSearchTask = new LoadSearchTask();
            loadSearchTask.execute(url);

        }


        // Added for every new view, since each view inflates its own RecyclerView; the listener
        // starts every page after the first.
        movieList.addOnScrollListener(new SearchScrollListener(this));

        return view;}


    /**
     * First page: the reply's "kalbe" object holds the array "jong3". Its entries go into movies,
     * and showMovies follows.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // An IOException turns into null, the same case as an empty reply in onPostExecute.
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

            // On an empty or failed download the not-found layout takes the progress layout's place.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                notFoundLayout.setVisibility(View.VISIBLE);
                setProgressVisible(false);
                // Dropped, so the tab's next view asks for the first page again.
                movies = null;

            } else {

            try {
                // getString throws when an entry lacks one of the eight keys; the loop stops
                // there, and movies keeps what was added so far.
                JSONObject mainjson = new JSONObject(s);
                JSONObject homeLists =mainjson.getJSONObject("kalbe");
                JSONArray jsonArray = homeLists.getJSONArray("jong3");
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

                    movies.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

                Log.w(TAG, "onPostExecute getSearchz: " + movies);

                showMovies();

        }
        }
    }

    /**
     * Run by SearchScrollListener on pageUrl built for the raised page. Its reply's "kalbe" is the
     * array itself.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadMoreSearchTask extends AsyncTask<String, Void, String> {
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

            // Example: the listener raised page from 1 to 2; a null or empty reply sets it back to
            // 1 and clears loading.
            if (s == null || s.length() == 0) {
                Log.w(TAG, "onPostExecute: gagal");
                // The page did not arrive: the next scroll to the end asks for it again.
                loading = false;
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

                            movies.add(movie);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached even after a JSON error, so the delayed refresh still hides the progress
                // layout and loading is cleared.
                Log.w(TAG, "onPostExecute getSearch: " + movies);
               showPagedMovies();

            }
        }
    }

}
