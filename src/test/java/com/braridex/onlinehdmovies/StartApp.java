/*
 * Runs the launcher activity under Robolectric, then builds the home activity from the intent the
 * launcher started, which it gets through the inherited nextStarted(). The test waits on the main
 * looper until the pager's first page has rows and a dialog is showing. show() prints each
 * screen's toolbar title, tab names and row texts, then draws the window into a bitmap and writes
 * it as a PNG under target/screens, named after the activity class. waitUntil, nextStarted and
 * texts come from AppTest.
 */
package com.braridex.onlinehdmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start (README): launches upoodsgro as the host does, follows it to the home screen, and
 * prints and screenshots what each screen shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        upoodsgro launcher = Robolectric.buildActivity(upoodsgro.class).setup().get();
        show("upoodsgro (start)", launcher);

        // Passing on the launcher's own intent means the home activity receives exactly what the
        // launcher sent.
        upoodseat home = Robolectric.buildActivity(upoodseat.class, nextStarted()).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The pager's child 0 is null until the adapter attaches the first page, hence the null
        // check before looking for the list.
        waitUntil(() -> {
            RecyclerView rows = pager.getChildAt(0) == null ? null : pager.getChildAt(0).findViewById(R.id.vertical_courses_list);
            return rows != null && rows.getChildCount() > 0;
        });
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The decor view is kept before dismissing, so the dialog's texts can still be read for
        // the last print.
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowDialog.getLatestDialog().dismiss();
        // Idling for a second lets the dismissal and any posted work finish before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("upoodseat (home)", home);
        System.out.println("consent dialog: " + texts(consent));
    }

    private static void show(String name, Activity activity) throws IOException {
        System.out.println("== " + name);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Screens without a toolbar or tabs skip those prints.
        if (toolbar != null) {
            System.out.println("title: " + toolbar.getTitle());
        }
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        if (tabs != null) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("tabs: " + names);
            ViewPager pager = activity.findViewById(R.id.view_pager);
            // This assumes the first page is already attached, which start() waited for before
            // calling show() on the home screen.
            RecyclerView rows = pager.getChildAt(0).findViewById(R.id.vertical_courses_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println("row: " + texts(rows.getChildAt(i)));
            }
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero size;
        // with the 411x731dp xhdpi qualifier (2x) the bitmap is 822x1462 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Layout animations start on the first draw and no frame runs them here: draw once, end
        // them, then draw again.
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so two screens of the same activity class
        // overwrite one file.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // The result is ignored, so a directory left by an earlier run is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * Clears the animation on each view, depth first, so the second draw in show() captures the
     * final state.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
