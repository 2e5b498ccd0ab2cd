package com.braridex.onlinehdmovies;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the ViewPager in step with the tabs. Only onTabSelected reacts, moving the pager to tab.getPosition().
 */
class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ViewPager viewPager;
    final upoodseat activity;

    HomeTabSelectedListener(upoodseat upoodseatActivity, ViewPager viewPager) {
        activity = upoodseatActivity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
