package com.braridex.onlinehdmovies;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

/**
 * Handles drawer menu taps in upoodseat. drawerLayout.closeDrawers() runs before any action. Every item,
 * known or not, returns true, so it is shown as selected.
 */
class HomeNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    final upoodseat activity;

    HomeNavigationListener(upoodseat upoodseatActivity) {
        activity = upoodseatActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        activity.drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
            case R.id.urangjot:
                activity.startActivity(new Intent(activity, upoodsfaw.class));
                break;
            case R.id.kitapenga:
                activity.shareApp();
                break;
            case R.id.menu_go_rate:
                activity.openRateLink();
                break;
            case R.id.kamusocanti:
                activity.startActivity(new Intent(activity, upoodsgrow.class));
                break;
        }
        return true;
    }
}
