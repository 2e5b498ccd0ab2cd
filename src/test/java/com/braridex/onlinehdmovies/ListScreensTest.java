/*
 * Launches the list screens (search upoodspra, category grid upoodscers, genre upoodskom,
 * favourites upoodsfaw, quality upoodslast, about upoodsgrow, and detail upoodsdrop for banners)
 * and checks what they list, how they page and which banner container they fill. Screens read
 * settings from ConfigStore, and some read static lists that the start activity upoodsgro fills,
 * so each test first stores settings with settings() or runs the start with runStart(). Titles are
 * read by binding fresh view holders from the adapter, so checks do not depend on which rows are
 * on screen. scrollToEnd drives paging, and waitUntil waits out each background fetch.
 */
package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.movie.data.ConfigStore;
import app.movie.data.FavoriteStore;
import app.movie.model.FeaturedItem;

/**
 * The unchecked warning comes from casting the grid's wildcard adapter in titles().
 */
@SuppressWarnings("unchecked")
public class ListScreensTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the settings the start would store, with the given banner choice and ids. */
    private static void settings(String status, String fbBannerId, String adMobAppId) {
        // One fbBannerId is written for the FB banner, interstitial and native keys, so a single
        // argument moves all of them between a usable id and the placeholder.
        ConfigStore config = new ConfigStore(app());
        config.setValue("BANNER", "banner-unit-1");
        config.setValue("BANNERFB", fbBannerId);
        config.setValue("ID", adMobAppId);
        // STATUS picks the banner network: 0 fills the first container of a screen and 1 fills the
        // second, as statusPicksTheBannerOnEachScreenAndTheScreensStillWork shows.
        config.setValue("STATUS", status);
        config.setValue("INTERSTITIAL", "interstitial-unit-1");
        config.setValue("INTERSTITIALFB", fbBannerId);
        config.setValue("NATIVEFB", fbBannerId);
        config.setValue("PLAYDOWNLOAD", "0");
        config.close();
    }

    /** Runs the start until it opens home, which fills its lists and stores the server's settings. */
    private static void runStart() {
        Robolectric.buildActivity(upoodsgro.class).setup();
        // The home intent sent by the start is read here, so a test's own nextStarted call sees
        // the intent its screen starts next.
        nextStarted();
    }

    /**
     * Extras come as key, value pairs, e.g. ("which", "0001", "title", "Latest Releases") gives
     * which=0001 and title=Latest Releases; an odd count throws on the last key.
     */
    private static <T extends Activity> T launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The grid's titles, as its adapter binds them, once it holds the given number of movies. */
    private static List<String> titles(Activity screen, int count) {
        RecyclerView grid = list(screen, R.id.vertical_courses_list);
        // Waits for the exact count, so a page that is still loading fails the wait instead of
        // returning fewer titles.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Creates and binds a detached holder for each position with view type 0, so rows off
            // screen are read as well; the row's first text is taken as the title.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(texts(holder.itemView).get(0));
        }
        return titles;
    }

    /** Scrolls the grid to its last row, so its scroll listener runs after the layout. */
    private static void scrollToEnd(Activity screen) {
        RecyclerView grid = list(screen, R.id.vertical_courses_list);
        // count - 1 is the last loaded item; for an empty adapter this is -1.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
    }

    private static boolean notFound(Activity screen) {
        // The tests treat a visible lyt_not_found view as the screen having found nothing.
        return screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Flips the shadow ConnectivityManager's default network; offline makes a screen show its
        // problem dialog instead of its list.
        shadowOf(manager).setDefaultNetworkActive(online);
    }

    /** Checks the shown problem dialog and presses its OK; returns the intent OK started. */
    private static Intent okOnProblemDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog can exist before it is shown, so the wait for isShowing comes before its
        // texts are read.
        waitUntil(dialog::isShowing);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app().getString(R.string.probdet)));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK starts a new intent, which the caller checks for the extras it repeats.
        return nextStarted();
    }

    private static int childCount(Activity screen, int id) {
        // Counts the views added to a container, which tells whether a banner view went into it.
        return ((ViewGroup) screen.findViewById(id)).getChildCount();
    }

    @Test
    public void searchShowsTheServersMatchesForAllWordsOfTheQuery() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        // Both words of the query must match: the server's answer holds one movie, and the
        // not-found layout stays hidden.
        upoodspra search = launch(upoodspra.class, "ibalpunsamo", "harbor lights");

        assertEquals(Arrays.asList("Winter Harbor Lights"), titles(search, 1));
        assertFalse(notFound(search));
    }

    @Test
    public void searchClosedWhileLoadingDismissesItsDialogAndDropsTheResult() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        List<Runnable> held = new ArrayList<>();
        // overrideExecutor collects the AsyncTask's background work in held instead of running it,
        // so the screen is still loading when it is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<upoodspra> controller = Robolectric.buildActivity(upoodspra.class,
                new Intent(app(), upoodspra.class).putExtra("ibalpunsamo", "orbit")).setup();
        upoodspra search = controller.get();
        assertTrue(search.progressDialog.isShowing());
        // Destroying the screen must dismiss its progress dialog.
        controller.pause().stop().destroy();
        assertFalse(search.progressDialog.isShowing());
        // Running the held work after destroy lets its result arrive late; the adapter staying
        // null shows that the result is dropped rather than bound to the closed screen.
        held.forEach(Runnable::run);
        idle();
        assertNull(search.recyclerView.getAdapter());
    }

    @Test
    public void searchWithoutMatchShowsNotFound() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        upoodspra search = launch(upoodspra.class, "ibalpunsamo", "harbor zebra");

        waitUntil(() -> notFound(search));
        // The adapter exists but holds zero movies.
        assertEquals(0, list(search, R.id.vertical_courses_list).getAdapter().getItemCount());
    }

    @Test
    public void searchOfflineShowsTheDialogWhoseOkSearchesAgain() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        // Offline before launch, so the search shows the problem dialog instead of results.
        setOnline(false);
        launch(upoodspra.class, "ibalpunsamo", "orbit");

        // OK restarts the search with the same ibalpunsamo extra; once back online, that intent
        // finds the match.
        Intent again = okOnProblemDialog();
        assertEquals("orbit", again.getStringExtra("ibalpunsamo"));
        setOnline(true);
        upoodspra search = Robolectric.buildActivity(upoodspra.class, again).setup().get();
        assertEquals(Arrays.asList("Second Orbit"), titles(search, 1));
    }

    @Test
    public void categoryGridShowsTheStartsListAndScrollingFetchesItsNextPage() {
        // runStart fills upoodsgro's static lists, among them categoryMovies0001, which code 0001
        // shows as its first page.
        runStart();
        upoodscers grid = launch(upoodscers.class, "which", "0001", "title", "Latest Releases", "image", "");
        // The first page holds 12 movies taken from the start's list, so the twelfth title equals
        // categoryMovies0001 at index 11.
        List<String> first = titles(grid, 12);
        assertEquals("Midnight Harbor", first.get(0));
        assertEquals(upoodsgro.categoryMovies0001.get(11).getName(), first.get(11));

        // Reaching the end fetches the next page from the server; three movies arrive, so 12 + 3 =
        // 15.
        scrollToEnd(grid);
        List<String> all = titles(grid, 15);
        assertEquals(Arrays.asList("Hollow Crown Street", "Blue Meridian", "Last Train at Night"), all.subList(12, 15));
    }

    @Test
    public void categoryGridShowsTheDetailScreensList() {
        runStart();
        // Code 09090909 makes the grid show upoodsdrop.moreLikeList, which is filled here with
        // four movies from the start's 0004 list.
        upoodsdrop.moreLikeList = new ArrayList<>(upoodsgro.categoryMovies0004.subList(0, 4));
        upoodscers grid = launch(upoodscers.class, "which", "09090909", "title", "More like this", "image", "");

        assertEquals(Arrays.asList("Broken Compass", "Morning After Rain", "The Paper Kingdom", "Wild Night Sky"),
                titles(grid, 4));
        // The whole list is on screen, so the end is reached at once: the server has no more.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void categoryGridFetchesOtherCodesByPageAndShowsTheDialogWhenAFetchFails() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        // Code 12 has no start list behind it, so the grid fetches it page by page: 12 movies
        // first, then one more after scrolling.
        upoodscers grid = launch(upoodscers.class, "which", "12", "title", "Award Winners", "image", "");
        assertEquals("Midnight Harbor", titles(grid, 12).get(0));
        scrollToEnd(grid);
        assertEquals("Silent Ferry", titles(grid, 13).get(12));

        // An unknown code makes the fetch fail: not-found shows, and the problem dialog's OK
        // relaunches the grid with the same which extra.
        upoodscers unknown = launch(upoodscers.class, "which", "99", "title", "Gone", "image", "");
        waitUntil(() -> notFound(unknown));
        assertEquals("99", okOnProblemDialog().getStringExtra("which"));
    }

    @Test
    public void categoryMoviesFetchTheGenreAndEachScrollToTheEndLoadsThePageUntilAnEmptyOne() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        upoodskom genre = launch(upoodskom.class, "Id", "g1", "name", "Drama");
        // The name extra becomes the screen title.
        assertEquals("Drama", genre.getTitle().toString());
        assertEquals("Midnight Harbor", titles(genre, 12).get(0));
        // Each title fills its column of the three.
        RecyclerView grid = list(genre, R.id.vertical_courses_list);
        // The grid has three columns, so one cell's decorated width is the inner width divided by
        // three, give or take one pixel of rounding; e.g. width 1080 with 8 + 8 padding gives 1064
        // / 3 = 354.
        assertEquals((grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3, grid.getLayoutManager().getDecoratedMeasuredWidth(grid.getChildAt(0)), 1);

        // Each scroll to the end loads one more page: 12 more movies make 24, then only 2 more
        // make 26.
        scrollToEnd(genre);
        assertEquals(Arrays.asList("Hollow Crown Street", "Starlight Motel"), titles(genre, 24).subList(12, 14));
        scrollToEnd(genre);
        assertEquals(Arrays.asList("Broken Compass", "Seven Small Lanterns"), titles(genre, 26).subList(24, 26));

        // The fourth page is empty: further scrolls to the end ask for no other page.
        scrollToEnd(genre);
        // After the third scroll, currentPage is 3, the page whose fetch came back empty; the
        // extra scroll below must leave it at 3.
        waitUntil(() -> genre.currentPage == 3 && !genre.progressDialog.isShowing());
        scrollToEnd(genre);
        idleFor(500);
        assertEquals(3, genre.currentPage);
    }

    @Test
    public void categoryMoviesOfAnUnknownGenreShowNotFound() {
        settings("1", "banner-fb-unit-1", "app-id-1");
        upoodskom genre = launch(upoodskom.class, "Id", "g9", "name", "Nothing");

        // An unknown genre id lists nothing and shows the not-found layout.
        waitUntil(() -> notFound(genre));
    }

    @Test
    public void favouritesListTheStoredMoviesAndARowOpensTheDetailScreen() {
        FavoriteStore store = new FavoriteStore(app());
        ContentValues values = new ContentValues();
        // Each pair is a column name and value for the crankzr table; the detail screen receives
        // the same keys as extras, so one array drives both the insert and the checks.
        String[][] row = {{"unid", "m03"}, {"unmee", "Paper Lanterns"}, {"ratun", "7.8"}, {"contun", "20411"},
                {"yago", "2012"}, {"unthum", "http://127.0.0.1:8642/img/m03.png"}, {"detum", "Drama | 98 min | PG"},
                {"descun", "A family festival brings old rivals together."}};
        for (String[] column : row) {
            values.put(column[0], column[1]);
        }
        // Inserted straight through FavoriteStore, so the favourites screen reads the movie as a
        // saved one.
        store.insert("crankzr", values, null);
        store.close();
        // Set because favourites is launched without home having run.
        upoodseat.adStatus = "1";

        upoodsfaw favourites = launch(upoodsfaw.class);
        assertEquals(Arrays.asList("Paper Lanterns"), titles(favourites, 1));
        assertFalse(notFound(favourites));

        list(favourites, R.id.vertical_courses_list).getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(upoodsdrop.class.getName(), detail.getComponent().getClassName());
        for (String[] column : row) {
            assertEquals(column[1], detail.getStringExtra(column[0]));
        }
    }

    @Test
    public void favouritesWithoutAnyShowNotFound() {
        // Nothing is inserted, so the store is empty and not-found shows.
        upoodsfaw favourites = launch(upoodsfaw.class);

        assertTrue(notFound(favourites));
    }

    @Test
    public void qualityListShowsTheThreeQualities() {
        upoodslast quality = launch(upoodslast.class);
        RecyclerView rows = list(quality, R.id.rv2);

        // The quality list is fixed at three rows and needs no fetch.
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("360", "720", "1080"), texts(rows));
    }

    @Test
    public void aboutShowsTheStartsTextsInPlaceAndHandsOtherLinksOut() {
        // The start stores the featured texts; about first shows the privacy text, loaded as data.
        runStart();
        upoodsgrow about = launch(upoodsgrow.class);
        WebView page = about.findViewById(R.id.webView);
        Supplier<String> shown = () -> shadowOf(page).getLastLoadDataWithBaseURL().data;
        FeaturedItem texts = upoodsgro.featuredItems.get(0);
        assertEquals(texts.getPrivacyText(), shown.get());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Links to the terms and privacy pages are answered in place: the client returns true and
        // loads the matching text inside a body tag.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://127.0.0.1:8642/exampleapp/privacy/term.html"));
        assertTrue(shown.get().contains("<body>" + texts.getTermsText() + "</body>"));
        assertTrue(client.shouldOverrideUrlLoading(page, "http://127.0.0.1:8642/exampleapp/privacy/index.html"));
        assertTrue(shown.get().contains("<body>" + texts.getPrivacyText() + "</body>"));

        // Any other link leaves the screen as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://127.0.0.1:8642/rate"));
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://127.0.0.1:8642/rate", outside.getDataString());

        // A link no installed app opens is skipped.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "nothing://open"));
    }

    @Test
    public void aboutWithoutTheStartsTextsShowsTheBundledTerms() {
        // With no featured texts, about falls back to the term string resource.
        upoodsgro.featuredItems = null;
        upoodsgrow about = launch(upoodsgrow.class);

        WebView page = about.findViewById(R.id.webView);
        assertEquals(app().getString(R.string.term), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void statusPicksTheBannerOnEachScreenAndTheScreensStillWork() {
        for (String status : new String[]{"0", "1"}) {
            settings(status, "banner-fb-unit-1", "app-id-1");
            // Status 0 puts one view in the first container of each pair (bannerss, banners11),
            // status 1 puts one in the second (bannerss2, banners12), and the other container
            // stays empty.
            int fb = status.equals("0") ? 1 : 0;
            int adMob = 1 - fb;

            // Every screen must still load its list whichever banner it uses.
            upoodspra search = launch(upoodspra.class, "ibalpunsamo", "orbit");
            assertEquals(Arrays.asList("Second Orbit"), titles(search, 1));
            upoodscers grid = launch(upoodscers.class, "which", "27", "title", "Hidden Gems", "image", "");
            assertEquals("The Long Night Road", titles(grid, 5).get(0));
            upoodskom genre = launch(upoodskom.class, "Id", "g4", "name", "Sci-Fi");
            assertEquals("Copper Sky", titles(genre, 4).get(0));
            for (Activity screen : new Activity[]{search, grid, genre}) {
                assertEquals(fb, childCount(screen, R.id.bannerss));
                assertEquals(adMob, childCount(screen, R.id.bannerss2));
            }

            // The detail screen has its own pair of banner containers.
            upoodsdrop detail = launch(upoodsdrop.class, "unid", "m01", "unmee", "Midnight Harbor", "descun", "",
                    "ratun", "7.4", "unthum", "http://127.0.0.1:8642/img/m01.png");
            assertEquals(fb, childCount(detail, R.id.banners11));
            assertEquals(adMob, childCount(detail, R.id.banners12));
        }
    }

    @Test
    public void bannersAreSkippedWhileTheirIdsAreThePlaceholders() {
        for (String status : new String[]{"0", "1"}) {
            // With the placeholder ids from fbad and idad, no banner is added under either status,
            // so each pair of containers sums to zero.
            settings(status, app().getString(R.string.fbad), app().getString(R.string.idad));
            Activity[] screens = {
                launch(upoodspra.class, "ibalpunsamo", "orbit"),
                launch(upoodscers.class, "which", "27", "title", "Hidden Gems", "image", ""),
                launch(upoodskom.class, "Id", "g4", "name", "Sci-Fi")};
            for (Activity screen : screens) {
                assertEquals(0, childCount(screen, R.id.bannerss) + childCount(screen, R.id.bannerss2));
            }
            upoodsdrop detail = launch(upoodsdrop.class, "unid", "m01", "unmee", "Midnight Harbor", "descun", "",
                    "ratun", "7.4", "unthum", "http://127.0.0.1:8642/img/m01.png");
            assertEquals(0, childCount(detail, R.id.banners11) + childCount(detail, R.id.banners12));
        }
    }
}
