/*
 * Drives the player activity upoodsgrid through the extras it is started with: parallel src, type
 * and link lists for the servers, optional docurl and vidurl, subtitle names and URLs, and a prior
 * value that sets the fetch order. Tests watch the public fields currentUrl, qualityLabels,
 * linkUrls, servers and subtitleUrl, together with the spinner turning INVISIBLE, to know which
 * URL is playing. choose opens the quality, server or subtitle dialog and picks an entry, and
 * error paths are followed through dropped servers, fallback fetches and dialogs. Two related
 * screens are also covered: upoodsters, a full-screen WebView, and upoodskers, which collects
 * links from HTML handed to its HtmlViewer bridge and starts the player with them.
 */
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ConfirmFetcher;
import app.core.PageFetcher;

public class PlayerTest extends AppTest {

    /**
     * Roots on the local server for media and subtitle files; every expected URL is built from
     * them.
     */
    private static final String MEDIA = "http://127.0.0.1:8642/media/";
    private static final String SUBS = "http://127.0.0.1:8642/subs/";

    @Test
    public void startPlaysDocUrlThenVidUrlThenTheFirstServer() {
        // docurl takes precedence over vidurl and the servers; when docurl is null, vidurl plays.
        assertPlays(play(MEDIA + "dl-m01.mp4", MEDIA + "dl-m03.mp4", 0, "PH", MEDIA + "ph-m01-37"), MEDIA + "dl-m01.mp4");
        assertPlays(play(null, MEDIA + "dl-m03.mp4", 0, "PH", MEDIA + "ph-m01-37"), MEDIA + "dl-m03.mp4");

        // A PH link ending in 37 expands to links ending in 37, 22 and 18, labelled 1080p, 720p
        // and 360p, and playback starts on the middle one.
        upoodsgrid ph = play(0, "PH", MEDIA + "ph-m01-37", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(ph, MEDIA + "ph-m01-22");
        assertEquals(Arrays.asList("1080p", "720p", "360p"), ph.qualityLabels);
        assertEquals(Arrays.asList(MEDIA + "ph-m01-37", MEDIA + "ph-m01-22", MEDIA + "ph-m01-18"), ph.linkUrls);
        // A PH link ending in 18 yields a single 360p entry.
        assertEquals(Arrays.asList("360p"), play(0, "PH", MEDIA + "ph-m01-18").qualityLabels);

        // When TV is the first server, its link plays as given.
        assertPlays(play(0, "TV", MEDIA + "tv-m16.mp4", "OL", MEDIA + "ol-m16.mp4"), MEDIA + "tv-m16.mp4");
    }

    @Test
    public void otherServersTakeTheSignedFetchForPriorityZeroAndTheGoogleFetchOtherwise() {
        // prior 0 with a server named Source 1 goes through the signed fetch, which plays the
        // drive URL with a confirm code appended.
        upoodsgrid signed = play(0, "Source 1", "drv-m01a", "SV", MEDIA + "sv-m01.mp4");
        waitUntil(() -> signed.currentUrl != null && signed.currentUrl.contains("confirm="));
        // The stand-in server answers 200 only for the confirm code its download page gave.
        assertPlays(signed, signed.currentUrl);
        assertTrue(signed.currentUrl.startsWith("http://127.0.0.1:8642/drive?id=drv-m01a&confirm="));

        // prior 1 uses the other fetch, which here returns two qualities, 480 and 360, and plays
        // 480 first.
        upoodsgrid google = play(1, "GD", "gd-m02", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(google, MEDIA + "gd-m02-480.mp4");
        assertEquals(Arrays.asList("480", "360"), google.qualityLabels);
    }

    @Test
    public void dialogsSwitchToTheChosenEntryAndChoosingTheCurrentOneOnlyToasts() {
        upoodsgrid grid = play(0, "PH", MEDIA + "ph-m01-37", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(grid, MEDIA + "ph-m01-22");

        // The quality dialog lists the three labels, and picking 1080p switches playback to the
        // link ending in 37.
        assertEquals(Arrays.asList("1080p", "720p", "360p"), Arrays.asList(choose(grid, R.id.iv_quality, 0)));
        assertPlays(grid, MEDIA + "ph-m01-37");
        // Picking the entry that is already playing only shows a toast (selec for quality,
        // selecser for server, selecsu for subtitles) and restarts nothing.
        choose(grid, R.id.iv_quality, 0);
        assertToastAndStillPlaying(grid, R.string.selec, MEDIA + "ph-m01-37");

        assertEquals(Arrays.asList("PH", "SV"), Arrays.asList(choose(grid, R.id.iv_server, 1)));
        assertPlays(grid, MEDIA + "sv-m01.mp4");
        choose(grid, R.id.iv_server, 1);
        assertToastAndStillPlaying(grid, R.string.selecser, MEDIA + "sv-m01.mp4");

        // The first subtitle URL is chosen at start; picking Spanish changes subtitleUrl and plays
        // the same server again.
        assertEquals(SUBS + "m01-en.srt", grid.subtitleUrl);
        assertEquals(Arrays.asList("English", "Spanish"), Arrays.asList(choose(grid, R.id.iv_cc, 1)));
        assertEquals(SUBS + "m01-es.srt", grid.subtitleUrl);
        assertPlays(grid, MEDIA + "sv-m01.mp4");
        choose(grid, R.id.iv_cc, 1);
        assertToastAndStillPlaying(grid, R.string.selecsu, MEDIA + "sv-m01.mp4");
    }

    @Test
    public void playerErrorDropsTheFailedServerAndRestartsWithTheRest() {
        // The MD link fails in the player, so MD is removed from servers, the changeser toast
        // shows, and the next server, OL, plays.
        upoodsgrid grid = play(0, "MD", MEDIA + "md-m16.mp4", "OL", MEDIA + "ol-m16.mp4", "TV", MEDIA + "tv-m16.mp4");
        assertPlays(grid, MEDIA + "ol-m16.mp4");
        assertEquals(Arrays.asList("OL", "TV"), grid.servers);
        assertEquals(grid.getString(R.string.changeser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerErrorsWalkTheFallbackChainForEachPriority() {
        // Priority 0: the drive has no such file, so the signed fetch gives no link (and no player
        // error), the Google fetch finds nothing, the message clip plays.
        upoodsgrid first = play(0, "Source 1", "clip-m01", "SV", MEDIA + "sv-m01.mp4");
        // The message clip URL is made from the link as id plus kind=message.
        assertPlays(first, "http://127.0.0.1:8642/clip?id=clip-m01&kind=message");
        assertEquals(Arrays.asList("Source 1", "SV"), first.servers);
        assertFalse(ShadowToast.showedToast(first.getString(R.string.changeser)));

        // Other priorities: Google fetch, signed fetch, message clip; when the clip fails too the
        // server is dropped and the next one plays.
        upoodsgrid other = play(1, "Source 1", "no-such-id", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(other, MEDIA + "sv-m01.mp4");
        assertEquals(Arrays.asList("SV"), other.servers);
    }

    @Test
    public void errorOnTheLastServerShowsTheBrokenLinkDialog() {
        upoodsgrid grid = play(0, "MD", MEDIA + "md-m16.mp4");
        // With its only server failing, servers empties and the broken-link dialog shows; texts
        // lists every text view in the dialog window, empty ones included.
        waitUntil(() -> latest() != null && latest().isShowing());
        assertEquals(Arrays.asList("Broken link", "This movie can't be played right now.", "", "", "OK"),
                texts(latest().getWindow().getDecorView()));
        assertTrue(grid.servers.isEmpty());
        // OK finishes the player.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void errorWhileOfflineShowsTheRetryDialogAfterTwoSeconds() {
        upoodsgrid grid = play(0, "OL", MEDIA + "ol-m16.mp4", "MD", MEDIA + "md-m16.mp4");
        assertPlays(grid, MEDIA + "ol-m16.mp4");
        ConnectivityManager connectivity = (ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes off only after the first server plays, so only the switch below happens
        // offline.
        shadowOf(connectivity).setDefaultNetworkActive(false);

        // Choosing MD, which fails, while offline keeps both servers and shows the retry dialog,
        // no sooner than two seconds after the choice.
        choose(grid, R.id.iv_server, 1);
        long chosen = SystemClock.uptimeMillis();
        waitUntil(() -> latest().isShowing());
        // Robolectric's paused looper moves SystemClock forward as it runs delayed tasks, so this
        // measures the posted delay.
        assertTrue(SystemClock.uptimeMillis() - chosen >= 2000);
        assertEquals(Arrays.asList("Problem", "Playback stopped: no connection. Retry?", "", "Exit", "Retry"),
                texts(latest().getWindow().getDecorView()));
        assertEquals(Arrays.asList("OL", "MD"), grid.servers);
    }

    @Test
    public void exitDialogYesReturnsOkStopsThePlayerAndFinishesAndNoCancels() throws Exception {
        upoodsgrid grid = play(0, "SV", MEDIA + "sv-m01.mp4");
        assertPlays(grid, MEDIA + "sv-m01.mp4");

        // Back shows the exit dialog instead of leaving, and No dismisses it while playback
        // continues.
        grid.onBackPressed();
        assertEquals(Arrays.asList("Stop watching?", "Exit", "", "No", "Yes"), texts(latest().getWindow().getDecorView()));
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latest().isShowing());
        assertFalse(grid.isFinishing());

        grid.onBackPressed();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(grid.isFinishing());
        // Yes sets RESULT_OK with editTextValue OK, releases the player and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals("OK", shadowOf(grid).getResultIntent().getStringExtra("editTextValue"));
        // player is private and is read by reflection; null means it was released.
        Field player = upoodsgrid.class.getDeclaredField("player");
        player.setAccessible(true);
        assertNull(player.get(grid));
    }

    @Test
    public void webPlayerLoadsItsUrlFullScreenThroughThePlayerClient() {
        String url = "http://127.0.0.1:8642/mediafire/mf-m01";
        upoodsters web = Robolectric.buildActivity(upoodsters.class, new Intent().putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The window's flags are tested with a bit mask because other flags can be set beside
        // FLAG_FULLSCREEN.
        assertTrue(shadowOf(view).getWebViewClient() instanceof PlayerWebViewClient);
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Links the page follows stay in the same WebView.
        String next = "http://127.0.0.1:8642/exampleapp/index.html";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next));
        assertEquals(next, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageScraperCollectsTheLinksAndOpensThePlayerWithThem() throws Exception {
        upoodskers scraper = Robolectric.buildActivity(upoodskers.class,
                new Intent().putExtra("url", "http://127.0.0.1:8642/exampleapp/index.html")).setup().get();
        WebView view = scraper.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // The first page: a switch entry, a load entry and a skipped oload entry.
        showHtml(view, "<html><div class=\"server-wrapper\"><a onclick=\"switchMVSrc(1)\">A</a></div>"
                + "<div class=\"server-wrapper\"><img src=\"https://img.akubebas.com/images/icon-server/oload.png\">"
                + "<a onclick=\"loadMVSrc(9)\">O</a></div>"
                + "<div class=\"server-wrapper\"><a onclick=\"loadMVSrc(2)\">B</a></div></html>");
        // Entries whose onclick calls loadMVSrc are kept, the one with the oload icon is skipped,
        // and switchMvSrcs is empty once the page is handled.
        assertEquals(Arrays.asList("loadMVSrc(2)"), scraper.loadMvSrcs);
        assertTrue(scraper.switchMvSrcs.isEmpty());

        // The page after the switch click lists extended entries up to the hardsub one.
        showHtml(view, "<html><div class=\"server-extend-wrapper\"><a onclick=\"loadMVSrc(3)\">C</a></div>"
                + "<div class=\"server-extend-wrapper\"><img src=\"https://img.akubebas.com/images/icon-server/hardsub.png\">"
                + "<a onclick=\"loadMVSrc(4)\">H</a></div></html>");
        // The hardsub entry is not taken.
        assertEquals(Arrays.asList("loadMVSrc(3)"), scraper.loadMvSrcs);

        // Each load click makes the page request its media.
        client.shouldInterceptRequest(view, "https://r1.googlevideo.com/videoplayback?driveid=drv-m01a&mime=video/mp4");
        client.shouldInterceptRequest(view, "https://r2.googlevideo.com/videoplayback?driveid=drv-m01a&mime=video/mp4");
        // A docs URL gives a DC entry whose link is the last path segment before the query,
        // drv-m02a.
        client.shouldInterceptRequest(view, "https://doc-0c-docs.googleusercontent.com/docs/securesc/x/y/*/drv-m02a?e=download");
        // A player URL with an mu parameter gives SV entries: mu is URL-decoded, and the 360 file
        // also yields 480 and 720 links, in that order.
        client.shouldInterceptRequest(view,
                "https://bioskopkeren.example/player?v=mp4&mu=http%3A%2F%2F127.0.0.1%3A8642%2Fmedia%2Fsv-360.MP4&pbc=1");
        // The first empty page starts nothing and the second starts the player, so the collected
        // lists are sent one page later.
        showHtml(view, "<html></html>");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        showHtml(view, "<html></html>");

        Intent player = nextStarted();
        assertEquals(upoodsgrid.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("SV", "SV", "SV", "VP", "DC"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("http://127.0.0.1:8642/media/sv-360.MP4", "http://127.0.0.1:8642/media/sv-480.MP4",
                "http://127.0.0.1:8642/media/sv-720.MP4", "drv-m01a", "drv-m02a"), player.getStringArrayListExtra("link"));
        // With no subtitles found, subs holds the single entry Off.
        assertEquals(Arrays.asList("Off"), player.getStringArrayListExtra("subs"));
    }

    @Test
    public void fetchersGiveNullForAPageWithoutACodeOrMapAndForAFailedConnection() {
        // A media file carries no confirm code, so the fetch returns null; port 1 refuses the
        // connection, so fetchPage returns null.
        assertNull(new ConfirmFetcher().fetchConfirmCode(MEDIA + "sv-m01.mp4"));
        assertNull(new PageFetcher().fetchPage("http://127.0.0.1:1/video_info"));
    }

    @Test
    public void googleFetchSkipsAnEntryWithoutTheSeparator() {
        // gd-m91's listing has one entry without the separator, which is skipped, leaving only
        // 480.
        upoodsgrid grid = play(1, "GD", "gd-m91", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(grid, MEDIA + "gd-m02-480.mp4");
        assertEquals(Arrays.asList("480"), grid.qualityLabels);
    }

    @Test
    public void directUrlPlaybackAnswersTheQualityAndServerDialogs() {
        // While docurl plays, the quality dialog only toasts, but the server dialog still switches
        // to SV.
        upoodsgrid grid = play(MEDIA + "dl-m01.mp4", null, 0, "PH", MEDIA + "ph-m01-37", "SV", MEDIA + "sv-m01.mp4");
        assertPlays(grid, MEDIA + "dl-m01.mp4");
        choose(grid, R.id.iv_quality, 0);
        assertToastAndStillPlaying(grid, R.string.selec, MEDIA + "dl-m01.mp4");
        choose(grid, R.id.iv_server, 1);
        assertPlays(grid, MEDIA + "sv-m01.mp4");
    }

    @Test
    public void startWithoutSubtitleListsPlays() {
        Intent intent = intent(null, null, 0, "SV", MEDIA + "sv-m01.mp4");
        // With both subtitle extras removed, the player must still start.
        intent.removeExtra("subs");
        intent.removeExtra("subs_url");
        assertPlays(Robolectric.buildActivity(upoodsgrid.class, intent).setup().get(), MEDIA + "sv-m01.mp4");
    }

    @Test
    public void subtitleChosenWhileTheLinkIsFetchedPlaysWithIt() {
        upoodsgrid grid = play(0, "Source 1", "drv-m01a", "SV", MEDIA + "sv-m01.mp4");
        // The subtitle is picked before the signed fetch has given its URL, and the link played
        // afterwards still uses the Spanish subtitle.
        choose(grid, R.id.iv_cc, 1);
        waitUntil(() -> grid.currentUrl != null && grid.currentUrl.contains("confirm="));
        assertPlays(grid, grid.currentUrl);
        assertEquals(SUBS + "m01-es.srt", grid.subtitleUrl);
    }

    @Test
    public void errorAfterASubtitleChangeRunsTheFallbackOnce() throws Exception {
        // prior 1 with SV first; switching to Source 1 runs the other fetch, which gives the
        // gd-m90-720 link.
        upoodsgrid grid = play(1, "SV", MEDIA + "sv-m01.mp4", "Source 1", "gd-m90");
        assertPlays(grid, MEDIA + "sv-m01.mp4");
        choose(grid, R.id.iv_server, 1);
        // stepUntil stops on the very task that sets that URL, so the subtitle change below acts
        // on it before anything later runs.
        stepUntil(() -> (MEDIA + "gd-m90-720.mp4").equals(grid.currentUrl));
        // The subtitle change restarts that URL, it fails, and the fallback begins.
        choose(grid, R.id.iv_cc, 1);
        waitUntil(() -> ShadowToast.showedToast(grid.getString(R.string.changeser)));
        // One step only: the signed fetch is under way, the message clip not yet tried.
        assertEquals(MEDIA + "gd-m90-720.mp4", grid.currentUrl);
        // In the end the player is back on SV.
        assertPlays(grid, MEDIA + "sv-m01.mp4");
    }

    @Test
    public void resumeAfterStopPlaysTheChosenServerAndQualityAgain() throws Exception {
        ActivityController<upoodsgrid> controller = Robolectric.buildActivity(upoodsgrid.class,
                intent(null, null, 0, "SV", MEDIA + "sv-m01.mp4", "PH", MEDIA + "ph-m01-37")).setup();
        upoodsgrid grid = controller.get();
        choose(grid, R.id.iv_server, 1);
        choose(grid, R.id.iv_quality, 0);
        assertPlays(grid, MEDIA + "ph-m01-37");
        Field player = upoodsgrid.class.getDeclaredField("player");
        player.setAccessible(true);
        // Stopping releases the player, leaving the field null.
        controller.pause().stop();
        assertNull(player.get(grid));
        // restart and resume rebuild the player on the server and quality chosen before, not on
        // the first server.
        controller.restart().resume();
        assertEquals(MEDIA + "ph-m01-37", grid.currentUrl);
        assertTrue(player.get(grid) != null);
    }

    @Test
    public void pageScraperOpensThePlayerWithoutDriveLinksAndSkipsRequestsWithoutADriveId() throws Exception {
        upoodskers scraper = Robolectric.buildActivity(upoodskers.class,
                new Intent().putExtra("url", "http://127.0.0.1:8642/exampleapp/index.html")).setup().get();
        WebView view = scraper.findViewById(R.id.webView);
        showHtml(view, "<html><div class=\"server-wrapper\"><a onclick=\"loadMVSrc(2)\">B</a></div></html>");
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A videoplayback request without a driveid parameter adds nothing, so only the docs entry
        // is sent.
        client.shouldInterceptRequest(view, "https://r1.googlevideo.com/videoplayback?id=7f3a&mime=video/mp4");
        client.shouldInterceptRequest(view, "https://doc-0c-docs.googleusercontent.com/docs/securesc/x/y/*/drv-m02a?e=download");
        showHtml(view, "<html></html>");

        Intent player = nextStarted();
        assertEquals(Arrays.asList("DC"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("drv-m02a"), player.getStringArrayListExtra("link"));
    }

    /** Starts the player with the extras upoodsdrop passes; servers and links alternate. */
    private static upoodsgrid play(int prior, String... serversAndLinks) {
        // docurl and vidurl are null, so playback starts from the servers.
        return play(null, null, prior, serversAndLinks);
    }

    private static upoodsgrid play(String docurl, String vidurl, int prior, String... serversAndLinks) {
        return Robolectric.buildActivity(upoodsgrid.class, intent(docurl, vidurl, prior, serversAndLinks)).setup().get();
    }

    /**
     * serversAndLinks alternates name and link, e.g. (PH, a, SV, b) gives src [PH, SV] and link
     * [a, b], with type "one" for each server; an odd count throws on the last name.
     */
    private static Intent intent(String docurl, String vidurl, int prior, String... serversAndLinks) {
        ArrayList<String> src = new ArrayList<>();
        ArrayList<String> type = new ArrayList<>();
        ArrayList<String> link = new ArrayList<>();
        for (int i = 0; i < serversAndLinks.length; i += 2) {
            src.add(serversAndLinks[i]);
            type.add("one");
            link.add(serversAndLinks[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), upoodsgrid.class)
                .putExtra("title", "Midnight Harbor")
                .putExtra("subs", new ArrayList<>(Arrays.asList("English", "Spanish")))
                .putExtra("subs_url", new ArrayList<>(Arrays.asList(SUBS + "m01-en.srt", SUBS + "m01-es.srt")))
                .putExtra("src", src)
                .putExtra("type", type)
                .putExtra("link", link)
                .putExtra("docurl", docurl)
                .putExtra("vidurl", vidurl)
                .putExtra("prior", Integer.valueOf(prior));
    }

    /** Waits until the player has reported ready (spinner hidden) for the URL. */
    private static void assertPlays(upoodsgrid grid, String url) {
        View spinner = grid.findViewById(R.id.spin_kit);
        // Both must hold together: a matching URL with the spinner still visible means the URL is
        // still loading.
        waitUntil(() -> url.equals(grid.currentUrl) && spinner.getVisibility() == View.INVISIBLE);
    }

    /** Runs the main looper's tasks one at a time until the condition holds, so none after it runs. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after fifteen real seconds; the short sleep lets background fetch threads post
        // to the looper while it is idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                // runOneTask runs a single queued task, so the condition is checked between tasks.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Checks the toast for choosing the current entry and that nothing restarted: the same URL,
     * with the spinner still hidden.
     */
    private static void assertToastAndStillPlaying(upoodsgrid grid, int message, String url) {
        assertEquals(grid.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(url, grid.currentUrl);
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.spin_kit).getVisibility());
    }

    /** Opens the dialog behind the button, picks item i and returns the items it listed. */
    private static CharSequence[] choose(Activity activity, int button, int i) {
        activity.findViewById(button).performClick();
        // The items are read before the click, since the click can dismiss this dialog and lead to
        // another.
        CharSequence[] items = shadowOf(latest()).getItems();
        shadowOf(latest()).clickOnItem(i);
        return items;
    }

    /**
     * The player's choice and error dialogs are android.app.AlertDialog, which ShadowAlertDialog
     * tracks.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper after the click so the button's work, such as finishing, is done
     * before the asserts.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the page HTML to the registered HtmlViewer bridge, as the page script would. */
    private static void showHtml(WebView view, String html) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("HtmlViewer");
        // The method is looked up on the bridge's own class and made accessible so that it can be
        // called whatever that class's visibility.
        Method show = bridge.getClass().getDeclaredMethod("showHTML", String.class);
        show.setAccessible(true);
        show.invoke(bridge, html);
        // Idling runs the work the bridge posts to the main thread, such as starting the player.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
