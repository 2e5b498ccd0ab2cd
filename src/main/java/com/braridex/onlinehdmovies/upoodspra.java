/*
 * Search results screen: onCreate reads ad and configuration values from ConfigStore, starts the
 * banner network chosen by STATUS, and encodes the query from the launching intent. When online, a
 * background task downloads the results. It parses the JSON reply into Movie rows, appends them to
 * the shared movies list and then sets a fresh MovieAdapter on the grid, showing the not-found
 * layout when nothing arrives. Without a connection, an alert restarts the activity with the same
 * intent. The toolbar search reopens this same activity with a new query, and the AdMob listener
 * can fall back to a Facebook banner through loadFacebookBanner.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import app.movie.adapter.MovieAdapter;
import app.movie.data.ConfigStore;
import app.movie.model.Movie;

import app.core.GridSpacingDecoration;
import app.core.NetworkUtil;
import app.core.TextUtil;

import com.facebook.ads.AdSize;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class upoodspra extends AppCompatActivity {


    /**
     * Shown while FetchMoviesTask runs; it is created in onCreate before any call to showProgress
     * or hideProgress.
     */
    ProgressDialog progressDialog;
    private AdRequest adRequest;
    /**
     * Static, so it holds the package name set by the most recently created instance; it is
     * appended to the request URL.
     */
    public static String packageName;

    private LinearLayout notFoundLayout;
    /**
     * Package-visible so the ad listeners can toggle them; each is looked up only when its own
     * banner is created, so the other one stays null.
     */
    LinearLayout fbBannerContainer,adMobBannerContainer;
    private SpinKitView spinKit;
    /**
     * adStatus "0" selects Facebook, "1" selects AdMob, and any other value loads no banner.
     */
    String adStatus, searchQuery,bannerAdUnitId, adMobAppId, fbBannerId;

    AdView adView;
    com.facebook.ads.AdView fbAdView ;
    public RecyclerView recyclerView;
    ArrayList<Movie> movies;
    MovieAdapter adapter;

    ConfigStore settings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvitwntyon);

        progressDialog = new ProgressDialog(this, R.style.Dialog_Theme);

        settings = new ConfigStore(getBaseContext());

        //monetize ads banner
        bannerAdUnitId = settings.getValue("BANNER");
        adMobAppId = settings.getValue("ID");
        fbBannerId = settings.getValue("BANNERFB");
        adStatus = settings.getValue("STATUS");
        // loadAds tests the four values read just above, so they must be set first.
        loadAds();

        // splite the white space to * for the search purpose
        searchQuery = Uri.encode(getIntent().getStringExtra("ibalpunsamo").replace(" ", "*"));

        // Must exist before FetchMoviesTask starts, because onPostExecute appends to it.
        movies = new ArrayList<>();

        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getColor(R.color.merah));
        toolbar.setTitle(getString(R.string.sikunyua));
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar installed the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrlefters);
        }

        // Read here, before the request URL below appends it.
        packageName = getApplicationContext().getPackageName();

        notFoundLayout = findViewById(R.id.lyt_not_found);

        spinKit = findViewById(R.id.spin_kit);

        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count comes from a resource, so it can differ by screen configuration.
        int gridColumns = getResources().getInteger(R.integer.number_col);

        // Changes to the adapter content do not resize the RecyclerView itself, so it can skip
        // measuring itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, gridColumns));
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);



        if (NetworkUtil.isConnected(this)) {
            // The URL joins four segments; each is a string resource run through
            // TextUtil.combineHtmlText with the same second argument and followed in turn by the
            // encoded query, DeviceInfo.get(), AppConfig.get() and the package name.
            new FetchMoviesTask().execute(TextUtil.combineHtmlText(getString(R.string.search), "lemineralee") + searchQuery
                    + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get()
                    + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get()
                    + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + packageName);
        } else {

            // The offline alert cannot be dismissed without its button, and that button restarts
            // the screen so the connection check and download run again.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.prob));
            builder.setMessage(getString(R.string.probdet));
                builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                // Relaunching with getIntent() before finish keeps the original extras, including
                // the search query.
                startActivity(getIntent());
                finish();
            });
            builder.create().show();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu this adds items to the action bar if it present
        getMenuInflater().inflate(R.menu.manuutamo, menu);



        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        // The search item's action view is an AppCompat SearchView; both listeners below act on
        // this one instance.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // On focus loss, this collapses the item and clears the text.
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener2(this,searchItem,searchView));


        // On submit, this starts a new instance of this activity for the query.
        searchView.setOnQueryTextListener(new SearchQueryListener3(this,searchView));

        return super.onCreateOptionsMenu(menu);

    }


    /**
     * Each call builds a new adapter over the shared movies list instead of notifying an existing
     * one. An empty list, whether from an empty array or a parse error before the first row, shows
     * the not-found layout.
     */
    private void updateMovieList() {
        adapter = new MovieAdapter(this, movies);
        recyclerView.setAdapter(adapter);


        // display the layout not if we don't have data
        if (adapter.getItemCount() == 0)
            notFoundLayout.setVisibility(View.VISIBLE);
        else
            notFoundLayout.setVisibility(View.GONE);


    }



    /**
     * The isFinishing check avoids showing a dialog on a closing window, and the isShowing check
     * makes a repeated call do nothing.
     */
    private void showProgress() {
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();


        }

    }

    /**
     * Called from onPostExecute and from onDestroy; because of the isShowing check, the second of
     * those calls does nothing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The inner task holds the activity; a result arriving after destroy is dropped.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchMoviesTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            // data stays null when the download throws, and onPostExecute then takes the not-found
            // branch.
            String data = null;
            try {


                // params[0] is the single URL passed to execute in onCreate.
                data = NetworkUtil.download(params[0]);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // the download starts.
            showProgress();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (isDestroyed()) return;
            // hide progressbar first
            hideProgress();

            // A null reply (failed download) and an empty reply both fall through to the else
            // branch.
            if (data != null && data.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    // If the kalbe key is absent, getJSONArray throws, no rows are added and the
                    // list stays empty.
                    JSONArray movieArray = jsonObj.getJSONArray("kalbe");

                    // A missing field stops parsing at that row. Rows already added are still
                    // shown, because updateMovieList runs after the catch.
                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject row = movieArray.getJSONObject(i);
                        Movie movie = new Movie();

                        // getString also turns numeric JSON values into text, so id, rating and
                        // year arrive as strings whatever their JSON type.
                        movie.setId(row.getString("unid"));
                        movie.setName(row.getString("unmee"));
                        movie.setRating(row.getString("ratun"));
                        movie.setContent(row.getString("contun"));
                        movie.setThumbnail(row.getString("unthum"));
                        movie.setDescription(row.getString("descun"));
                        movie.setDetail(row.getString("detum"));
                        movie.setYear(row.getString("yago"));



                        // Appends to the list created in onCreate; the adapter built in
                        // updateMovieList reads this same list.
                        movies.add(movie);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // finaaly
                updateMovieList();
            }  else {
                        // This branch only reveals the not-found layout; no adapter is set.
                        notFoundLayout.setVisibility(View.VISIBLE);
                }
            }
    }
    /**
     * Both banner views are destroyed and any open dialog is dismissed before super.onDestroy, so
     * none of them outlives the window.
     */
    @Override
    public void onDestroy() {
        // Destroy an AdView by calling its destroy() method.
        if (fbAdView != null) {
            fbAdView.destroy();
            // Clearing the field means the null check skips it on any later pass.
            fbAdView=null;
        }

        if (adView != null) {
            adView.destroy();
        }
        hideProgress();

        super.onDestroy();
    }

    //region more ads
    private void loadAds() {
        // Objects.equals accepts a null STATUS value, which matches neither branch, so no banner
        // loads.
        if (Objects.equals(adStatus, "0")) {
            // When the configured id equals the fbad string resource, nothing is loaded.
            if (fbBannerId.equals(getString(R.string.fbad))) {

            } else {
                // loadFacebookBanner must come first because it creates the fbAdView that
                // setFacebookListener uses.
                loadFacebookBanner();
                setFacebookListener();
            }
        } else if (Objects.equals(adStatus, "1")) {
            // When the app id equals the idad string resource, no AdMob banner is created.
            if (adMobAppId.equals(getString(R.string.idad))) {

            } else {
                loadAdMobBanner();
                // The listener is attached after loadAdMobBanner has created adView.
                setAdMobListener();
            }
        }

        }


    /**
     * Package-visible so AdMobListener can call it as the fallback; it creates a 50dp-high view
     * for fbBannerId and adds it to the bannerss container, and callers attach the listener
     * afterwards.
     */
    final void loadFacebookBanner () {
        fbBannerContainer = findViewById(R.id.bannerss);

        // Create a banner's ad view with a unique placement ID (generate your own on the Facebook app settings).
        // Use different ID for each ad placement in your app.
         fbAdView = new com.facebook.ads.AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);

