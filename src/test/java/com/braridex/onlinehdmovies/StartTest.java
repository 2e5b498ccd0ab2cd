/*
 * Two Robolectric tests of the start flow. The first checks that the launcher hands off to
 * upoodseat and that the tab titles and first listed movie match the expected server data. The
 * second forces the fetch to fail and checks for a non-cancelable problem dialog. It then clears
 * the failure and checks that pressing OK still ends with upoodseat being started.
 */
package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void startEndsOnHomeWithTheServersTabsAndMovies() {
        Robolectric.buildActivity(upoodsgro.class).setup();
        Intent next = nextStarted();
        // The first activity the launcher starts must be the home screen.
        assertEquals(upoodseat.class.getName(), next.getComponent().getClassName());

        upoodseat home = Robolectric.buildActivity(upoodseat.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        // The list comparison checks the order and the count as well as the names.
        assertEquals(Arrays.asList("Adventure", "Popular Now", "Family Time", "Horror Nights", "Road Movies",
                "Latest Releases", "Action Picks", "Romance", "Science Fiction", "Classic Drama"), Arrays.asList(titles));

        // The first tab lists the server's first home list for its category ("0007", jong6).
        ViewPager pager = home.findViewById(R.id.view_pager);
        // No wait is needed for the page itself, since it is attached after setup, but its rows
        // load later, hence the wait below.
        RecyclerView rows = pager.getChildAt(0).findViewById(R.id.vertical_courses_list);
        waitUntil(() -> rows.getChildCount() > 0);
        List<String> first = texts(rows.getChildAt(0));
        assertEquals("The Long Night Road", first.get(0));
        // This checks that the launcher's static list for category 0007 holds all 12 movies, not
        // just the row shown.
        assertEquals(12, upoodsgro.categoryMovies0007.size());
    }

    @Test
    public void aFailedFetchShowsTheProblemDialogWhoseOkFetchesAgain() {
        // Send the app's requests through a closed proxy port, so the fetch fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        // The default list exempts localhost and 127.*, so emptying it sends even local requests
        // to the dead proxy.
        System.setProperty("http.nonProxyHosts", "");
        AlertDialog dialog;
        // System properties are JVM-wide; the finally block keeps them from leaking into other
        // tests when an assertion fails.
        try {
            Robolectric.buildActivity(upoodsgro.class).setup();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Because the dialog is non-cancelable, back or an outside tap cannot skip the retry.
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.probdet),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // The click comes after the properties are cleared, so the retried fetch can succeed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(upoodseat.class.getName(), nextStarted().getComponent().getClassName());
    }
}
