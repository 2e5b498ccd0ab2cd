/*
 * Shows the movies of one home list in a three-column grid and grows it page by page. On the first
 * view it builds the request URL and starts NextPageLoadTask. If the fragment instance already
 * holds movies, a recreated view shows them without fetching. The task appends parsed rows to the
 * shared movies list. Page 0 then builds the adapter through showMovies, while later pages notify
 * the existing adapter after a delay.
 */
package app.movie.list;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.core.TextUtil;
import app.movie.adapter.MovieAdapter;
import app.movie.model.Movie;

/**
 * The tenth home tab: a three-column grid of the home list jong10. MovieListScrollListener asks
 * for later pages by setting loading, page and pageUrl.
 */
public class CategoryTab10Fragment extends Fragment {

    MovieAdapter adapter;
    /**
     * Lives on the fragment, not the view, so it survives view destruction. Null means the first
     * page must be fetched again.
     */
    ArrayList<Movie> movies;
    LinearLayout emptyView, progressView;
    RecyclerView movieList;
    String pageUrl;
    LinearLayoutManager layoutManager;
    /**
     * Static, so it holds the package name set by the most recently created view of any instance.
     */
    public static String appPackage;
    /**
     * Cleared here when a later page ends, whether it succeeded or failed.
     */
    boolean loading = false;
    /**
     * Zero-based page being loaded; 0 selects the kalbe.jong10 path in the parse.
     */
    int page = 0;

    @Override
    @SuppressLint("StaticFieldLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mouvielev, container, false);
        emptyView = view.findViewById(R.id.lyt_not_found);
        movieList = view.findViewById(R.id.vertical_courses_list);
        progressView = view.findViewById(R.id.progrez);
        appPackage = requireActivity().getPackageName();
        movieList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        movieList.setLayoutManager(layoutManager);
        movieList.addItemDecoration(new GridSpacingDecoration(requireActivity(), R.dimen.offsets));
        // A returning tab shows the rows it already has instead of fetching again.
        if (movies != null) {
            showMovies();
        } else {
            // Created before the task runs because onPostExecute appends into it.
            movies = new ArrayList<>();
            // The first-page URL joins the loadawl, javac, emu and paknam string pieces, each
            // passed through TextUtil.combineHtmlText. Device info, API level and package name
            // follow javac, emu and paknam respectively.
            new NextPageLoadTask().execute(TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee")
                    + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get()
                    + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get()
                    + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + appPackage);
        }
        movieList.addOnScrollListener(new MovieListScrollListener(this));
        return view;
    }

    private void showMovies() {
        // A new adapter over the same movies list, so rows appended later appear once the adapter
        // is notified.
        adapter = new MovieAdapter(getActivity(), movies);
        movieList.setAdapter(adapter);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        progressView.setVisibility(View.GONE);
        // The fall-down layout animation runs only when showMovies fills the grid, not when later
        // pages are appended.
        movieList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down));
        movieList.scheduleLayoutAnimation();
    }

    /**
     * Loads the page in page: the first from the home list jong10 (kalbe is an object), later ones
     * from kalbe itself. A failed first page shows the empty view; a failed later one is asked for
     * again on the next scroll to the end.
     */
    @SuppressLint("StaticFieldLeak")
    class NextPageLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Returning null on IOException makes onPostExecute treat a network failure the
                // same as an empty body.
                return NetworkUtil.download(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }
            if (json == null || json.isEmpty()) {
                Log.w("ContentValues", "onPostExecute: gagal");
                if (page == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Dropped, so the tab's next view asks for the first page again.
                    movies = null;
                } else {
                    // page steps back by one and the loading guard reopens. With page at 3, a
                    // failure leaves page at 2 and ready for another request.
                    loading = false;
                    page--;
                }
                progressView.setVisibility(View.GONE);
                return;
            }
            // A bad row stops the parse there and keeps the earlier ones.
            try {
                JSONObject root = new JSONObject(json);
                JSONArray rows = page == 0 ? root.getJSONObject("kalbe").getJSONArray("jong10") : root.getJSONArray("kalbe");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Movie movie = new Movie();
                    movie.setId(row.getString("unid"));
                    movie.setName(row.getString("unmee"));
                    movie.setRating(row.getString("ratun"));
                    movie.setContent(row.getString("contun"));
                    movie.setThumbnail(row.getString("unthum"));
                    movie.setDescription(row.getString("descun"));
                    movie.setDetail(row.getString("detum"));
                    movie.setYear(row.getString("yago"));
                    movies.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Page 0 builds the adapter even if the parse stopped early; showMovies also hides the
            // progress view.
            if (page == 0) {
                showMovies();
                return;
            }
            // loading clears at once, but the adapter is notified and the spinner hidden only
            // after 1000 ms. notifyDataSetChanged rebinds every row, not just the appended ones.
            loading = false;
            new Handler().postDelayed(() -> {
                adapter.notifyDataSetChanged();
                progressView.setVisibility(View.GONE);
            }, 1000);
        }
    }
}
