/*
 * Runs the home activity upoodseat under Robolectric, usually after the start activity upoodsgro
 * has run, and checks its tabs, dialogs, drawer, toolbar search and outgoing intents against what
 * the local server returns. The activities share static state (upoodsgro.featuredItems and
 * categories, upoodseat.interstitialAd), so every test begins with those cleared. startHome runs
 * the start first so that these statics are filled the way the app fills them. Inherited helpers
 * such as waitUntil, idle and nextStarted wait for background loads and read started intents,
 * while tabRows and title reach into the pager's fragments to read rows.
 */
package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.core.NetworkUtil;
import app.movie.data.ConfigStore;
import app.movie.model.Category;
import app.movie.model.FeaturedItem;

public class HomeTest extends AppTest {

    /**
     * Root of the local server that every download and every expected link in this class is built
     * from; intent data strings are compared against URLs made from it.
     */
    private static final String BASE = "http://127.0.0.1:8642";

    /**
     * Resets the statics the activities read, so start data from one test cannot reach the next;
     * tests that need featured items or categories set them again after this runs.
     */
    @Before
    public void clearStart() {
        upoodsgro.featuredItems = null;
        upoodsgro.categories = null;
        upoodseat.interstitialAd = null;
    }

    /** Runs the start and opens the home screen it starts. */
    private static upoodseat startHome() {
        // The start must run first because it fills upoodsgro's statics and starts home;
        // nextStarted hands back that intent, so home is built with the extras the start gave it.
        Robolectric.buildActivity(upoodsgro.class).setup();
        return Robolectric.buildActivity(upoodseat.class, nextStarted()).setup().get();
    }

    /**
     * FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
     * which is how this finds the fragment for one tab; the fragment exists only once the pager
     * has created that page.
     */
    private static RecyclerView tabRows(upoodseat home, int position) {
        Fragment tab = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return tab.getView().findViewById(R.id.vertical_courses_list);
    }

    /**
     * Takes the first text of the row bound at an adapter position; a view holder must already
     * exist there, which is why callers scroll and wait before calling this.
     */
    private static String title(RecyclerView rows, int position) {
        return texts(rows.findViewHolderForAdapterPosition(position).itemView).get(0);
    }

    @Test
    public void everyTabListsItsOwnHomeListAndPagesWithItsOwnList() throws Exception {
        // Fetches the same first page the home screen loads, so the expected titles come from the
        // server rather than being written into the test.
        JSONObject homeJson = new JSONObject(NetworkUtil.download(BASE + "/home?p=0"));
        JSONArray cates = homeJson.getJSONArray("cates");
        upoodseat home = startHome();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Checks the first ten categories to match the ten tabs; cates needs at least ten entries,
        // or getJSONObject throws.
        for (int i = 0; i < 10; i++) {
            // Each category's jong value keys that list's first page inside kalbe and is also the
            // list parameter of the page-1 request.
            String list = cates.getJSONObject(i).getString("jong");
            JSONArray firstPage = homeJson.getJSONObject("kalbe").getJSONArray(list);
            JSONArray nextPage = new JSONObject(NetworkUtil.download(BASE + "/more?list=" + list + "&p=1")).getJSONArray("kalbe");
            pager.setCurrentItem(i);
            int tab = i;
            // setCurrentItem makes the pager create the tab; the wait needs the fragment, its
            // adapter and a full first page of 12 rows.
            waitUntil(() -> tabRows(home, tab) != null && tabRows(home, tab).getAdapter() != null
                    && tabRows(home, tab).getAdapter().getItemCount() >= 12);
            RecyclerView rows = tabRows(home, i);
            rows.measure(0, 0);
            assertEquals(list, firstPage.getJSONObject(0).getString("unmee"), title(rows, 0));

            // Scrolling to position 11, the last row of page 0, should load page 1; the wait
            // expects the adapter to grow by exactly that page's length, e.g. 12 + 3 = 15 if page
            // 1 holds three movies.
            rows.scrollToPosition(11);
            waitUntil(() -> rows.getAdapter().getItemCount() == 12 + nextPage.length()
                    && rows.findViewHolderForAdapterPosition(11) != null);
            // Position 12 is the first movie of page 1, so its title must equal the first unmee of
            // nextPage.
            rows.scrollToPosition(12);
            waitUntil(() -> rows.findViewHolderForAdapterPosition(12) != null);
            assertEquals(list, nextPage.getJSONObject(0).getString("unmee"), title(rows, 12));
        }
    }

