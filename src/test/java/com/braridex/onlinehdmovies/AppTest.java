/*
 * Base class for the Robolectric tests: it starts StandInServer once per test class, then gives
 * subclasses helpers that drive the paused main looper until background work has landed, take the
 * next activity intent the app started, and gather the texts shown under a view. Anything that
 * finishes on a background thread is awaited with waitUntil, since idle only runs what is already
 * due.
 */
package com.braridex.onlinehdmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Runs the app under Robolectric against the stand-in server, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (or fails after 15 s). */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is in real time, not looper time: each round moves the looper clock 100 ms
        // but sleeps only 20 ms. The condition is checked first, so one that already holds returns
        // without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs results posted to the main looper; the short sleep lets background
            // threads finish their network work between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper (a dialog button's click is posted there). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted() {
        // A one-element array lets the lambda hand the intent back; getNextStartedActivity takes
        // it off the queue, so each call yields the following start.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first in child order: a view that is neither a TextView nor a group adds nothing,
        // so a row holding an image and two labels gives two strings.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
