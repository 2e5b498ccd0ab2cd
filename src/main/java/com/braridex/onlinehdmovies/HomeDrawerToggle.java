/*
 * Links the DrawerLayout in upoodseat to the toolbar's navigation button. The overridden open and
 * close callbacks only defer to ActionBarDrawerToggle.
 */
package com.braridex.onlinehdmovies;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

class HomeDrawerToggle extends ActionBarDrawerToggle {
    final upoodseat homeActivity;

    /**
     * openDescRes and closeDescRes are the string resources ActionBarDrawerToggle uses as
     * accessibility descriptions for the open and closed states.
     */
    HomeDrawerToggle(upoodseat upoodseatActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, toolbar, openDescRes, closeDescRes);
        homeActivity = upoodseatActivity;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }
}