    @Test
    public void startupAlertReplacesTheTabsAndOkOpensItsLinkUnlessStar() {
        // A featured item with alert texts and a rate URL, set without running the start, so
        // featuredItems holds only this alert.
        FeaturedItem alert = new FeaturedItem();
        alert.setAlertTitle("New version");
        alert.setAlertMessage("Please update.");
        alert.setRateUrl(BASE + "/rate");
        upoodsgro.featuredItems = new ArrayList<>();
        upoodsgro.featuredItems.add(alert);
        upoodseat home = Robolectric.buildActivity(upoodseat.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert cannot be cancelled, and the pager has no adapter: the alert takes the place
        // of the tabs rather than showing over them.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(((ViewPager) home.findViewById(R.id.view_pager)).getAdapter());
        // With a normal rate URL, OK opens that URL with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(BASE + "/rate", open.getDataString());

        // With the rate URL "*", OK only dismisses the alert and starts nothing; a new home is
        // built because the first one has already shown its dialog.
        alert.setRateUrl("*");
        home = Robolectric.buildActivity(upoodseat.class).setup().get();
        // Waits for a dialog other than the first, so the button clicked belongs to the new home's
        // alert.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog starDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        starDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(starDialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void consentShowsTheServersTextAcceptIsKeptDeclineClosesHome() {
        // startHome fills featuredItems from the server, so the consent text must contain the
        // first featured item's GDPR content.
        upoodseat home = startHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        WebView text = consent.findViewById(R.id.zwebView);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains(upoodsgro.featuredItems.get(0).getGdprContent()));
        // Decline finishes home.
        consent.findViewById(R.id.bt_decline).performClick();
        assertTrue(home.isFinishing());

        // Declining kept no answer, so a new home asks again; this time accept is pressed.
        home = Robolectric.buildActivity(upoodseat.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != consent);
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.bt_accept).performClick();
        assertFalse(again.isShowing());
        assertFalse(home.isFinishing());

        // A third home shows no new dialog within two seconds: the latest dialog is still the
        // accepted one, which shows that acceptance was kept.
        Robolectric.buildActivity(upoodseat.class).setup();
        idleFor(2000);
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void drawerOpensFavouritesSharesRatesAndOpensAbout() {
        upoodseat home = startHome();
        NavigationView drawer = home.findViewById(R.id.navigation_view);

        // performIdentifierAction runs the drawer item's handler without opening the drawer; each
        // item should start exactly one activity, read back with getNextStartedActivity.
        drawer.getMenu().performIdentifierAction(R.id.urangjot, 0);
        assertEquals(upoodsfaw.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.kitapenga, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));

