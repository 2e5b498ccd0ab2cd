package com.braridex.onlinehdmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void startEndsOnHomeWithTheServersTabsAndMovies() {
        Robolectric.buildActivity(upoodsgro.class).setup();
        Intent next = nextStarted();
        assertEquals(upoodseat.class.getName(), next.getComponent().getClassName());

        upoodseat home = Robolectric.buildActivity(upoodseat.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        assertEquals(Arrays.asList("Adventure", "Popular Now", "Family Time", "Horror Nights", "Road Movies",
                "Latest Releases", "Action Picks", "Romance", "Science Fiction", "Classic Drama"), Arrays.asList(titles));

        // The first tab lists the server's first home list for its category ("0007", jong6).
        ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView rows = pager.getChildAt(0).findViewById(R.id.vertical_courses_list);
        waitUntil(() -> rows.getChildCount() == 4);
        List<String> first = texts(rows.getChildAt(0));
        assertEquals("The Long Night Road", first.get(0));
        assertTrue(upoodsgro.categoryMovies0007.size() == 4);
    }
}
