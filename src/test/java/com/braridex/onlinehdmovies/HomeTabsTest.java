/*
 * Robolectric tests of the upoodseat home screen's ViewPager tabs, opened with the intent that the
 * upoodsgro start activity sends. An unavailable server is produced by replacing the JVM-wide
 * default ProxySelector with one that routes every request to a local HttpServer answering 503.
 * serverUp puts back the captured default after each test and also mid-test, and listsFailed
 * counts the list requests that proxy refused, so a test can wait for a failure to have happened.
 * Other tests hold AsyncTask work so downloads finish after home is destroyed, or check that each
 * HorizontalMovieFragment keeps its own list.
 */
package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.NetworkUtil;
import app.movie.list.HorizontalMovieFragment;
import app.movie.model.Movie;

/** The home screen's tabs when their downloads fail or the screen closes under them. */
public class HomeTabsTest extends AppTest {

    private static final String BASE = "http://127.0.0.1:8642";
    /** The tabs that download their first page (the sixth starts from the start's list). */
    private static final int[] DOWNLOADING_TABS = {0, 1, 2, 3, 4, 6, 7, 8, 9};

    /**
     * Captured when the class loads, before any test replaces the selector, so serverUp can put
     * back the original.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();
    private static HttpServer down;
    /** The list downloads (images carry no query) that the proxy failed. */
    private static final AtomicInteger listsFailed = new AtomicInteger();

