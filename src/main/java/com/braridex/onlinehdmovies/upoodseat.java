/*
 * Runs the home screen. onCreate takes alert and policy text from the first featured item, or from
 * string resources when there is none, and takes ten tab titles from the categories list and ad
 * IDs from ConfigStore. It then builds the toolbar, the drawer and a ten-page ViewPager. When the
 * featured item has a non-empty alert title, onCreate only schedules that alert and skips the rest
 * of setup. The ad fields are static, so the static showInterstitialAd can choose between AdMob
 * and Audience Network without an activity reference. A GDPR dialog follows one second later
 * unless the "agreed" preference is already set, and onDestroy cancels pending delayed work and
 * releases the ads.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;

import app.movie.data.ConfigStore;
import app.movie.model.Category;
import app.movie.model.FeaturedItem;
import app.movie.list.SearchFragment;
import app.movie.list.CachedMovieFragment;
import app.movie.list.MovieGridFragment;
import app.movie.list.MovieListFragment;
import app.movie.list.MovieListFragment2;
import app.movie.list.MovieListFragment3;
import app.movie.list.MovieGridFragment2;
import app.movie.list.MovieListFragment4;
import app.movie.list.PagedMovieGridFragment;
import app.movie.list.CategoryTab10Fragment;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class upoodseat extends AppCompatActivity {

    //admobs
    static InterstitialAd interstitialAd;

    // fb ads
    @SuppressLint("StaticFieldLeak")
    static com.facebook.ads.InterstitialAd fbInterstitialAd;

    private AdView bannerAd;
    private String bannerFbId;
    /**
     * In the fallback branch of onCreate, rateUrl, termsText, privacyText and gdprContent come
     * from resources, but alertTitle and alertMessage stay null.
     */
    String rateUrl, appId, bannerId, alertTitle, alertMessage, gdprContent, privacyText;
    String termsText;
    /**
     * Hold the titles of categories 0 to 9 in order, and become the page titles of the ten
     * fragments added in setupViewPagerAdapter.
     */
    public String tabTitle1, tabTitle2,tabTitle3,tabTitle4,tabTitle5, tabTitle6, tabTitle7, tabTitle8, tabTitle9, tabTitle10;
    public ArrayList<FeaturedItem> featuredItems;
    public ArrayList<Category> categories;
    ConfigStore settingsStore;
    DrawerLayout drawerLayout;

    private String idsKey;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    static String interstitialAdUnitId;
    /**
     * adStatus "0" makes Audience Network the first choice, "1" makes AdMob the first choice, and
     * any other value makes showInterstitialAd return without showing anything.
     */
    static String adStatus,interstitialFbId;
    private String packageName;
    /**
     * Runs the delayed alert, initAds and the GDPR dialog on the main thread; onDestroy empties
     * its queue so none of them runs after the activity is gone.
     */
    private final Handler handler = new Handler();

    /**
     * Picks the first ready ad: with "0" it tries Audience Network first, then AdMob, then
     * Audience Network again. With "1" it tries AdMob first, then Audience Network. For example,
     * with "1", AdMob not loaded and the Audience Network ad loaded, the third branch shows the
     * Audience Network ad. A listener is attached only after an ad is shown, and the method falls
     * through to loadInterstitials when nothing is ready.
     */
    public static void showInterstitialAd() {
        final boolean fbPreferred = adStatus.equals("0");
        if (!fbPreferred && !adStatus.equals("1")) {
            return;
        }

        if (fbPreferred && fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            setFbAdListener();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            setInterstitialListener();
        } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            // fallback to FB if AdMob is not ready
            fbInterstitialAd.show();
            setFbAdListener();
        } else {
            loadInterstitials();
        }
    }

    public static void loadInterstitials() {
        if (fbInterstitialAd != null && !fbInterstitialAd.isAdLoaded()) {
        }

        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
        }
    }

    /**
     * "Yes" uses AlertClickListener, so it opens rateUrl unless rateUrl is "*", in which case the
     * dialog is only dismissed.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(R.string.shaqshq);
        builder.setPositiveButton("Yes", new AlertClickListener());
        builder.setNegativeButton("No", new ExitDialogClickListener(this));
        builder.show();
    }

    /**
     * If no activity handles the direct view intent, the ActivityNotFoundException is caught and
     * the same URI is offered through a system chooser.
     */
    final void openRateLink() {
        Uri uri = Uri.parse(rateUrl);
        if (uri != null) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), null));
            }
        }
    }

    final void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the inyodentapuak string with the app's package name appended
        // directly, with no separator added.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.inyodentapuak) + packageName);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Each network is set up only when its stored ID differs from its placeholder string (idad for
     * AdMob, fbad for Audience Network). Either static interstitial can therefore stay null, and
     * showInterstitialAd null-checks both. onCreate posts this one second after startup.
     */
    private void initAds() {
        if (!appId.equals(getString(R.string.idad))) {
            MobileAds.initialize(this, appId);
            interstitialAd = new InterstitialAd(this);
            // The unit ID comes from the static field that onCreate fills before it posts this
            // method.
            interstitialAd.setAdUnitId(interstitialAdUnitId);
        }

        if (!interstitialFbId.equals(getString(R.string.fbad))) {
            AudienceNetworkAds.initialize(this);
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, interstitialFbId);
        }


        loadInterstitials();
    }

    /**
     * The alert cannot be dismissed by tapping outside it; its only exit is OK, which either
     * dismisses it or opens rateUrl. It is built now but shown 1000 ms later through handler.
     */
    private void showDelayedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AlertClickListener());
        handler.postDelayed(() -> builder.show(), 1000);
    }

    private static void setFbAdListener() {
        fbInterstitialAd.setAdListener(new HomeInterstitialListener());
    }

    /**
     * setupViewPagerAdapter runs before tabLayout is looked up here, so the adapter and its ten
     * pages exist before setupWithViewPager reads their titles.
     */
    private void setupTabs() {
        viewPager = findViewById(R.id.view_pager);
        setupViewPagerAdapter(viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(createTabSelectedListener(viewPager));
    }

    /**
     * The toolbar must already be set by onCreate, because the toggle attaches its drawer
     * indicator to it. syncState makes the indicator match the drawer's current open or closed
     * state.
     */
    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        ActionBarDrawerToggle toggle =
                new HomeDrawerToggle(
                        this,
                        this,
                        drawerLayout,
                        toolbar,
                        R.string.bukodraw,
                        R.string.drawttup);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menors, getTheme()));
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(new HomeNavigationListener(this));
    }

    private static void setInterstitialListener() {
        interstitialAd.setAdListener(new HomeAdmobCloseListener());
    }

    /**
     * Sets the flag that showGdprDialog checks; apply writes in the background, so a read right
     * after still sees the in-memory value.
     */
    final void saveGdprAgreement() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homlayers);


        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.init();


        // Only the first featured item is read; it supplies every alert and policy field at once.
        if (upoodsgro.featuredItems != null && !upoodsgro.featuredItems.isEmpty()) {
            featuredItems = upoodsgro.featuredItems;
            FeaturedItem item = featuredItems.get(0);
            alertTitle = item.getAlertTitle();
            rateUrl = item.getRateUrl();
            alertMessage = item.getAlertMessage();
            gdprContent = item.getGdprContent();
            termsText = item.getTermsText();
            privacyText = item.getPrivacyText();

        } else {
            // termsText and privacyText both take the same term resource, and rateUrl is the rate
            // string followed by this app's package name.
            rateUrl = getResources().getString(R.string.rate) + getPackageName();
            termsText = getResources().getString(R.string.term);
            privacyText = getResources().getString(R.string.term);
            gdprContent = getResources().getString(R.string.gdpr_privacy_policy);
        }

        Log.w("act", "onCreate: " +  alertTitle);
        // When a featured alert title exists, onCreate stops here: no ad IDs, toolbar, drawer,
        // tabs or GDPR dialog are set up, and only the delayed alert appears.
        if (alertTitle != null && !alertTitle.isEmpty()) {
            showDelayedAlert();
            return;
        }

        // Needs at least ten categories; with fewer, all ten tab titles stay null.
        if (upoodsgro.categories != null && upoodsgro.categories.size() >= 10) {
            categories = upoodsgro.categories;
            tabTitle1 = categories.get(0).getTitle();
            tabTitle2 = categories.get(1).getTitle();
            tabTitle3 = categories.get(2).getTitle();
            tabTitle4 = categories.get(3).getTitle();
            tabTitle5 = categories.get(4).getTitle();
            tabTitle6 = categories.get(5).getTitle();
            tabTitle7 = categories.get(6).getTitle();
            tabTitle8 = categories.get(7).getTitle();
            tabTitle9 = categories.get(8).getTitle();
            tabTitle10 = categories.get(9).getTitle();
        }

        // finish() does not return, so onCreate returns here itself.
        if (getIntent().getBooleanExtra("LOGOUT", false)) {
            finish();
            return;
        }

        // Every ad ID and the ad status are read from this store under fixed keys; onDestroy
        // closes it.
        settingsStore = new ConfigStore(getBaseContext());
        idsKey = settingsStore.getValue("IDS");

        bannerId = settingsStore.getValue("BANNER");
        bannerFbId = settingsStore.getValue("BANNERFB");
        appId = settingsStore.getValue("ID");
        interstitialAdUnitId = settingsStore.getValue("INTERSTITIAL");
        interstitialFbId = settingsStore.getValue("INTERSTITIALFB");
        adStatus = settingsStore.getValue("STATUS");

        // Ad setup is deferred by one second, after the ID fields above are filled.
        handler.postDelayed(this::initAds, 1000);


        // Kept for shareApp, which appends it to the share text.
        packageName = getPackageName();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getColor(R.color.merah));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menors);
        }

        setupDrawer();
        setupTabs();



        // The GDPR dialog is posted one second after layout setup; showGdprDialog returns at once
        // if the user agreed before.
        handler.postDelayed(() -> {
            Log.w("act", "run: call alertdialog ");
            showGdprDialog(R.style.dialogstyle);
        }, 1000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        // The search item's action view is cast to the androidx SearchView, so the menu resource
        // must declare that class for this item.
        MenuItem searchMenuItem = menu.findItem(R.id.ibalpunsamo);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusLossListener(this, searchMenuItem, searchView));
        searchView.setOnQueryTextListener(new HomeSearchQueryListener(this, searchView));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Drops every pending delayed task first, so a queued initAds or dialog cannot run against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // The interstitials are static and would outlive this activity, so they are cleared here;
        // the Audience Network ad is also destroyed before it is nulled.
        interstitialAd = null;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }

        if (settingsStore != null) {
            settingsStore.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so a back press opens the exit dialog instead of
            // reaching onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private TabLayout.OnTabSelectedListener createTabSelectedListener(ViewPager viewPager) {
        return new HomeTabSelectedListener(this, viewPager);
    }

    /**
     * Order matters: page i gets tabTitle(i+1), so the fragment order here must match the category
     * order read in onCreate.
     */
    private void setupViewPagerAdapter(ViewPager viewPager) {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MovieListFragment(),tabTitle1);
        pagerAdapter.addFragment(new MovieGridFragment(), tabTitle2);
        pagerAdapter.addFragment(new MovieListFragment3(), tabTitle3);
        pagerAdapter.addFragment(new SearchFragment(),tabTitle4);
        pagerAdapter.addFragment(new MovieGridFragment2(), tabTitle5);
        pagerAdapter.addFragment(new CachedMovieFragment(),tabTitle6);
        pagerAdapter.addFragment(new PagedMovieGridFragment(), tabTitle7);
        pagerAdapter.addFragment(new MovieListFragment2(), tabTitle8);
        pagerAdapter.addFragment(new MovieListFragment4(), tabTitle9);
        pagerAdapter.addFragment(new CategoryTab10Fragment(), tabTitle10);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        createTabSelectedListener(viewPager);
    }

    /**
     * Shared by the exit dialog's "Yes" and the delayed alert's "OK". A rateUrl of "*" means
     * dismiss only; any other value is opened with ACTION_VIEW.
     */
    class AlertClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (rateUrl != null && rateUrl.equals("*")) {
                dialog.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(rateUrl));
                startActivity(intent);
            }
        }
    }

    /**
     * fragments and titles are parallel lists filled together by addFragment, so a given position
     * indexes both; a title may be null when fewer than ten categories were loaded.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Returns early when the "agreed" preference is true. Otherwise it shows a full-width dialog
     * that cannot be cancelled, with gdprContent rendered as HTML and Accept and Decline buttons.
     */
    private void showGdprDialog(int animStyle) {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        boolean agreed = prefs.getBoolean("agreed", false);

        if (agreed) return;

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gdpr);
        dialog.setCancelable(false);
        // Copies the dialog window's current attributes so that only width, height and the
        // animation style change when they are applied back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Log.w("act", "showCustomDialog: " +  gdprContent);
        WebView webView = dialog.findViewById(R.id.zwebView);
        // Wraps gdprContent in a styled page that uses a font from the app's assets, white text on
        // a dark background and yellow links.
        String headString = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")" +
                "}" +
                "body {" +
                "font-family: MyFont;" +
                "color: #ffffff;" +
                "text-align:left;" +
                "background: #222222" +
                "} a{color:#f8dc06; text-decoration:none; font-weight:bold;}" +
                "</style></head><body>";
        String pData = "</body></html>";
        String htmlData = headString + gdprContent + pData;
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        // With a null base URL, relative links inside gdprContent have no base to resolve against.
        webView.loadDataWithBaseURL(null, htmlData, "text/html;charset=UTF-8", "utf-8", null);
        dialog.findViewById(R.id.bt_accept).setOnClickListener(new DialogActionListener(this, dialog));
        dialog.findViewById(R.id.bt_decline).setOnClickListener(new DialogExitListener(this, dialog));
        lp.windowAnimations = animStyle;
        // Attributes are applied after setContentView and just before show, so the full-width size
        // and the animation style take effect.
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }
}
