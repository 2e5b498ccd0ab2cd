package com.braridex.onlinehdmovies;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the ViewPager in step with the tabs. Only b reacts, moving the pager to tab.c().
 */
class HomeTabSelectedListener implements TabLayout.c_2 {
    final ViewPager viewPager;
    final upoodseat activity;

    HomeTabSelectedListener(upoodseat upoodseatActivity, ViewPager viewPager) {
        activity = upoodseatActivity;
        this.viewPager = viewPager;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