    /** Sends every request through a proxy that answers 503, as when the server is unavailable. */
    private static void serverDown() throws IOException {
        if (down == null) {
            // Port 0 takes any free port; the server is made once, and later calls only install
            // the selector again.
            down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            down.createContext("/", ex -> {
                // Only URIs with a query are counted: a /more?list=...&p=1 request adds one, a
                // request without a query adds none.
                if (ex.getRequestURI().getQuery() != null) {
                    listsFailed.incrementAndGet();
                }
                // A length of -1 sends the 503 with no body.
                ex.sendResponseHeaders(503, -1);
                ex.close();
            });
            down.start();
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, the loopback server's included, is sent to the 503 server.
                return List.of(new Proxy(Proxy.Type.HTTP, down.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void serverUp() {
        ProxySelector.setDefault(DIRECT);
    }

    @AfterClass
    public static void stopProxy() {
        if (down != null) {
            // stop(0) closes at once; clearing down lets a later class create the server afresh.
            down.stop(0);
            down = null;
        }
    }

    /** Runs the start until it opens home and returns the intent that opens it. */
    private static Intent runStart() {
        Robolectric.buildActivity(upoodsgro.class).setup();
        return nextStarted();
    }

    private static View tab(upoodseat home, int position) {
        Fragment tab = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return tab == null ? null : tab.getView();
    }

    private static RecyclerView rows(upoodseat home, int position) {
        return tab(home, position).findViewById(R.id.vertical_courses_list);
    }

    private static boolean shown(View tab, int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aFailedFirstPageShowsNotFoundAndTheTabsNextViewAsksAgain() throws Exception {
        Intent open = runStart();
        serverDown();
        upoodseat home = Robolectric.buildActivity(upoodseat.class, open).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Each selected tab's first download fails, so it must end showing not-found with its
        // spinner hidden.
        for (int i : DOWNLOADING_TABS) {
            pager.setCurrentItem(i);
            int position = i;
            waitUntil(() -> tab(home, position) != null && shown(tab(home, position), R.id.lyt_not_found)
                    && !shown(tab(home, position), R.id.progrez));
        }

        serverUp();
        // Far from the tabs that follow, so each of them makes its view again.
        pager.setCurrentItem(0);
        for (int i : DOWNLOADING_TABS) {
            pager.setCurrentItem(i);
            int position = i;
            // Each tab's new view asks again and, with the proxy gone, fills its 12-row first
            // page.
            waitUntil(() -> tab(home, position) != null && rows(home, position).getAdapter() != null
                    && rows(home, position).getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void aFailedNextPageHidesTheSpinnerAndTheNextScrollFetchesThatPage() throws Exception {
        // Fetched directly, before the server is made unavailable, to learn each tab's list key
        // (jong of the i-th entry of cates for tab i) and the page-1 items the scroll should add.
        JSONObject homeJson = new JSONObject(NetworkUtil.download(BASE + "/home?p=0"));
        JSONArray cates = homeJson.getJSONArray("cates");
        upoodseat home = Robolectric.buildActivity(upoodseat.class, runStart()).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        for (int i : DOWNLOADING_TABS) {
            pager.setCurrentItem(i);
            int position = i;
            waitUntil(() -> tab(home, position) != null && rows(home, position).getAdapter() != null
                    && rows(home, position).getAdapter().getItemCount() == 12);
        }
        for (int i : DOWNLOADING_TABS) {
            String list = cates.getJSONObject(i).getString("jong");
            JSONArray nextPage = new JSONObject(NetworkUtil.download(BASE + "/more?list=" + list + "&p=1")).getJSONArray("kalbe");
            pager.setCurrentItem(i);
            int position = i;
            waitUntil(() -> tab(home, position) != null && rows(home, position).getAdapter() != null);
            RecyclerView rows = rows(home, i);

            serverDown();
            int before = listsFailed.get();
            // Row 11 is the last of the 12 first-page rows; scrolling there requests page 1, which
            // the proxy fails, so listsFailed rises.
            rows.scrollToPosition(11);
            waitUntil(() -> listsFailed.get() > before && !shown(tab(home, position), R.id.progrez));
            serverUp();

            // Going back to the top and idling first makes the return to row 11 a new scroll to
            // the end, which must request page 1 again.
            rows.scrollToPosition(0);
            idle();
            rows.scrollToPosition(11);
            // With 12 rows and a page of n items the count becomes 12 + n, and row 12 must show
            // the page's first unmee; the list key is the assertion message.
            waitUntil(() -> rows.getAdapter().getItemCount() == 12 + nextPage.length());
            rows.scrollToPosition(12);
            waitUntil(() -> rows.findViewHolderForAdapterPosition(12) != null);
            assertEquals(list, nextPage.getJSONObject(0).getString("unmee"),
                    texts(rows.findViewHolderForAdapterPosition(12).itemView).get(0));
        }
    }

    @Test
    public void closingHomeBeforeTheTabsFirstPagesArriveIsHarmless() throws Exception {
        Intent open = runStart();
        // Every tab's first download waits until home is closed.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<upoodseat> home = Robolectric.buildActivity(upoodseat.class, open).setup();
        ViewPager pager = home.get().findViewById(R.id.view_pager);
        // Selecting tabs 2 to 9 makes their fragments and queues their downloads.
        for (int i = 2; i < 10; i++) {
            pager.setCurrentItem(i);
        }
        // Home is destroyed before any result exists; the executor is reset so only the held tasks
        // run late.
        home.pause().stop().destroy();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The results now reach tabs that are no longer on any screen.
        Thread downloads = new Thread(() -> held.forEach(Runnable::run));
        downloads.start();
        // The held work runs on its own thread, as AsyncTask work would, then idle delivers the
        // results it posted to the main looper; the test passes if none of this throws.
        downloads.join();
        idle();
    }

    @Test
    public void eachSimilarTitlesRowShowsTheListItWasMadeWith() {
        upoodsfaw screen = Robolectric.buildActivity(upoodsfaw.class).setup().get();
        ArrayList<Movie> one = new ArrayList<>();
        ArrayList<Movie> two = new ArrayList<>();
        // The first movie goes to one and the other two go to two, so the lists have sizes 1 and 2
        // and each fragment's count shows which list it holds.
        for (String name : new String[]{"Paper Lanterns", "Iron Valley", "Copper Sky"}) {
            Movie movie = new Movie();
            movie.setName(name);
            movie.setThumbnail(BASE + "/img/m03.png");
            (one.isEmpty() ? one : two).add(movie);
        }
        HorizontalMovieFragment first = HorizontalMovieFragment.newInstance(one);
        HorizontalMovieFragment second = HorizontalMovieFragment.newInstance(two);
        // commitNow makes both fragments create their views before the counts are read.
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, first).add(android.R.id.content, second).commitNow();

        assertEquals(1, first.recyclerView.getAdapter().getItemCount());
        assertEquals(2, second.recyclerView.getAdapter().getItemCount());
    }
}