// Add the ad view to your activity layout
        fbBannerContainer.addView(fbAdView);

    }

    final void loadAdMobBanner() {
        // Initializes the AdMob SDK with the configured app id before the first AdView is built.
        MobileAds.initialize(this, adMobAppId);

        adMobBannerContainer = findViewById(R.id.bannerss2);

        adView = new AdView(this);
        adView.setAdUnitId(bannerAdUnitId);
        // SMART_BANNER makes the width follow the screen width.
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adView);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    //end region

// region admob listener


    private void setAdMobListener() {
        // adView is set only by loadAdMobBanner, so the check covers the case where AdMob was not
        // chosen.
        if (adView != null) {
            adView.setAdListener(new AdMobListener(this));
        }
    }

// end region

    // fan listener

    private void setFacebookListener() {
        // This listener serves the Facebook-first path; the AdMob fallback path attaches
        // FbBannerListener instead.
        fbAdView.setAdListener(new FacebookPlaybackBannerListener(this));
    }

      //region pause resume ads

    @Override
    public void onPause() {
        // The AdMob view is paused before super.onPause and resumed after super.onResume, so it is
        // idle whenever the screen is in the background; the Facebook view gets no pause call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
//end region



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate arrives as android.R.id.home and acts like Back.
            case android.R.id.home:
                onBackPressed();
            return true;
            default:
                return super.onOptionsItemSelected(item);

        }


    }
}
