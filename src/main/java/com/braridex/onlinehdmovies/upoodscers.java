/*
 * Shows the movies for one category code in a grid. onCreate reads the code and title from the
 * launching intent and the ad settings from ConfigStore, then builds the grid, sets up at most one
 * banner network and calls loadItems. Known codes reuse lists already held in static fields of
 * upoodsdrop and upoodsgro. Any other code is fetched by ItemsLoadTask, which parses the JSON into
 * items before calling showItems. showItems takes a different path for page 0 than for later
 * pages.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import app.movie.adapter.MovieAdapter;
import app.movie.data.ConfigStore;
import app.movie.model.Category;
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

public class upoodscers extends AppCompatActivity {


    public RecyclerView recyclerView;
    /**
     * Static, so every instance of this screen shares it, and each onCreate overwrites it from the
     * "which" extra.
     */
    public static String categoryCode;
    private LinearLayout notFoundLayout, progressLayout;

    ArrayList<Movie> items;
    MovieAdapter adapter;
    boolean loadingMore = false;
    String nextPageUrl, categoryCopy, title, imageUrl;
    /**
     * Page index sent in the request URL. With 0, showItems builds a fresh adapter; any other
     * value takes the delayed update path.
     */
    int page = 0;
    String adIds, bannerAdUnitId, adMobAppId, facebookBannerId;
    /**
     * Comes from the stored "STATUS" value. "0" selects the Facebook banner and "1" the AdMob
     * banner; any other value, or null, shows no banner.
     */
    public static String adStatus;
    ArrayList<Category> categories;
    private SpinKitView spinKit;
    AdView adMobBanner;
    private AdRequest adRequest;
    com.facebook.ads.AdView facebookBanner;
    LinearLayout adMobBannerContainer, fbBannerContainer;
    public static String appPackage;
    ConfigStore prefs;
    LinearLayoutManager layoutManager;
    private Handler handler;

    /**
     * Sets up one network at most. A stored id equal to the matching string resource
     * (R.string.fbad or R.string.idad) means no banner is created. Objects.equals accepts a null
     * adStatus, but facebookBannerId and adMobAppId must be non-null, because equals is called on
     * them.
     */
    private void createAndShowAds(){
        if (Objects.equals(adStatus, "0")){
            if (!facebookBannerId.equals(getString(R.string.fbad))){
                setupFacebookBanner();
                attachFacebookListener();
            }
        } else if (Objects.equals(adStatus, "1")){
            if (!adMobAppId.equals(getString(R.string.idad))){
                // MobileAds is initialized with the stored app id before setupAdMobBanner creates
                // the banner and sends its request.
                MobileAds.initialize(this, adMobAppId);
                setupAdMobBanner();
                attachAdMobListener();
            }
        }
    }

    /**
     * The fixed codes assign a list held in another class's static field, so items refers to that
     * same list object. Later changes through it, such as items.add or adapter updates, act on the
     * shared list.
     */
    private void loadItems(){
        // "09090909" maps to upoodsdrop.moreLikeList, and "0001" to "0008" each map to the
        // matching categoryMovies field of upoodsgro.
        if (Objects.equals(categoryCode, "09090909")){
            items = upoodsdrop.moreLikeList;
            showItems();
        } else if (Objects.equals(categoryCode, "0001")){
            items = upoodsgro.categoryMovies0001;
            showItems();
        } else if (Objects.equals(categoryCode, "0002")){
            items = upoodsgro.categoryMovies0002;
            showItems();
        } else if (Objects.equals(categoryCode, "0003")){
            items = upoodsgro.categoryMovies0003;
            showItems();
        } else if (Objects.equals(categoryCode, "0004")){
            items = upoodsgro.categoryMovies0004;
            showItems();
        } else if (Objects.equals(categoryCode, "0005")){
            items = upoodsgro.categoryMovies0005;
            showItems();
        } else if (Objects.equals(categoryCode, "0006")){
            items = upoodsgro.categoryMovies0006;
            showItems();
        } else if (Objects.equals(categoryCode, "0007")){
            items = upoodsgro.categoryMovies0007;
            showItems();
        } else if (Objects.equals(categoryCode, "0008")){
            items = upoodsgro.categoryMovies0008;
            showItems();
        }else {

            // Any other code is sent to the server as a search term. The URL joins combineHtmlText
            // results from four string resources with the code, page, DeviceInfo.get(),
            // AppConfig.get() and the package name, in that order. A null code ends up as the text
            // "null" in the URL.
            new ItemsLoadTask().execute(TextUtil.combineHtmlText(getString(R.string.getsear), "lemineralee")+ categoryCode + "&p=" + page + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + appPackage);
        }
    }

    //setProgressVisible menampilkan atau menyembunyikan progress bar
    private void setProgressVisible(boolean visible){
        if(visible){
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Page 0 installs a new adapter, shows or hides the not-found view by item count, hides
     * progress and replays the fall-down layout animation. setLayoutAnimation must come before
     * scheduleLayoutAnimation so that the new controller is the one played.
     */
    private void showItems(){
        // Halaman pertama: buat adapter baru
        if (page == 0) {
            adapter = new MovieAdapter(upoodscers.this, items);
            recyclerView.setAdapter(adapter);
            // An empty list, such as a search that returns an empty array, still installs the
            // empty adapter but shows notFoundLayout.
            if (adapter.getItemCount() == 0){
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
            setProgressVisible(false);
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(upoodscers.this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            //Menambahkan item ke-adapter.
            loadingMore = false;
            // Later pages wait 1000 ms before the adapter gets items and progress is hidden. The
            // Handler is created on the UI thread, so the runnable runs there.
            new Handler().postDelayed(() -> {
                adapter.setMovies(items);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }
    }

    /**
     * Downloads the URL passed to execute in the background, then parses it and updates the grid
     * on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class ItemsLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Only urls[0] is used. An IOException is logged and returned as null, which
                // onPostExecute treats like an empty response.
                return NetworkUtil.download(urls[0]);
            } catch (IOException e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("upoodscers", "onPreExecute: ");
            // Progress is shown on the main thread before the download starts.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Stops if the activity was destroyed while the download ran, so no views or dialogs
            // are touched on a dead screen.
            if (isDestroyed()) return;
            if (json != null && json.length() != 0){
                try {
                    JSONObject root = new JSONObject(json);
                    JSONArray jsonArray = root.getJSONArray("kalbe");
                    // Each entry of the "kalbe" array becomes a Movie with eight string fields. A
                    // missing key throws JSONException and ends the loop. Example: if the third
                    // entry lacks "yago", the first two stay in items and showItems still runs.
                    for(int i = 0; i< jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Movie item = new Movie();
                        item.setId(jsonObject.getString("unid"));
                        item.setName(jsonObject.getString("unmee"));
                        item.setRating(jsonObject.getString("ratun"));
                        item.setContent(jsonObject.getString("contun"));
                        item.setThumbnail(jsonObject.getString("unthum"));
                        item.setDescription(jsonObject.getString("descun"));
                        item.setDetail(jsonObject.getString("detum"));
                        item.setYear(jsonObject.getString("yago"));
                        items.add(item);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                Log.w("upoodscers", "onPostExecute: "+ items);
                // Runs even after a parse error, so the grid shows whatever was parsed, or the
                // not-found view if nothing was.
                showItems();
            } else {
                // A null or empty body shows the not-found view and a dialog that cannot be
                // cancelled, so OK is the only way out.
                notFoundLayout.setVisibility(View.VISIBLE);
                Log.w("upoodscers", "onPostExecute: gagal");
                final AlertDialog.Builder builder = new AlertDialog.Builder(upoodscers.this);
                builder.setTitle(getString(R.string.prob));
                builder.setMessage(getString(R.string.probdet));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                    // OK launches this screen again with the same intent in place of this one.
                    startActivity(getIntent());
                    finish();
                });
                builder.create().show();
            }
        }
    }

    /**
     * Creates a 50dp-high Facebook banner inside the bannerss container. It must run before
     * attachFacebookListener.
     */
    final void setupFacebookBanner(){
        fbBannerContainer = findViewById(R.id.bannerss);
        facebookBanner = new com.facebook.ads.AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(facebookBanner);
    }

    /**
     * Sets the unit id and SMART_BANNER size before loadAd, as an AdMob AdView requires. It then
     * adds the banner to bannerss2 and starts loading straight away.
     */
    final void setupAdMobBanner(){
        adMobBannerContainer = findViewById(R.id.bannerss2);
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(bannerAdUnitId);
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adMobBanner);
        adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    private void attachAdMobListener(){
        // ADMOB EVENT LISTENERS
        if (adMobBanner != null){
            adMobBanner.setAdListener(new AdmobBannerListener(this));
        }
    }
    /**
     * facebookBanner must already exist here, so setupFacebookBanner has to run first.
     */
    private void attachFacebookListener(){
        // FAN EVENT LISTENERS
        facebookBanner.setAdListener(new BannerFbAdListener(this));
    }

    /**
     * Intent extras and stored settings are read first, because createAndShowAds and loadItems
     * depend on categoryCode, the ad ids and adStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvitwntyon);
        Intent intent = getIntent();
        categoryCode = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("image");

        prefs = new ConfigStore(getBaseContext());
        adIds = prefs.getValue("IDS");
        bannerAdUnitId = prefs.getValue("BANNER");
        adMobAppId = prefs.getValue("ID");
        facebookBannerId = prefs.getValue("BANNERFB");
        adStatus = prefs.getValue("STATUS");
        appPackage = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getColor(R.color.merah));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // IKON TOMBOL BACK
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrlefters);
            setTitle(title);
        }

        categories = upoodsgro.categories;
        items = new ArrayList<>();

        //Menginisiliasi komponen yang ada di Layout
        recyclerView = findViewById(R.id.vertical_courses_list);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        spinKit = findViewById(R.id.spin_kit);
        progressLayout = findViewById(R.id.progrez);

        categoryCopy = categoryCode;

        // The column count comes from R.integer.number_col, so resource qualifiers such as screen
        // size or orientation can change it.
        int gridColumn = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, gridColumn);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(decoration);
        handler = new Handler();

        // Progress is shown before loading. For lists already in memory, showItems hides it again
        // during loadItems.
        setProgressVisible(true);
        createAndShowAds();
        Log.w("upoodscers", "onCreate: "+ categoryCode);
        loadItems();

        recyclerView.addOnScrollListener(new MoreScrollListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the menu's search item: the focus and query listeners each receive this activity
        // and the SearchView, and the focus listener also gets the menu item.
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this,searchItem,searchView));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Null checks cover screens where adStatus led to only one banner, or none, being created.
        // Both banners are destroyed before the superclass teardown.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The AdMob banner is paused before the superclass call here and resumed after it in
        // onResume.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }
}
