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
 * Shows a three-column grid of movies. One first-page download fills it, then MovieScrollListener
 * appends further pages as the end is reached.
 */
public class MovieListFragment extends Fragment {
     Activity activity;


    RecyclerView recyclerView;
    /**
     * Both tasks append to this list and every adapter built here shares it, so it outlives a
     * rebuilt view and is not fetched again unless the first page failed.
     */
    ArrayList<Movie> movies;
LinearLayout emptyView;
LinearLayout progressView;
    MovieAdapter adapter;
    GridSpacingDecoration gridDecoration;
    /**
     * Static and set only when the check in the view builder passes. A URL built before that
     * carries the text null in its place.
     */
    public static String packageName;
    String pageUrl;
    private DialogInterface dialog;
    LinearLayoutManager layoutManager;
    /**
     * True while a later page is being fetched. MovieScrollListener checks and sets it.
     */
    boolean loading=false;
     /**
      * 0 means the first page. showMovies uses it to choose between building a new adapter and
      * updating the existing one.
      */
     int pageIndex=0;
     String link;


    private void showMovies() {

            // Only the first page builds a fresh adapter and runs the fall-down animation.
            if(pageIndex==0) {

            adapter = new MovieAdapter(getActivity(), movies);

            recyclerView.setAdapter(adapter);

            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);

            }

            setProgressVisible(false);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }else{
                // Cleared before the delayed update, so scrolling during that second can already
                // request the following page.
                loading=false;

                // The update and the hiding of progress wait 1000 ms. By then movies already holds
                // the new items.
                new Handler().postDelayed(() -> {


                    adapter.setMovies(movies);


                    adapter.notifyDataSetChanged();
                    setProgressVisible(false);



                }, 1000);

            }

    }

    private void setupAdapter() {


        // Uses the stored activity for the adapter but getActivity() for the animation.
        adapter = new MovieAdapter(activity, movies);

        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);

        }

        setProgressVisible(false);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    private void setProgressVisible(boolean show) {
        if(show){
            progressView.setVisibility(View.VISIBLE);

        }else{
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads and parses the first page. Here the array sits under kalbe then jong6, unlike
     * later pages.
     */
    private class FirstPageTask extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: ");
            setProgressVisible(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Runs off the main thread. Null means a failed or non-200 download.
                return NetworkUtil.download(strings[0]);


            }catch (IOException e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was closed while downloading: there is nothing left to show.
            if (getActivity() == null) {
                return;
            }

                // On a null or empty response the progress view gives way to the empty view.
                if(s!=null && s.length()!=0){
                    try {

                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray movieArray = jsonObject.getJSONObject("kalbe").getJSONArray("jong6");


                        // getString throws on a missing key. The catch then keeps the movies added
                        // so far, and the grid still shows them.
                        for (int i=0;i<movieArray.length();i++){
                            JSONObject jObj = movieArray.getJSONObject(i);

                            Movie movie=new Movie();
                            movie.setId(jObj.getString("unid"));
                            movie.setName(jObj.getString("unmee"));
                            movie.setRating(jObj.getString("ratun"));
                            movie.setContent(jObj.getString("contun"));
                            movie.setThumbnail(jObj.getString("unthum"));
                            movie.setDescription(jObj.getString("descun"));
                            movie.setDetail(jObj.getString("detum"));
                            movie.setYear(jObj.getString("yago"));


                            movies.add(movie);
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.w(TAG, "onPostExecute: "+movies);

                    setupAdapter();

                }else{
                    Log.w(TAG, "onPostExecute: gagal");
                    emptyView.setVisibility(View.VISIBLE);
                    setProgressVisible(false);
                    // Dropped, so the tab's next view asks for the first page again.
                    movies = null;
                }

        }
    }


    /**
     * Same as FirstPageTask, except the array sits directly under kalbe and results go through
     * showMovies.
     */
    class NextPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: ");
            setProgressVisible(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                return NetworkUtil.download(strings[0]);


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null && s.length() != 0) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray movieArray = jsonObject.getJSONArray("kalbe");


                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject jObj = movieArray.getJSONObject(i);

                        Movie movie = new Movie();
                        movie.setId(jObj.getString("unid"));
                        movie.setName(jObj.getString("unmee"));
                        movie.setRating(jObj.getString("ratun"));
                        movie.setContent(jObj.getString("contun"));
                        movie.setThumbnail(jObj.getString("unthum"));
                        movie.setDescription(jObj.getString("descun"));
                        movie.setDetail(jObj.getString("detum"));
                        movie.setYear(jObj.getString("yago"));


                        movies.add(movie);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.w(TAG, "onPostExecute: " + movies);

                showMovies();

            } else {
                Log.w(TAG, "onPostExecute: gagal");
                // The page did not arrive: the next scroll to the end asks for it again.
                loading=false;
                pageIndex--;
                setProgressVisible(false);
            }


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
        // Dismissed and cleared before super.onPause(), so the dialog is not left open and is never
        // dismissed twice.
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

        // Rebuilds the adapter over the existing movies list, so no download is needed.
        adapter = new MovieAdapter(activity, movies);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }




    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mouvielev, container, false);

        emptyView=view.findViewById(R.id.lyt_not_found);
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        progressView=view.findViewById(R.id.progrez);

        // packageName and gridDecoration are set only when this check passes.
        if (isAdded() && getActivity() != null) {
            packageName = getActivity().getPackageName();
            gridDecoration = new GridSpacingDecoration(getActivity(), R.dimen.offsets);

        }
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setClipToPadding(false);
        // Adapter changes are not expected to change the list's own size.
        recyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so it fits the layoutManager field. It
        // uses three columns.
        layoutManager=new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(gridDecoration);

        // A non-null list means the view is being rebuilt for this fragment, so the loaded movies
        // are reused without a new download.
        if(movies!=null) {

            adapter = new MovieAdapter(activity, movies);

            recyclerView.setAdapter(adapter);
        }else {

            // Created before the task starts, so onPostExecute has a list to append to.
            movies = new ArrayList<>();
            // First-page URL. It has no page number but otherwise uses the same pieces, in the
            // same order, as MovieScrollListener's page URLs.
            link = TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee") +
                    TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee")+ DeviceInfo.get()+

                    TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee")+ AppConfig.get()+

                    TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee")+packageName
                            ;

            new FirstPageTask().execute(link);

        }

        recyclerView.addOnScrollListener(new MovieScrollListener(this));

        return view;
    }
}
