package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.core.TextUtil;
import app.movie.adapter.MovieAdapter;
import app.movie.data.ConfigStore;
import app.movie.data.FavoriteStore;
import app.movie.model.FeaturedItem;
import app.movie.model.Movie;

public class DetailTest extends AppTest {

    /**
     * Runs before every test, so each starts from the same stored settings and the same static
     * values on upoodseat and upoodsgro; PLAYDOWNLOAD is 0 here and only
     * playAfterTheInterstitialStepFallsThroughToThePlayer sets it to 1.
     */
    @Before
    public void storeSettings() {
        setting("IDS", "1");
        setting("BANNER", "banner-unit-1");
        setting("BANNERFB", "banner-fb-unit-1");
        setting("ID", "app-id-1");
        setting("INTERSTITIAL", "interstitial-unit-1");
        setting("INTERSTITIALFB", "interstitial-fb-unit-1");
        setting("NATIVEFB", "native-fb-unit-1");
        setting("STATUS", "1");
        setting("PLAYDOWNLOAD", "0");
        upoodseat.adStatus = "1";
        // This message and link are what the rate prompt shows and opens in
        // backFromThePlayerReloadsTheSourcesAndAsksForARating.
        FeaturedItem featured = new FeaturedItem();
        featured.setMessage("Enjoying the app? Please take a moment to rate it.");
        featured.setLink("http://127.0.0.1:8642/exampleapp/index.html");
        upoodsgro.featuredItems = new ArrayList<>(List.of(featured));
    }

    @Test
    public void loadsTheRecordWithItsRowsAndSources() {
        upoodsdrop detail = open("m01");
        // The row's description carries HTML tags ("<b>one last crossing</b>"); the shown text has
        // them rendered away, leaving the plain sentence.
        assertEquals("A ferry pilot takes one last crossing before the harbor closes.",
                text(detail, R.id.tvDescription));
        assertEquals("Drama | 112 min | PG-13", text(detail, R.id.txt_channel_detail));
        // The rating "7.4" from the row is shown as "7.4/10"; views and year show as given.
        assertEquals(Arrays.asList("7.4/10", "15230", "2014"),
                Arrays.asList(text(detail, R.id.txt_rate), text(detail, R.id.txt_view), text(detail, R.id.txt_year)));
        assertEquals(Arrays.asList("Latest Releases", "Award Winners"), rowTexts(detail, R.id.cat_mov2));
        assertEquals(Arrays.asList("Drama", "Thriller"), rowTexts(detail, R.id.cat_mov));
        RecyclerView similar = detail.findViewById(R.id.Container).findViewById(R.id.recycleView);
        waitUntil(() -> similar.getChildCount() > 0);
        // The similar titles stand side by side, not one per screen width.
        assertEquals(3, similar.getChildCount());
        // Clicking the first similar title starts another detail with that title's id and name as
        // the unid and unmee extras.
        similar.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(Arrays.asList("m02", "The Long Night Road"),
                Arrays.asList(next.getStringExtra("unid"), next.getStringExtra("unmee")));
        // Names and links are parallel lists: index 2 pairs PH with its link, index 3 pairs SV
        // with its file.
        assertEquals(Arrays.asList("Source 1", "Source 2", "PH", "SV"), detail.sourceNames);
        assertEquals(Arrays.asList("drv-m01a", "drv-m01b", "http://127.0.0.1:8642/media/ph-m01-37",
                "http://127.0.0.1:8642/media/sv-m01.mp4"), detail.sourceLinks);
        assertEquals("http://127.0.0.1:8642/mediafire/mf-m01", detail.mediafireUrl);
        assertFalse(detail.progressDialog.isShowing());
    }

    @Test
    public void tappingTheDescriptionShowsTheWholeTextAndTappingAgainShrinksIt() {
        upoodsdrop detail = open("m01");
        TextView description = detail.findViewById(R.id.tvDescription);
        // The collapsed limit is read from the view rather than fixed in the test, and the second
        // tap must restore exactly that value.
        int collapsed = description.getMaxLines();
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(collapsed, description.getMaxLines());
    }

