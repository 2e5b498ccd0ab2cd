package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import app.movie.adapter.MovieAdapter;
import app.movie.model.Movie;
import app.movie.data.ConfigStore;
import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.core.TextUtil;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class upoodskom extends AppCompatActivity {

    public RecyclerView recyclerView;
    private LinearLayout emptyView;
    private SpinKitView spinKit;
    ProgressDialog progressDialog;

    ArrayList<Movie> movies;
    MovieAdapter adapter;
    LinearLayoutManager layoutManager;
    LinearLayout fbBannerContainer, adMobBannerContainer;

    String bannerId, fbBannerId, adStatus, adMobAppId;
    com.google.android.gms.ads.AdView adMobView;
    com.facebook.ads.AdView fbAdView;

    int currentPage = 0;
    private boolean loadFirst = true;
    private AdRequest adRequest;

    public static String packageName;
    boolean busy = false;
    String  categoryId, categoryName;

    ConfigStore prefs;

    private void showAds() {
        if (Objects.equals(adStatus, "0")) {
            if (!fbBannerId.equals(getString(R.string.fbad))) {
                loadFbBanner();
                setFbAdListener();
            }
        } else if (Objects.equals(adStatus, "1")) {
            if (!adMobAppId.equals(getString(R.string.idad))) {
                loadAdMobBanner();
                setAdMobListener();
            }
        }
    }

    private void populateList() {
        adapter = new MovieAdapter(upoodskom.this, movies);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // show progress
    private void showProgress() {
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }


    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    final void loadFbBanner() {
        fbBannerContainer = findViewById(R.id.bannerss);

        // Instantiate an AdView view
        fbAdView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        fbBannerContainer.addView(fbAdView);
    }

    final void loadAdMobBanner() {
        MobileAds.initialize(this, adMobAppId);

        adMobBannerContainer = findViewById(R.id.bannerss2);


        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdUnitId(bannerId);
        adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adMobView);
        // Create an ad request.
        adRequest = new AdRequest.Builder()
                .build();
        adMobView.loadAd(adRequest);

    }

    private void setAdMobListener() {
        if (adMobView != null) {
            adMobView.setAdListener(new AdMobFallbackListener(this));
        }
    }

    private void setFbAdListener() {
        fbAdView.setAdListener(new FacebookBannerListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvitwntyon);

        // read the category id and name
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("Id");
        categoryName = intent.getStringExtra("name");


        // stored config
        prefs = new ConfigStore(getBaseContext());

        // get banner resource of admob and FB
        bannerId = prefs.getValue("BANNER");
        fbBannerId = prefs.getValue("BANNERFB");
        adMobAppId = prefs.getValue("ID");
        adStatus = prefs.getValue("STATUS");


        packageName = getApplicationContext().getPackageName();
        // these lines of code are for customization of actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(getColor(R.color.merah));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrlefters);
            setTitle(categoryName);
        }
        // end of toolbar customization

        // initialise the list
        movies = new ArrayList<>();

        // progress dialog shown while loading the list
        progressDialog = new ProgressDialog(this, R.style.Dialog_Theme);


        emptyView = findViewById(R.id.lyt_not_found);
        spinKit = findViewById(R.id.spin_kit);
        recyclerView = findViewById(R.id.vertical_courses_list);
        int gridColumns = getResources().getInteger(R.integer.number_col);

         recyclerView.setHasFixedSize(true);
         layoutManager = new GridLayoutManager(this, gridColumns);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(this, R.dimen.offsets);
       recyclerView.addItemDecoration(gridSpacingDecoration);


        showAds();


        new MovieListTask().execute(
                TextUtil.combineHtmlText(getString(R.string.getcate),"lemineralee") + categoryId + TextUtil.combineHtmlText(getString(R.string.javac),"lemineralee")+ DeviceInfo.get()
                        + TextUtil.combineHtmlText(getString(R.string.emu),"lemineralee")+AppConfig.get() + TextUtil.combineHtmlText(getString(R.string.paknam),"lemineralee")+packageName
        );


        // set listener so that we know when the user has scrolled
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
    }


    @SuppressLint("StaticFieldLeak")
    class MovieListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String stringUrl = strings[0];
            String result;

            try {
                //Download the result from a URL..
                result = NetworkUtil.download(stringUrl);

            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (isDestroyed()) return;
            hideProgress();
            if (s != null && s.length() != 0) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray result = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject nextMovie = result.getJSONObject(i);
                        Movie movie = new Movie();
                        movie.setId(nextMovie.getString("unid"));
                        movie.setName(nextMovie.getString("unmee"));
                        movie.setRating(nextMovie.getString("ratun"));
                        movie.setContent(nextMovie.getString("contun"));
                        movie.setThumbnail(nextMovie.getString("unthum"));
                        movie.setDescription(nextMovie.getString("descun"));
                        movie.setDetail(nextMovie.getString("detum"));
                        movie.setYear(nextMovie.getString("yago"));

                        movies.add(movie);
                    }
                    // A page with rows lets the next drag to the end load another; an empty one ends paging.
                    busy = result.length() == 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                populateList();


            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add actionbar menu
        MenuInflater menuInflater = getMenuInflater();
        // Inflate the menu
        menuInflater.inflate(R.menu.manuutamo, menu);

        // customize the search menu
        MenuItem searchMenuItem = menu.findItem(R.id.ibalpunsamo);

        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // listener to check when the user is in search mode
        searchView.setOnQueryTextFocusChangeListener(new SearchViewFocusListener(upoodskom.this, searchMenuItem, searchView));

        // listener to execute search functions
        searchView.setOnQueryTextListener(new SearchQueryListener2(upoodskom.this, searchView));

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        if (adMobView != null) {
            adMobView.destroy();
        }
        hideProgress();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {

        if (adMobView != null)
            adMobView.pause();

        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adMobView != null) {
            adMobView.resume();
        }
    }

}