        drawer.getMenu().performIdentifierAction(R.id.menu_go_rate, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the rate URL of the first featured item the start stored.
        assertEquals(upoodsgro.featuredItems.get(0).getRateUrl(), rate.getDataString());

        drawer.getMenu().performIdentifierAction(R.id.kamusocanti, 0);
        assertEquals(upoodsgrow.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarSearchOpensResultsAndLosingFocusCollapsesAndClears() {
        upoodseat home = startHome();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.ibalpunsamo);
        // The SearchView is the action view of a toolbar menu item, which must be expanded before
        // the view is used.
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();

        // Submitting (second argument true) opens upoodspra with the query in the ibalpunsamo
        // extra.
        search.setQuery("night road", true);
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(upoodspra.class.getName(), results.getComponent().getClassName());
        assertEquals("night road", results.getStringExtra("ibalpunsamo"));

        item.expandActionView();
        // Text that is typed but not submitted, followed by a loss of focus, must collapse the
        // item and empty the query, so the half-typed text is not kept.
        search.setQuery("lantern", false);
        search.requestFocus();
        search.clearFocus();
        assertFalse(item.isActionViewExpanded());
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void backAsksBeforeExitYesOpensTheRateLinkNoCloses() {
        upoodseat home = startHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The consent dialog shown at start is kept so the exit dialog can be told apart from it.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit != consent);
        // Yes on the exit dialog opens the rate URL instead of leaving.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(upoodsgro.featuredItems.get(0).getRateUrl(), shadowOf(home).getNextStartedActivity().getDataString());

        // A second back press shows the exit dialog again, and No finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aMovieRowOpensTheDetailWithThatMoviesExtras() {
        upoodseat home = startHome();
        // Waits until the first tab has laid out a row; the expected extras below belong to the
        // first movie the server lists for that tab.
        waitUntil(() -> tabRows(home, 0).getChildCount() > 0);
        RecyclerView rows = tabRows(home, 0);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(upoodsdrop.class.getName(), detail.getComponent().getClassName());
        // Each extra carries one field of the clicked movie under the key the detail screen is
        // started with.
        assertEquals("m02", detail.getStringExtra("unid"));
        assertEquals("The Long Night Road", detail.getStringExtra("unmee"));
        assertEquals(BASE + "/img/m02.png", detail.getStringExtra("unthum"));
        assertEquals("6.9", detail.getStringExtra("ratun"));
        assertEquals("2016", detail.getStringExtra("yago"));
    }

    @Test
    public void homeWithoutFeaturedItemsOrCategoriesKeepsUntitledTabsAndTheDefaultTexts() {
        // Without a start run, featuredItems and categories stay null; these are the settings the
        // start would store, using the placeholder ad ids from resources.
        Context context = RuntimeEnvironment.getApplication();
        ConfigStore settings = new ConfigStore(context);
        for (String name : new String[]{"IDS", "BANNER", "BANNERFB", "INTERSTITIAL", "NATIVEFB", "PLAYDOWNLOAD"}) {
            settings.setValue(name, "x");
        }
        settings.setValue("ID", context.getString(R.string.idad));
        settings.setValue("INTERSTITIALFB", context.getString(R.string.fbad));
        settings.setValue("STATUS", "1");
        upoodseat home = Robolectric.buildActivity(upoodseat.class).setup().get();

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Ten tabs exist even with no categories, and none of them has a title.
        assertEquals(10, tabs.getTabCount());
        assertNull(tabs.getTabAt(0).getText());
        // With no featured items, the rate URL falls back to the rate string resource followed by
        // the package name.
        assertEquals(home.getString(R.string.rate) + home.getPackageName(), home.rateUrl);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        WebView text = ShadowDialog.getLatestDialog().findViewById(R.id.zwebView);
        // The consent text falls back to the bundled privacy policy string.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains(home.getString(R.string.gdpr_privacy_policy)));
        // With the placeholder ids, no interstitial is created.
        assertNull(upoodseat.interstitialAd);
    }

    @Test
    public void consentLinksShowTheirTextInPlaceAndALinkNoAppOpensIsSkipped() {
        upoodseat home = startHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        WebView text = ShadowDialog.getLatestDialog().findViewById(R.id.zwebView);
        WebViewClient client = shadowOf(text).getWebViewClient();
        // A link to the terms page is answered in place: the client returns true and loads home's
        // termsText into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(text, BASE + "/appvendor/privacy/term.html"));
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains(home.termsText));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent; the
        // client must still return true for such a link instead of failing or letting the WebView
        // load it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(text, "nothing://open"));
    }

    @Test
    public void aRateLinkNoAppOpensGoesToTheChooser() {
        upoodseat home = startHome();
        home.rateUrl = "nothing://rate";
        // With activity checks on, only intents that have a registered resolve info can start, so
        // the system chooser is registered to give the fallback somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Every device has the system's chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);

        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_rate, 0);
        // The rate intent itself resolves to nothing, so home wraps it in ACTION_CHOOSER, with the
        // original intent carried in EXTRA_INTENT.
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shown.getAction());
        assertEquals("nothing://rate", ((Intent) shown.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void logoutClosesHomeWithoutShowingItsDialog() {
        // The LOGOUT extra finishes home during setup, before a consent or alert dialog can be
        // shown.
        upoodseat home = Robolectric.buildActivity(upoodseat.class, new Intent().putExtra("LOGOUT", true)).setup().get();
        assertTrue(home.isFinishing());
        // Two seconds of looper time lets any delayed dialog post, and none appears.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fewerThanTenCategoriesStillOpenTheTenTabs() {
        // Three categories, fewer than ten: the tab count stays at ten, and setup must not fail on
        // the missing entries.
        upoodsgro.categories = new ArrayList<>();
        for (String name : new String[]{"Adventure", "Popular Now", "Family Time"}) {
            Category category = new Category();
            category.setTitle(name);
            upoodsgro.categories.add(category);
        }
        upoodseat home = Robolectric.buildActivity(upoodseat.class).setup().get();
        assertEquals(10, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
    }
}