    @Test
    public void aFailedLoadShowsTheMessageAndDismissesTheDialog() {
        // Uses launch because the test does its own wait on the dialog; for m40 the load ends in
        // the failure message rather than a record.
        upoodsdrop detail = launch(row("m40"));
        waitUntil(() -> !detail.progressDialog.isShowing());
        snackbarShows(detail, R.string.kipehden);
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_may_you).getVisibility());
        // Without a record, download and play open nothing.
        detail.findViewById(R.id.btndown).performClick();
        play(detail);
        // getNextStartedActivity reads the queue without waiting; null means neither click started
        // anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void comingBackBeforeTheRecordArrivedReloadsTheSources() {
        Intent intent = row("m01");
        List<Runnable> held = new ArrayList<>();
        // Queued AsyncTask work lands in held instead of running, so the record request stays
        // pending through the lifecycle calls below.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<upoodsdrop> controller = Robolectric.buildActivity(upoodsdrop.class, intent).setup();
        // Stopping and restarting before the record arrived is the path under test; the play
        // button stays hidden until the held work runs.
        controller.pause().stop().restart().resume();
        upoodsdrop detail = controller.get();
        assertEquals(View.GONE, detail.findViewById(R.id.img_play).getVisibility());
        // Running the held tasks on the test thread completes the requests; waitUntil then drains
        // the results they post to the main looper.
        held.forEach(Runnable::run);
        waitUntil(() -> !detail.progressDialog.isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void theRecordArrivingWhileStoppedShowsTheSimilarTitlesOnReturn() {
        Intent intent = row("m01");
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<upoodsdrop> controller = Robolectric.buildActivity(upoodsdrop.class, intent).setup();
        controller.pause().stop();
        // The record completes while the activity is stopped; idle delivers its posted result, and
        // the executor is reset so requests made on resume run normally.
        held.forEach(Runnable::run);
        idle();
        ShadowPausedAsyncTask.overrideExecutor(null);
        controller.restart().resume();
        RecyclerView similar = controller.get().findViewById(R.id.Container).findViewById(R.id.recycleView);
        // The three similar titles must appear after the restart even though the record arrived
        // while the activity was stopped.
        waitUntil(() -> similar.getChildCount() == 3);
    }

    @Test
    public void favouriteAddsAndRemovesTheMovie() {
        upoodsdrop detail = open("m01");
        TextView button = detail.findViewById(R.id.btnfav);
        // The button toggles: the first press stores m01 in FavoriteStore and switches the icon to
        // ic_moufavers.
        button.performClick();
        assertTrue(isFavourite("m01"));
        assertEquals(R.drawable.ic_moufavers, shadowOf(button.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        // A new favourites activity is built after each change so it reads the store afresh; its
        // single row shows m01 by title.
        upoodsfaw favourites = Robolectric.buildActivity(upoodsfaw.class).setup().get();
        RecyclerView rows = favourites.recyclerView;
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Midnight Harbor", texts(rows.getChildAt(0)).get(0));

        button.performClick();
        assertFalse(isFavourite("m01"));
        assertEquals(R.drawable.ic_favorez, shadowOf(button.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        // After removal the list is empty, so the not-found layout is shown.
        favourites = Robolectric.buildActivity(upoodsfaw.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void shareSendsTheTitleAndThePackage() {
        upoodsdrop detail = open("m01");
        detail.findViewById(R.id.btnshare).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text doubles as the assertion message, so a failure prints what was shared; it must
        // name the title and end with the app's package name.
        assertTrue(text, text.contains("Midnight Harbor") && text.endsWith(detail.getPackageName()));
    }

    @Test
    public void viewAllListsTheSimilarTitles() {
        upoodsdrop detail = open("m01");
        detail.findViewById(R.id.viewall).performClick();
        Intent all = nextStarted();
        assertEquals(upoodscers.class.getName(), all.getComponent().getClassName());
        assertEquals("09090909", all.getStringExtra("which"));
        // Building the list activity from the started intent checks that its extras are enough to
        // load the three similar titles, with Paper Lanterns second.
        upoodscers list = Robolectric.buildActivity(upoodscers.class, all).setup().get();
        RecyclerView rows = list.findViewById(R.id.vertical_courses_list);
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("Paper Lanterns", texts(rows.getChildAt(1)).get(0));
    }

    @Test
    public void playOpensThePlayerWithTheSources() {
        upoodsdrop detail = open("m02");
        play(detail);
        Intent player = nextStarted();
        assertEquals(upoodsgrid.class.getName(), player.getComponent().getClassName());
        assertEquals("The Long Night Road", player.getStringExtra("title"));
        // src, type and link are parallel lists with one entry per source; subs and subs_url pair
        // subtitle names with their files the same way.
        assertEquals(Arrays.asList("Source 1", "GD"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("one", "gd"), player.getStringArrayListExtra("type"));
        assertEquals(Arrays.asList("drv-m02a", "gd-m02"), player.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("English"), player.getStringArrayListExtra("subs"));
        assertEquals(Arrays.asList("http://127.0.0.1:8642/subs/m02-en.srt"),
                player.getStringArrayListExtra("subs_url"));
        // The default of -1 makes a missing prior extra fail instead of reading as 0.
        assertEquals(1, player.getIntExtra("prior", -1));
    }

    @Test
    public void playAfterTheInterstitialStepFallsThroughToThePlayer() {
        // Overrides the 0 from storeSettings before the detail opens; with it set, play still ends
        // at the player, here with m16's three sources.
        setting("PLAYDOWNLOAD", "1");
        upoodsdrop detail = open("m16");
        play(detail);
        Intent player = nextStarted();
        assertEquals(upoodsgrid.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("OL", "MD", "TV"), player.getStringArrayListExtra("src"));
    }

    @Test
    public void playOpensAMediafireSourceOrADirectUrl() {
        // m01 has a mediafire link, so play opens upoodsters with it; m03 has a direct media file,
        // so play hands its URL to an ACTION_VIEW intent instead.
        play(open("m01"));
        Intent mediafire = nextStarted();
        assertEquals(upoodsters.class.getName(), mediafire.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8642/mediafire/mf-m01", mediafire.getStringExtra("url"));

        play(open("m03"));
        Intent direct = nextStarted();
        assertEquals(Intent.ACTION_VIEW, direct.getAction());
        assertEquals("http://127.0.0.1:8642/media/direct-m03.mp4", direct.getDataString());
    }

    @Test
    public void downloadOpensTheDownloadUrl() {
        open("m01").findViewById(R.id.btndown).performClick();
        assertEquals("http://127.0.0.1:8642/media/dl-m01.mp4", nextStarted().getDataString());

        upoodsdrop direct = open("m03");
        direct.findViewById(R.id.btndown).performClick();
        // The expected URI is the download URL, then the title, then the combined text, joined
        // with no separator; the suffix comes from the same TextUtil call so the test does not
        // depend on the resource's value.
        String suffix = TextUtil.combineHtmlText(direct.getString(R.string.gplaymovie), "lemineralee");
        assertEquals("http://127.0.0.1:8642/media/dl-m03.mp4Paper Lanterns" + suffix, nextStarted().getDataString());
    }

    @Test
    public void withoutAUrlOrOfflineDownloadAndViewAllShowAMessage() {
        upoodsdrop detail = open("m02");
        // m02 has no download URL, so this press only shows the marasai message.
        detail.findViewById(R.id.btndown).performClick();
        snackbarShows(detail, R.string.marasai);

        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking every network disconnected through its shadow makes the screen see the device as
        // offline; download then shows kipehden and view all starts nothing.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        detail.findViewById(R.id.btndown).performClick();
        snackbarShows(detail, R.string.kipehden);
        detail.findViewById(R.id.viewall).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backFromThePlayerReloadsTheSourcesAndAsksForARating() {
        ActivityController<upoodsdrop> controller = Robolectric.buildActivity(upoodsdrop.class, row("m02")).setup();
        upoodsdrop detail = controller.get();
        waitUntil(() -> !detail.progressDialog.isShowing());
        backFromPlayer(controller, Activity.RESULT_OK);
        // After an OK result the sources are loaded again; m02 has two, Source 1 and GD.
        waitUntil(() -> detail.sourceNames.size() == 2);
        // The prompt is a second AlertDialog, so waiting until the latest dialog is no longer the
        // progress dialog finds it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != detail.progressDialog);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying the app? Please take a moment to rate it.", shadowOf(prompt).getMessage().toString());
        // Its positive button opens the featured item's link stored in storeSettings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://127.0.0.1:8642/exampleapp/index.html", nextStarted().getDataString());
    }

    @Test
    public void categoryRowsOpenTheirListScreens() {
        upoodsdrop detail = open("m01");
        RecyclerView cates2 = detail.findViewById(R.id.cat_mov2);
        // cat_mov2 rows open upoodscers with which, title and image; cat_mov rows open upoodskom
        // with Id and name, so the two rows lead to different screens.
        cates2.getChildAt(0).performClick();
        Intent category = nextStarted();
        assertEquals(upoodscers.class.getName(), category.getComponent().getClassName());
        assertEquals(Arrays.asList("0001", "Latest Releases", "http://127.0.0.1:8642/img/cat-0001.png"),
                Arrays.asList(category.getStringExtra("which"), category.getStringExtra("title"),
                        category.getStringExtra("image")));

        RecyclerView cates = detail.findViewById(R.id.cat_mov);
        cates.getChildAt(1).performClick();
        Intent genre = nextStarted();
        assertEquals(upoodskom.class.getName(), genre.getComponent().getClassName());
        assertEquals(Arrays.asList("g3", "Thriller"),
                Arrays.asList(genre.getStringExtra("Id"), genre.getStringExtra("name")));
    }

    @Test
    public void searchFromTheToolbarOpensTheSearchScreen() {
        upoodsdrop detail = open("m01");
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.ibalpunsamo).getActionView();
        // setQuery with submit set to true fires the query listener as a typed search would.
        search.setQuery("harbor", true);
        Intent found = nextStarted();
        assertEquals(upoodspra.class.getName(), found.getComponent().getClassName());
        assertEquals("harbor", found.getStringExtra("ibalpunsamo"));
    }

    @Test
    public void theRatePromptNeedsAnOkResultAndTheStoredCount() {
        // The "MyPref" preferences are where the detail keeps appLaunchCount.
        SharedPreferences prefs =
                RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ActivityController<upoodsdrop> controller = Robolectric.buildActivity(upoodsdrop.class, row("m02")).setup();
        upoodsdrop detail = controller.get();
        waitUntil(() -> !detail.progressDialog.isShowing());
        // A cancelled result: after a second of looper time the progress dialog is still the
        // latest dialog, so no prompt opened, and the count was never written.
        backFromPlayer(controller, Activity.RESULT_CANCELED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(detail.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.contains("appLaunchCount"));

        // With the count stored as 2 and an OK result, the count becomes 3 but the latest dialog
        // is still the progress dialog, so no prompt opens at that count.
        prefs.edit().putInt("appLaunchCount", 2).commit();
        backFromPlayer(controller, Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(detail.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, prefs.getInt("appLaunchCount", 0));
    }

    @Test
    public void aStoredFavouriteShowsItsIconAndTheFirstPressRemovesIt() {
        // The first detail stores m01; a second detail opened afterwards must read that state, so
        // its icon starts as ic_moufavers and its first press removes rather than adds.
        open("m01").findViewById(R.id.btnfav).performClick();
        upoodsdrop again = open("m01");
        TextView button = again.findViewById(R.id.btnfav);
        assertEquals(R.drawable.ic_moufavers, shadowOf(button.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        button.performClick();
        assertFalse(isFavourite("m01"));
    }

    /**
     * Plays, then comes back from the player with the result: Android restarts and starts the
     * detail, delivers the result (as the player's exit dialog sets it), then resumes it.
     */
    private static void backFromPlayer(ActivityController<upoodsdrop> controller, int result) {
        // nextStarted both waits for and takes the player intent, which then serves as the request
        // the result is matched to.
        play(controller.get());
        Intent request = nextStarted();
        // Pause, stop, restart, result, resume is the order Android follows when returning to an
        // activity that started another for a result, so the detail sees the result before
        // onResume.
        controller.pause().stop();
        controller.restart();
        shadowOf(controller.get()).receiveResult(request, result, new Intent().putExtra("editTextValue", "OK"));
        controller.resume();
    }

    private static boolean isFavourite(String id) {
        // The store is closed by try-with-resources after each lookup.
        try (FavoriteStore favourites = new FavoriteStore(RuntimeEnvironment.getApplication())) {
            return favourites.isFavorite(id);
        }
    }

    private static void setting(String name, String value) {
        // A ConfigStore is opened and closed per value; callers set values before building the
        // activity that reads them.
        ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication());
        config.setValue(name, value);
        config.close();
    }

    /** The listing fields of the movies a row shows: title, rating, views, year, detail, description. */
    private static final Map<String, String[]> ROWS = Map.of(
            "m01", new String[]{"Midnight Harbor", "7.4", "15230", "2014", "Drama | 112 min | PG-13",
                    "A ferry pilot takes <b>one last crossing</b> before the harbor closes."},
            "m02", new String[]{"The Long Night Road", "6.9", "9810", "2016", "Thriller | 104 min | R",
                    "Two strangers share a ride through a <i>storm</i>."},
            "m03", new String[]{"Paper Lanterns", "7.8", "20411", "2012", "Drama | 98 min | PG",
                    "A family festival brings old rivals together.<br>Based on a short story."},
            "m16", new String[]{"Velvet Signal", "7.2", "12044", "2017", "Sci-Fi | 108 min | PG-13",
                    "An astronomer hears a <b>song</b> in the noise."},
            "m40", new String[]{"Seven Small Lanterns", "7.0", "2750", "2022", "Family | 92 min | G",
                    "Seven children light the way for a lost ship."});

    /** The intent a tap on the movie's row starts. */
    private static Intent row(String id) {
        // ROWS.get returns null for an id it lacks, and fields[0] then throws, so every id a test
        // opens must be in ROWS.
        String[] fields = ROWS.get(id);
        Movie movie = new Movie();
        movie.setId(id);
        movie.setName(fields[0]);
        movie.setRating(fields[1]);
        movie.setContent(fields[2]);
        movie.setYear(fields[3]);
        movie.setDetail(fields[4]);
        movie.setDescription(fields[5]);
        movie.setThumbnail("http://127.0.0.1:8642/img/" + id + ".png");
        // A plain host activity holds the adapter so the click goes through MovieAdapter's own
        // handler and the returned intent carries whatever extras it sets.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new MovieAdapter(host, new ArrayList<>(List.of(movie))));
        host.setContentView(rows);
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // Read without waiting, so the click must have started the detail by the time it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static upoodsdrop launch(Intent intent) {
        return Robolectric.buildActivity(upoodsdrop.class, intent).setup().get();
    }

    /** Opens the detail from a movie row and waits until its record is shown. */
    private static upoodsdrop open(String id) {
        upoodsdrop detail = launch(row(id));
        // The progress dialog closing marks the end of the load, whether the record arrived or the
        // load failed.
        waitUntil(() -> !detail.progressDialog.isShowing());
        return detail;
    }

    private static void play(upoodsdrop detail) {
        View play = detail.findViewById(R.id.img_play);
        // The play button stays hidden until the sources have loaded, so the click waits for it to
        // become visible.
        waitUntil(() -> play.getVisibility() == View.VISIBLE);
        play.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rowTexts(Activity activity, int id) {
        // Flattens every text of every row in child order, so a row with two labels adds two
        // entries.
        RecyclerView rows = activity.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.addAll(texts(rows.getChildAt(i)));
        }
        return names;
    }

    /** Waits until a snackbar on the activity shows the text. */
    private static void snackbarShows(Activity activity, int text) {
        String expected = activity.getString(text);
        // The snackbar shows asynchronously, so the decor view is searched again on each round
        // until the text appears.
        waitUntil(() -> snackbarTexts(activity.getWindow().getDecorView()).contains(expected));
    }

    private static List<String> snackbarTexts(View view) {
        List<String> found = new ArrayList<>();
        // Matched by Material's snackbar_text id, so other TextViews on the screen do not count.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(snackbarTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
