/*
 * Downloads one JSON response at launch and spreads it into static fields that other screens read,
 * plus ConfigStore rows. onCreate starts ConfigTask, which downloads off the main thread.
 * onPostExecute parses the response with readConfig and, only on success, starts upoodseat and
 * finishes. A download failure, an empty body or a JSON error shows a dialog whose OK repeats the
 * whole fetch, so launch retries until a response parses. Statics reset if the process dies, so
 * readers must handle null.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.core.NetworkUtil;
import app.core.TextUtil;
import app.movie.data.ConfigStore;
import app.movie.model.Category;
import app.movie.model.FeaturedItem;
import app.movie.model.Movie;

/**
 * Launcher. Fetches the home response once, keeps its announcement, its ten categories and the
 * first page of categories "0001" to "0008" for the other screens, stores its settings in
 * ConfigStore, then opens home (upoodseat).
 */
public class upoodsgro extends AppCompatActivity {

    /**
     * Null until a parse succeeds; both are assigned at the end of readConfig.
     */
    public static ArrayList<FeaturedItem> featuredItems;
    public static ArrayList<Category> categories;
    /**
     * These start empty, so an id that is absent from the response leaves its list empty rather
     * than null.
     */
    public static ArrayList<Movie> categoryMovies0001 = new ArrayList<>(), categoryMovies0002 = new ArrayList<>(),
            categoryMovies0003 = new ArrayList<>(), categoryMovies0004 = new ArrayList<>(),
            categoryMovies0005 = new ArrayList<>(), categoryMovies0006 = new ArrayList<>(),
            categoryMovies0007 = new ArrayList<>(), categoryMovies0008 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    private void loadConfig() {
        // Builds the same URL as the home tab's first page: string pieces passed through
        // TextUtil.combineHtmlText, then device info, API level and package name.
        new ConfigTask().execute(TextUtil.combineHtmlText(getString(R.string.loadawl), "lemineralee")
                + TextUtil.combineHtmlText(getString(R.string.javac), "lemineralee") + DeviceInfo.get()
                + TextUtil.combineHtmlText(getString(R.string.emu), "lemineralee") + AppConfig.get()
                + TextUtil.combineHtmlText(getString(R.string.paknam), "lemineralee") + getPackageName());
    }

    private void readConfig(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // Read first, so a response without kalbe throws before anything is parsed or stored.
        JSONObject lists = root.getJSONObject("kalbe");

        ArrayList<FeaturedItem> featured = new ArrayList<>();
        JSONArray featuredArray = root.getJSONArray("featured");
        for (int i = 0; i < featuredArray.length(); i++) {
            JSONObject object = featuredArray.getJSONObject(i);
            FeaturedItem item = new FeaturedItem();
            // getString throws on any missing key, which aborts readConfig and brings up the
            // problem dialog.
            item.setAlertTitle(object.getString("alert_title"));
            item.setAlertMessage(object.getString("alert_msg"));
            item.setRateUrl(object.getString("rate_url"));
            item.setGdprContent(object.getString("gdpr"));
            item.setTermsText(object.getString("terms"));
            item.setPrivacyText(object.getString("privacy"));
            item.setMessage(object.getString("message"));
            item.setLink(object.getString("link"));
            featured.add(item);
        }

        // Each category names the home list that holds its first page.
        ArrayList<Category> categoryList = new ArrayList<>();
        JSONArray cates = root.getJSONArray("cates");
        for (int i = 0; i < cates.length(); i++) {
            JSONObject object = cates.getJSONObject(i);
            Category category = new Category();
            category.setId(object.getString("cid"));
            category.setTitle(object.getString("name"));
            category.setImage(object.getString("imgs"));
            categoryList.add(category);
            // jong names this category's array inside kalbe, and a missing array throws. A
            // category with id 0003 gets its array parsed into categoryMovies0003. Ids outside
            // 0001 to 0008 are kept only as Category entries.
            ArrayList<Movie> movies = readMovies(lists.getJSONArray(object.getString("jong")));
            switch (category.getId()) {
                case "0001": categoryMovies0001 = movies; break;
                case "0002": categoryMovies0002 = movies; break;
                case "0003": categoryMovies0003 = movies; break;
                case "0004": categoryMovies0004 = movies; break;
                case "0005": categoryMovies0005 = movies; break;
                case "0006": categoryMovies0006 = movies; break;
                case "0007": categoryMovies0007 = movies; break;
                case "0008": categoryMovies0008 = movies; break;
            }
        }

        // Settings are stored before featuredItems and categories are assigned, while the category
        // movie lists were already assigned in the loop above.
        JSONObject settings = root.getJSONObject("settings");
        ConfigStore configStore = new ConfigStore(getApplicationContext());
        for (Iterator<String> names = settings.keys(); names.hasNext(); ) {
            String name = names.next();
            // org.json's getString turns a non-string value into its text. Each name replaces its
            // earlier row.
            configStore.setValue(name, settings.getString(name));
        }
        // Closed after the batch; the helper reopens the database on its next use.
        configStore.close();

        featuredItems = featured;
        categories = categoryList;
    }

    /**
     * Returns a new list in JSON order; an empty array gives an empty list.
     */
    private static ArrayList<Movie> readMovies(JSONArray array) throws JSONException {
        ArrayList<Movie> movies = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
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
        return movies;
    }

    /** Not cancelable; OK fetches again. */
    private void showProblemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prob));
        builder.setMessage(getString(R.string.probdet));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            // Starts a new ConfigTask, since an AsyncTask instance can run only once.
            loadConfig();
        });
        builder.show();
    }

    @SuppressLint("StaticFieldLeak")
    private class ConfigTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Runs on a background thread; null is handled in onPostExecute like an empty
                // body.
                return NetworkUtil.download(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            if (json == null || json.isEmpty()) {
                showProblemDialog();
                return;
            }
            try {
                readConfig(json);
            } catch (JSONException e) {
                e.printStackTrace();
                showProblemDialog();
                return;
            }
            // Home starts only after every static field is set. finish removes the launcher so
            // back does not return to it.
            startActivity(new Intent(upoodsgro.this, upoodseat.class));
            finish();
        }
    }
}
