/*
 * Plays one title full screen from servers passed in the intent, with dialogs to switch server,
 * quality and subtitle. startPlayback plays a document or video URL directly, or dispatches the
 * first server by name to a builder that fills qualityLabels and linkUrls and sets currentUrl.
 * Each path ends in initDataSource, which builds HTTP factories carrying the static cookies;
 * initializePlayer and preparePlayback then merge the video and subtitle sources. Other servers go
 * through two network AsyncTasks ordered by priorMode, and the error listener walks that chain,
 * then drops the failing server and restarts.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.ConfirmFetcher;
import app.core.NetworkUtil;
import app.core.PageFetcher;
import app.core.TextUtil;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.m;
import com.google.android.exoplayer2.h.o;
import com.google.android.exoplayer2.h.q;
import com.google.android.exoplayer2.h.t;
import com.google.android.exoplayer2.h.y;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.i.F;
import com.google.android.exoplayer2.i.i;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.A;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.n;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * All playback state lives in instance fields shared by the dialogs, the two fetch tasks and the
 * player listener; only the tasks' background steps touch them off the main thread.
 */
public class upoodsgrid extends Activity
{

    /**
     * The one instance is handed to the track selection factory in initializePlayer, to both
     * factories built in initDataSource and to buildDefaultDataSourceFactory; being static, it is
     * shared by every instance of the activity.
     */
    private static final m bandwidthMeter = new m();

    /**
     * Public and static so other code can fill it before this screen opens. initDataSource reads
     * it on every call, so a cookie added later takes effect at the next rebuild, such as a
     * quality or server change.
     */
    public static ArrayList<HttpCookie> cookies = new ArrayList<>();
    protected String userAgent;
    /**
     * currentUrl is the address preparePlayback plays and subtitleUrl the one it loads as
     * subtitles, while selectedSubtitleUrl is the picker's choice, copied into subtitleUrl by
     * saveResumePosition. currentServer and currentLink name the entry being played and are
     * removed by value from the server lists when it fails.
     */
    String currentUrl, selectedQuality, serverType, subtitleUrl, currentServer, currentLink, selectedSubtitleUrl, docUrl, videoUrl;
    ImageView qualityButton, serverButton, subtitleButton;
    /**
     * Rebuilt on each initDataSource call. preparePlayback reads mediaDataSourceFactory, so it can
     * run only after initDataSource has set it; the subtitle dialog keeps this by calling it only
     * when a player exists.
     */
    q httpDataSourceFactory;
    o mediaDataSourceFactory;
    private SimpleExoPlayerView playerView;
    /**
     * qualityLabels and linkUrls are parallel: the label at index i names the URL at index i, and
     * the quality dialog relies on that. servers and serverLinks, and subtitleLanguages and
     * subtitleUrls, are parallel pairs in the same way.
     */
    ArrayList<String> subtitleLanguages, pendingList, pendingUrls, subtitleUrls, serverLinks, serverTypes, servers, linkUrls, qualityLabels, extraList, extraUrls, playlist = new ArrayList<>(), backupList= new ArrayList<>();
    boolean autoStart = true;
    /**
     * The needs* flags are one-shot guards, set back to true by startPlayback, showServerDialog
     * and the error handler. signedFetchTried, googleFetchTried and usingFallbackSource record
     * which source was last tried.
     */
    private boolean needsGoogleFetch = true, needsPostProcess = true, needsSignedFetch = true, needsRetryPost = true,
            needsPositionSave, fallbackPending = true, tracksPending = true, playWhenReady, usingFallbackSource = false, timerRunning, signedFetchTried = false, googleFetchTried = false;
    /**
     * Read from the intent extra "prior", default 0. With 0, a server with no known name tries
     * SignedLinkFetchTask, then GoogleLinkFetchTask, then playMessageClip; with any other value
     * the two tasks swap places.
     */
    int priorMode;
    private SpinKitView loadingView;
    private Handler handler;
    private i eventLogger;
    private g.a_2 dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private com.google.android.exoplayer2.I player;
    private A mediaSource;
    /**
     * Set by saveResumePosition and handed to the player in preparePlayback; clearResumePosition
     * sets the window to -1, the only value that makes preparePlayback skip that step. Both start
     * at 0, so the first preparePlayback takes the resume branch with window 0 and position 0.
     */
    private int resumeWindow;
    private long resumePosition;
    private s extractorsFactory;
    /**
     * Reset to null in initializePlayer so the first track change of each new player runs the
     * support check.
     */
    private TrackGroupArray lastTrackGroups;
    boolean allowCrossProtocolRedirects = true;
    Timer timer;
    private com.google.android.exoplayer2.K.b_2 sessionHolder;
    /** Set when onPause or onStop released a built player, so onResume rebuilds it. */
    private boolean lifecycleReleased;

    /**
     * The player view gets the key first; only when it returns false does the activity's own
     * handling, including back, run.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // See whether the player view wants to handle media or DPAD keys events.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {

        // Back does not finish the activity directly; it asks for confirmation first.
        showExitDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvitwntyfo);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        subtitleLanguages = new ArrayList<>();
        pendingList = new ArrayList<>();
        pendingUrls = new ArrayList<>();
        subtitleUrls = new ArrayList<>();
        extraList = new ArrayList<>();
        extraUrls = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        servers = new ArrayList<>();
        serverTypes = new ArrayList<>();
        serverLinks = new ArrayList<>();
        // Created on the main thread in onCreate, so it posts to the main looper; preparePlayback
        // passes it to the sources it builds.
        handler = new Handler();
        dataSourceFactory = buildDefaultDataSourceFactory(true);
        getIntent().getStringExtra("title");



        // The intent values replace the empty lists created above; without a subtitle list the
        // empty subtitle lists stay.
        if (getIntent().getStringArrayListExtra("subs") != null) {
            subtitleLanguages = getIntent().getStringArrayListExtra("subs");
            subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        }
        // These replace the empty lists created above. The server dialog and playSelectedServer
        // read serverLinks at the index picked in servers.
        servers = getIntent().getStringArrayListExtra("src");
        serverTypes = getIntent().getStringArrayListExtra("type");
        serverLinks = getIntent().getStringArrayListExtra("link");
        docUrl=getIntent().getStringExtra("docurl");
        videoUrl=getIntent().getStringExtra("vidurl");
        priorMode = getIntent().getIntExtra("prior", 0);
        loadingView = findViewById(R.id.spin_kit);
        subtitleButton = findViewById(R.id.iv_cc);
        serverButton = findViewById(R.id.iv_server);
        qualityButton = findViewById(R.id.iv_quality);
        playerView = findViewById(R.id.player_view);
        playWhenReady = true;
        sessionHolder = new com.google.android.exoplayer2.K.b_2();
        playerView.requestFocus();
        // Picks the last language whose upper-cased name is ENGLISH, since the loop does not stop
        // at a match, or index 0 when none matches. Example: French, english, English gives index
        // 2. subtitleUrls must hold at least that many entries.
        if (subtitleLanguages != null && !subtitleLanguages.isEmpty()) {
            int subIndex = -1;
            for (int i = 0; i < subtitleLanguages.size(); i++) {
                if (subtitleLanguages.get(i).toUpperCase().equals("ENGLISH")) {
                    subIndex = i;
                }
            }
            if (subIndex == -1) {
                subIndex = 0;
            }

            subtitleUrl = subtitleUrls.get(subIndex);
            selectedSubtitleUrl = subtitleUrls.get(subIndex);
        } else {
            // With no subtitle list both URLs get the bare scheme string, so preparePlayback still
            // builds a subtitle source and the subtitle dialog lists no entries.
            subtitleUrl = "https://";
            selectedSubtitleUrl = "https://";
        }


        Log.w("exo","subs "+subtitleUrl);
        Log.w("exo","subs2 "+selectedSubtitleUrl);
        Log.w("exo" ,"initial pertama ");

        // Loading starts before the dialog listeners are attached; the network paths finish later
        // on the main thread.
        startPlayback();

        qualityButton.setOnClickListener(v -> showQualityDialog());
        serverButton.setOnClickListener(v -> showServerDialog());
        subtitleButton.setOnClickListener(v -> showSubtitleDialog());

        // For the task-based servers this toast appears while the fetch is still running.
        showMessageRes(R.string.loadmo);
    }



    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo" ,"New Intent");
        // Only playWhenReady changes; the new intent's extras are not read, so the current title
        // and lists stay as they were.
        playWhenReady = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // At or below M the player is released here and lifecycleReleased records whether one
        // existed, so onResume rebuilds only a player that was really torn down; above M the
        // release is left to onStop.
        if (F.a <= Build.VERSION_CODES.M) {
            lifecycleReleased = player != null;
            releasePlayer();
            Log.w("exo" ,"onPause : Release Player");
        } else {
            if (player != null) {
                player.c(false);
            }
        }
    }

    /**
     * Above 23, a paused player is resumed. It is rebuilt only when onStop released it, for the
     * same server, quality and position; at or below 23 likewise when onPause released it.
     */
    @Override
    public void onResume() {
        if (F.a > Build.VERSION_CODES.M) {
            if (player != null) {
                if (player != null) {
                    player.c(true);
                }
            } else {
                super.onResume();
                if (lifecycleReleased) {
                    initDataSource();
                }
            }

        } else     {
            super.onResume();
            if (lifecycleReleased) {
                initDataSource();
            }
        }
            super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (F.a > Build.VERSION_CODES.M) {
            // Records whether a player existed before releasing it, so onResume knows whether to
            // rebuild. releasePlayer saves the position first, so the rebuilt player resumes
            // there.
            lifecycleReleased = player != null;
            releasePlayer();
            Log.w("exo" ,"Release onStop ");
        }

    }

    /**
     * Builds a fresh player for the factories set up by initDataSource, its only caller, and then
     * prepares it. Any previous player is released first, so only one exists at a time.
     */
    private void initializePlayer() {
        Log.w("exo" ,currentUrl);

        Log.w("exo" ,"reload: URL "+currentLink);
        Log.w("exo" ,"reload: Release Player");

        // When a caller has already released the player, this finds it null and does nothing.
        releasePlayer();

        com.google.android.exoplayer2.trackselection.a_2.a_3 videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        extractorsFactory = new e_2();
        lastTrackGroups = null;
        eventLogger = new i(trackSelector);

        // The listener is attached before preparePlayback, so errors and state changes from the
        // first load reach it.
        player = j.a(this, trackSelector,extractorsFactory);
        player.a(new PlayerEventListener());
        preparePlayback();
    }

    /**
     * Lists qualityLabels. Picking a different label switches currentUrl to the linkUrls entry at
     * the same index and rebuilds through initDataSource, resuming at the position releasePlayer
     * saves. Example: labels 720p and 360p with 720p playing; picking index 1 plays the linkUrls
     * entry at index 1.
     */
    private void showQualityDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        alertDialog.setTitle(R.string.qual);
        for (int i = 0; i < qualityLabels.size(); i++) {
            arrayAdapter.add(qualityLabels.get(i));
        }
        alertDialog.setAdapter(arrayAdapter,
                (dialog, which) -> {
                    Log.d("TAG", String.valueOf(which));
                    for (int i = 0; i < qualityLabels.size(); i++) {
                        if (which == i) {
                            Log.d("TAG", qualityLabels.get(i));
                            if (!selectedQuality.equals(qualityLabels.get(i))) {
                                currentUrl = linkUrls.get(i);
                                selectedQuality = qualityLabels.get(i);
                                loadingView.setVisibility(View.VISIBLE);
                                releasePlayer();
                                Log.w("exo" ,"initial akan reload ");
                                initDataSource();
                            }
                            else
                                showMessageRes(R.string.selec);
                        }

                    }
                });
        alertDialog.show();
    }

    private void showServerDialog() {
        // These resets run when the dialog opens, so they hold even when the user dismisses it
        // without a choice.
        needsGoogleFetch = true;
        needsPostProcess = true;
        needsRetryPost = true;
        needsSignedFetch = true;
        usingFallbackSource = false;
        signedFetchTried = false;
        googleFetchTried = false;
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        alertDialog.setTitle(R.string.serv);
        for (int i = 0; i < servers.size(); i++) {
            arrayAdapter.add(servers.get(i));
        }
        alertDialog.setAdapter(arrayAdapter,
                (dialog, which) -> {
                    Log.d("TAG", String.valueOf(which));
                    for (int i = 0; i < servers.size(); i++) {
                        if (which == i) {
                            Log.d("TAG", servers.get(i));
                            // Picking the server already playing only shows a toast. Otherwise the
                            // release saves the position and, since nothing clears it, the new
                            // server starts at the same spot.
                            if (!servers.get(i).equals(currentServer)) {
                                releasePlayer();
                                Log.w("exo" ,"Show server : release player ");
                                currentLink=serverLinks.get(i);
                                currentServer=servers.get(i);
                                playSelectedServer(i);
                            }
                            else
                                showMessageRes(R.string.selecser);
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Keeps the same player. The position is saved and the merged source is rebuilt with the new
     * subtitle URL. With no player yet, the one built next takes the new subtitle URL.
     */
    private void showSubtitleDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        alertDialog.setTitle(R.string.subse);
        for (int i = 0; i < subtitleLanguages.size(); i++) {
            arrayAdapter.add(subtitleLanguages.get(i));
        }
        alertDialog.setAdapter(arrayAdapter,
                (dialog, which) -> {
                    Log.d("TAG", String.valueOf(which));
                    for (int i = 0; i < subtitleLanguages.size(); i++) {
                        if (which == i) {
                            Log.d("TAG", subtitleLanguages.get(i));
                            // Choices are compared by URL, so two languages sharing one URL count
                            // as the same choice.
                            if (!selectedSubtitleUrl.equals(subtitleUrls.get(i))) {
                                subtitleUrl = subtitleUrls.get(i);
                                selectedSubtitleUrl = subtitleUrls.get(i);
                                if (player != null) {
                                    // The position is captured before preparePlayback builds a new
                                    // merged source from subtitleUrl and hands it to the same
                                    // player.
                                    saveResumePosition();
                                    preparePlayback();
                                }
                                loadingView.setVisibility(View.VISIBLE);
                            }
                            else
                                showMessageRes( R.string.selecsu);
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Acts only while timerRunning is set and clears it along with the reference, so a second call
     * does nothing.
     */
    private void cancelTimer() {
        if (timerRunning) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerRunning = false;
        }
    }

    /**
     * Needs a non-null player; releasePlayer and the subtitle dialog check for one. Besides the
     * position it copies selectedSubtitleUrl into subtitleUrl, so the next preparePlayback loads
     * the chosen subtitle.
     */
    private void saveResumePosition() {

        resumeWindow = player.p();
        // Negative readings are clamped: a reading of -5 is stored as 0.
        resumePosition = Math.max(0, player.r());
        subtitleUrl = selectedSubtitleUrl;
    }

    /**
     * Builds a video source from currentUrl and a subtitle source from subtitleUrl with the SubRip
     * MIME type and language "en", merges them, and hands one of two sources to the player
     * depending on currentServer. Runs on every player rebuild and on each subtitle change.
     */
    private void preparePlayback() {
        Log.w("exo" ,"callthis: URL "+currentUrl);
        n videoSource = new n(Uri.parse(currentUrl),
                mediaDataSourceFactory, new com.google.android.exoplayer2.d.c_2(), handler, null);



        playerView.getSubtitleView().setStyle(new com.google.android.exoplayer2.g.a_2(Color.WHITE, Color.BLACK, Color.TRANSPARENT, 2, Color.BLACK, null));
        com.google.android.exoplayer2.source.I textSource = new com.google.android.exoplayer2.source.I(Uri.parse(subtitleUrl),
                mediaDataSourceFactory, Format.a(null, "application/x-subrip", -1,
                "en"), -9223372036854775807L, 2);


        mediaSource = new A(videoSource, textSource);

        // A second source built from currentUrl alone, without subtitles; only the tv server uses
        // it, so tv playback carries no subtitle track.
        com.google.android.exoplayer2.source.c.j hlsMediaSource = new com.google.android.exoplayer2.source.c.j
                (

                        Uri.parse(currentUrl),
                        mediaDataSourceFactory,
                        handler,
                        null


                );


        // Only clearResumePosition sets -1. In that case the player.a call with window and
        // position is skipped, and the merged source gets true as its second flag.
        boolean haveResumePosition = resumeWindow != -1;

        if (haveResumePosition) {
            player.a(resumeWindow, resumePosition);
        }

        // The branch is chosen by currentServer matching the tv resource string; every other
        // server gets the merged source with subtitles.
        if (getString(R.string.tv).equals(currentServer)) {
            player.a(hlsMediaSource);
        } else {
            player.a(mediaSource, !haveResumePosition, false);
        }
        Log.w("exo" ,"callthis : player "+playWhenReady);
        playerView.setPlayer(player);
        player.c(playWhenReady);

        // Cleared after each prepare. The error handler sets it again, so the listener's position
        // saves run only between an error and the next prepare.
        needsPositionSave = false;
    }

    /**
     * Every change of URL, quality or server, and every retry, comes through here: it rebuilds the
     * HTTP factory with the current cookies and the media factory around it, then calls
     * initializePlayer.
     */
    private void initDataSource() {
        Log.w("exo" ,"changes: URL "+currentUrl);
        Log.w("exo" ,"changes: URL id "+currentLink);

        F.a(getApplicationContext(),"exoplayer2example");
        httpDataSourceFactory = new q(F.a(getApplicationContext(),"exoplayer2example"), bandwidthMeter,
                8000,
                8000, allowCrossProtocolRedirects);


        // A new CookieManager per call keeps cookies from earlier calls out, so only the static
        // list is copied. Adding with a null URI stores each cookie without tying it to a host.
        CookieManager manager = new CookieManager();
        for (HttpCookie cookie : cookies)
            manager.getCookieStore().add(null, cookie);

        // getCookies leaves out expired cookies, and TextUtils.join uses each cookie's toString,
        // separated by ";" with no space. Example: version-0 cookies a=1 and b=2 give a=1;b=2.
        String cookieHeader = TextUtils.join(";", manager.getCookieStore().getCookies());

        httpDataSourceFactory.a("Cookie", cookieHeader);

        // The media factory wraps the HTTP factory, so the cookie string reaches each source
        // preparePlayback builds.
        mediaDataSourceFactory = new o(getBaseContext(), bandwidthMeter, httpDataSourceFactory);

        initializePlayer();

    }

    /**
     * Single-entry builder: one HD label and the given URL, which becomes currentUrl, then a full
     * rebuild. The quality dialog then offers only that one entry.
     */
    private void playTvLink(String tvUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        linkUrls.add(tvUrl);
        currentUrl = linkUrls.get(0);
        serverType = getString(R.string.tv);
        selectedQuality = getString(R.string.hd);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();
    }

    private void showMessage(String s) {
        Toast.makeText(this.getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Resets every fetch flag and releases the player, then picks what to play: the intent's
     * docUrl first, then videoUrl, each as one HD entry, else the first server. With no servers
     * the broken-link dialog ends the screen. The error handler calls this again after removing a
     * failed server.
     */
    private void startPlayback() {
        needsPostProcess = true;
        needsGoogleFetch = true;
        needsSignedFetch = true;
        needsRetryPost = true;
        usingFallbackSource = false;
        signedFetchTried = false;
        googleFetchTried = false;
        Log.w("exo" ,"array src "+servers);
        Log.w("exo" ,"array link "+serverLinks);
        Log.w("exo" ,"initial quality: "+ qualityLabels);

        releasePlayer();
        Log.w("exo" ,"initial: Release Player");
        if (subtitleLanguages.size() == 1) {
            subtitleButton.setVisibility(View.GONE);
        }
        if (servers.size() == 0 && servers.isEmpty()) {
            showBrokenLinkDialog();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            if(docUrl!=null&&!docUrl.isEmpty()) {
               serverType=currentUrl=docUrl;
                qualityLabels.add(getString(R.string.hd));
                selectedQuality = getString(R.string.hd);
                initDataSource();
            } else
            if(videoUrl!=null&&!videoUrl.isEmpty())
            {   serverType=currentUrl=videoUrl;
                qualityLabels.add(getString(R.string.hd));
                selectedQuality = getString(R.string.hd);
                initDataSource();
            }
            else {
                // After the error handler removes failed entries, index 0 is the next remaining
                // server.
                currentLink = serverLinks.get(0);
                currentServer = servers.get(0);
                playSelectedServer(0);
            }
        }
    }

    /**
     * Does nothing without a player. Otherwise playWhenReady is set so the next player starts with
     * true, and the position is saved before the release so the next preparePlayback can resume
     * there.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = true;
            saveResumePosition();
            player.a();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    /**
     * Cancelable, so back dismisses it with no action.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);

        builder.setMessage(getString(R.string.exit))
                .setTitle(getString(R.string.exits))
                .setCancelable(true)
                .setPositiveButton("Yes", new ConfirmDialogListener(this))
                .setNegativeButton("No", new CancelDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Window -1 is the marker preparePlayback tests; the position value is set alongside it.
     */
    private void clearResumePosition() {
        Log.w("exo" ,"sedang Clear Resume Position");
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;

    }

    /**
     * Same single-entry setup as playTvLink, with serverType set from the sv string.
     */
    private void playSvLink(String svUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        linkUrls.add(svUrl);
        currentUrl = linkUrls.get(0);

        serverType = getString(R.string.sv);
        selectedQuality = getString(R.string.hd);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();
    }

    /**
     * Reached from onCreate through buildDefaultDataSourceFactory; the same listener goes to both
     * the outer factory and the HTTP factory, which also takes userAgent.
     */
    public g.a_2 buildDataSourceFactory(y<? super g> listener) {
        return new o(this, listener, buildHttpDataSourceFactory(listener));


    }

    public t.b_2 buildHttpDataSourceFactory(y<? super g> listener) {
        return new q(userAgent, listener);
    }

    /**
     * Same single-entry setup, but the URL is two resource strings, each passed through
     * TextUtil.combineHtmlText, with the link id between them. usingFallbackSource marks this as
     * the last step of the fetch chain, so the next player error drops the server.
     */
    private void playMessageClip(String id) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        usingFallbackSource = true;
        qualityLabels.add(getString(R.string.hd));
        linkUrls.add(TextUtil.combineHtmlText(getString(R.string.apis), "lemineralee")
                + id + TextUtil.combineHtmlText(getString(R.string.apis2), "lemineralee"));
        currentUrl = linkUrls.get(0);
        serverType = getString(R.string.ap);
        selectedQuality = getString(R.string.hd);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();
    }

    /**
     * Same single-entry setup as playTvLink, with serverType set from the md string.
     */
    private void playMdLink(String mdUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        linkUrls.add(mdUrl);
        currentUrl = linkUrls.get(0);

        serverType = getString(R.string.md);
        selectedQuality = getString(R.string.hd);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();
    }

    /**
     * Same single-entry setup as playTvLink, with serverType set from the ol string.
     */
    private void playOlLink(String olUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        linkUrls.add(olUrl);
        currentUrl = linkUrls.get(0);
        serverType = getString(R.string.ol);
        selectedQuality = getString(R.string.hd);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();

    }

    /**
     * Dispatches on the server name. Five names from string resources each go to a builder with
     * serverLinks at index i; any other name starts the network fetch chain, its first task chosen
     * by priorMode.
     */
    private void playSelectedServer(int i) {
        if (currentServer.equals(getString(R.string.ph))) {
            String id = serverLinks.get(i);
            playLinkByQuality(id);
        }  else if (currentServer.equals(getString(R.string.sv))) {
            String svUrl = serverLinks.get(i);
            playSvLink(svUrl);
        } else if (currentServer.equals(getString(R.string.ol))) {
            String olUrl = serverLinks.get(i);
            playOlLink(olUrl);
        } else if (currentServer.equals(getString(R.string.md))) {
            String mdUrl = serverLinks.get(i);
            playMdLink(mdUrl);
        } else if (currentServer.equals(getString(R.string.tv))) {
            String tvUrl = serverLinks.get(i);
            playTvLink(tvUrl);
        } else if (priorMode == 0) {
            new SignedLinkFetchTask().execute();
        }

        else {
            new GoogleLinkFetchTask().execute();
        }

    }

    /**
     * Inner class, so it holds the activity. The background step fetches a confirm code over the
     * network and appends it to the query to form the single HD URL; without a code the lists stay
     * empty. needsSignedFetch makes this happen once until a reset.
     */
    @SuppressLint("StaticFieldLeak")
    private class SignedLinkFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchSignedLinks(voids);
        }

        /**
         * Runs on the background thread and replaces both lists there, unlike GoogleLinkFetchTask,
         * which replaces them in onPreExecute.
         */
        protected Void fetchSignedLinks(Void... voids) {
            if (needsSignedFetch) {
                qualityLabels = new ArrayList<>();
                linkUrls = new ArrayList<>();
                String query = TextUtil.combineHtmlText(getString(R.string.goog), "lemineralee")
                        + currentLink;
                ConfirmFetcher confirmFetcher = new ConfirmFetcher();
                // A blocking network call, allowed here because doInBackground runs off the main
                // thread; a null result leaves both lists empty.
                String confirmCode = confirmFetcher.fetchConfirmCode(query);
                if (confirmCode != null) {
                    linkUrls.add(query
                            + TextUtil.combineHtmlText(getString(R.string.conf), "lemineralee") + confirmCode);
                    qualityLabels.add(getString(R.string.hd));
                }
                // Set to HD even when no code came back, so selectedQuality is non-null for the
                // quality dialog.
                selectedQuality = getString(R.string.hd);
                needsSignedFetch = false;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            // Set on the main thread before the fetch; the error handler reads it to pick the next
            // step.
            signedFetchTried = true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a one-second delay, plays the first link or moves to the next step of the
            // chain. The guard is cleared at once, before the delayed code runs, so another task
            // finishing within that second does not schedule a second step.
            if (needsRetryPost) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (linkUrls != null && !linkUrls.isEmpty()) {
                        currentUrl = linkUrls.get(0);
                        loadingView.setVisibility(View.VISIBLE);
                        initDataSource();
                    }
                    else {
                        if (priorMode == 0) {
                            new GoogleLinkFetchTask().execute();
                        }
                        else {
                            playMessageClip(currentLink);
                        }

                    }
                }, 1000);
                needsRetryPost = false;
            }

        }
    }

    /**
     * Fetches a list of quality and URL pairs for currentLink, maps the quality codes to labels on
     * the main thread, and plays one; with no pairs it moves to the next step of the chain set by
     * priorMode.
     */
    @SuppressLint("StaticFieldLeak")
    private class GoogleLinkFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchGoogleLinks(voids);
        }

        protected Void fetchGoogleLinks(Void... voids) {
            if (needsGoogleFetch) {
                // The query is two resource strings, each passed through TextUtil.combineHtmlText,
                // around currentLink; a null or empty reply leaves both lists empty.
                String query = TextUtil.combineHtmlText(getString(R.string.googe), "lemineralee")
                        + currentLink
                        + TextUtil.combineHtmlText(getString(R.string.googe2), "lemineralee");
                PageFetcher pageFetcher = new PageFetcher();
                String jsonString = pageFetcher.fetchPage(query);
                if (jsonString != null && !jsonString.isEmpty()) {
                    // Entries are "quality|url" pairs separated by commas; an entry without the
                    // separator is skipped
                    String[] linkList = jsonString.split(",");
                    for (String link : linkList) {
                        String[] info = link.split(Pattern.quote("|"));
                        if (info.length < 2) {
                            continue;
                        }
                        qualityLabels.add(info[0]);
                        String tempUrl = (info[1])
                                .replace("\\u003d", "=")
                                .replace("\\u0026", "&")
                                .replace("%2C", ",");
                        linkUrls.add(tempUrl);
                    }

                }
                // Cleared even when the reply was empty, so a second fetch needs needsGoogleFetch
                // set again by startPlayback, showServerDialog or the error handler.
                needsGoogleFetch = false;
            }
            return null;
        }

        /**
         * The lists are replaced on the main thread before the background step appends to them.
         * googleFetchTried marks the Google fetch as the last one tried.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo" ,"onPreExecute gas");
            loadingView.setVisibility(View.VISIBLE);
            qualityLabels = new ArrayList<>();
            linkUrls = new ArrayList<>();
            googleFetchTried = true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (needsPostProcess) {

                Log.w("exo" ,"onPostExecute: myxx link "+linkUrls);
                Log.w("exo" ,"onPostExecute:  myxx quality "+qualityLabels);
                if (linkUrls != null && !linkUrls.isEmpty()) {
                    if (qualityLabels != null && !qualityLabels.isEmpty()) {
                        // Map quality codes to labels, preferring the 480 entry
                        int startIndex = -1;
                        for (int i = 0; i < qualityLabels.size(); i++) {
                            if (qualityLabels.get(i).equals("37"))
                                qualityLabels.set(i, "1080");
                            if (qualityLabels.get(i).equals("22"))
                                qualityLabels.set(i, "720");
                            if (qualityLabels.get(i).equals("18"))
                                qualityLabels.set(i, "360");
                            if (qualityLabels.get(i).equals("59")) {
                                qualityLabels.set(i, "480");
                                startIndex = i;
                            }
                        }
                        // The last 59 entry wins, else index 0. Example: codes 22, 59, 18 become
                        // 720, 480, 360, and playback starts at index 1 with label 480. Codes
                        // other than the four stay as they are.
                        if (startIndex == -1)
                            startIndex = 0;
                        currentUrl = linkUrls.get(startIndex);
                        selectedQuality = qualityLabels.get(startIndex);
                    } else {
                        currentUrl = TextUtil.combineHtmlText(String.valueOf(R.string.ngoq), "lemineralee");
                        selectedQuality = getString(R.string.hd);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    initDataSource();
                }
                else {
                    // With no pairs, priorMode 0 has already tried the signed fetch, so it falls
                    // to playMessageClip; otherwise the signed fetch is tried next.
                    if (priorMode == 0) {
                        playMessageClip(currentLink);
                    }
                    else {
                        fallbackPending = false;
                        new SignedLinkFetchTask().execute();

                    }

                }

                needsPostProcess = false;
            }
        }
    }

    /**
     * Not cancelable, so the user must pick. The position is saved first, so Retry, which rebuilds
     * through initDataSource, resumes where playback failed; Exit stops the player without keeping
     * a position and finishes.
     */
    private void showRetryDialog() {
        saveResumePosition();
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.prob));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.probdet2));
        builder.setPositiveButton("Retry", (dialog, which) -> {
            dialog.dismiss();
            initDataSource();
        });
        builder.setNegativeButton("Exit", (dialog, which) -> {
            dialog.dismiss();
            stopPlayer();
            finish();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Walks the whole cause chain starting at e.b(), so a matching exception nested at any depth
     * counts.
     */
    private static boolean isBehindLiveWindowError(h_2 e) {
        // Only source errors (type 0) are checked
        if (e.a != 0) {
            return false;
        }
        Throwable cause = e.b();
        while (cause != null) {
            if (cause instanceof com.google.android.exoplayer2.source.b_2) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
    private class PlayerEventListener extends com.google.android.exoplayer2.A.a_2 {

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        @Override
        public void a(boolean playWhenReady, int playbackState) {

            // Any state other than 1 to 4 leaves the spinner as it was.
            if (playbackState == 2) {
                loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 1) {
                loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 4) {
                loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {
                loadingView.setVisibility(View.INVISIBLE);
            }


        }

        /**
         * Saves the position only while needsPositionSave is set, that is between an error and the
         * next prepare.
         */
        @Override
        public void c(int reason) {
            if(needsPositionSave) {
                saveResumePosition();
            }
        }

        /**
         * The four needs flags are re-armed so the fetch tasks and their post steps can run again.
         * The next step depends on the error: a matching cause chain reloads the same URL with the
         * saved position cleared, no network shows the retry dialog after two seconds, and
         * otherwise the server fallback below runs.
         */
        @Override
        public void a(h_2 e) {
            Log.w("exo" ,"onplay error");
            needsPostProcess = true;
            needsGoogleFetch = true;
            needsSignedFetch = true;
            needsRetryPost = true;
            String errorString = null;
            // A toast is added only for this one exception shape; every error, with or without it,
            // then goes on to the recovery steps below.
            if (e.a == 1) {
                Exception cause = e.a();
                if (cause instanceof com.google.android.exoplayer2.e.b_2.a_2) {
                    // Special case for renderer initialization errors.
                    com.google.android.exoplayer2.e.b_2.a_2 decoderInitError = (com.google.android.exoplayer2.e.b_2.a_2) cause;
                    if (decoderInitError.c == null && !(decoderInitError.getCause() instanceof com.google.android.exoplayer2.e.f.b_2)) {
                        if (decoderInitError.b) {
                            errorString = getString(R.string.paijokambang, decoderInitError.a);
                        } else {
                            errorString = getString(R.string.kokituangsz, decoderInitError.a);
                        }
                    }
                }
            }
            if (errorString != null) {
                showMessage(errorString);
            }
            needsPositionSave = true;
            if (isBehindLiveWindowError(e)) {
                // Re-initialize player at the live edge.
                clearResumePosition();
                Log.w("exo","Clear Resume Position");
                loadingView.setVisibility(View.VISIBLE);
                initDataSource();
            } else if (NetworkUtil.isConnected(upoodsgrid.this)) {
                showMessageRes(R.string.changeser);
                if (servers.size() > 1) {
                    Log.w("exo" ,"onPlayerError: src size "+servers);
                    if (qualityLabels != null && !qualityLabels.isEmpty()) {
                        Log.w("exo" ,"onPlayerError: clear film quality");
                        qualityLabels.clear();
                    }
                    if (linkUrls != null && !linkUrls.isEmpty()) {
                        Log.w("exo" ,"onPlayerError: clear film link");
                        linkUrls.clear();
                    }
                    // priorMode 0 trace: the signed link played and failed, so signedFetchTried is
                    // set and the Google fetch runs; if its link fails, googleFetchTried sends the
                    // next error to playMessageClip; if that fails, usingFallbackSource drops the
                    // server and startPlayback restarts with the new first server. Named servers
                    // set none of these flags and are dropped at once.
                    if(priorMode==0) {
                        Log.w("exo" ,"onPlayerError: prior "+priorMode);
                        if (signedFetchTried) {
                            signedFetchTried = false;
                            new GoogleLinkFetchTask().execute();


                        } else if (googleFetchTried) {
                            googleFetchTried = false;
                            playMessageClip(currentLink);
                        } else if (usingFallbackSource) {
                            usingFallbackSource = false;
                            // remove drops the first equal entry from each list, matched by value.
                            servers.remove(currentServer);
                            Log.w("exo" ,"onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo" ,"onPlayerError: remove link "+currentLink);
                            loadingView.setVisibility(View.VISIBLE);
                            startPlayback();
                        } else {
                            servers.remove(currentServer);
                            Log.w("exo" ,"onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo" ,"onPlayerError: remove link "+currentLink);
                            loadingView.setVisibility(View.VISIBLE);
                            startPlayback();
                        }
                    }
                    else {
                        Log.w("exo" ,"onPlayerError: prior "+priorMode);
                        Log.w("exo" ,"onPlayerError: vperror ="+googleFetchTried);
                        Log.w("exo" ,"onPlayerError: dcerror ="+signedFetchTried);
                        // A non-zero priorMode runs the mirror order: Google, then signed, then
                        // playMessageClip, then the server is dropped.
                        if (googleFetchTried) {
                            googleFetchTried = false;
                            new SignedLinkFetchTask().execute();

                        } else if (signedFetchTried){
                            signedFetchTried = false;
                            playMessageClip(currentLink);
                        } else if (usingFallbackSource) {
                            usingFallbackSource = false;
                            servers.remove(currentServer);
                            Log.w("exo" ,"onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo" ,"onPlayerError: remove link "+currentLink);
                            loadingView.setVisibility(View.VISIBLE);
                            startPlayback();
                        } else {
                            servers.remove(currentServer);
                            Log.w("exo" ,"onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo" ,"onPlayerError: remove link "+currentLink);
                            loadingView.setVisibility(View.VISIBLE);
                            startPlayback();
                        }
                    }
                } else if (servers.size() == 1) {
                    Log.w("exo" ,"onPlayerError: src size =1 "+servers);

                   // The last server is removed and the lists emptied before the dialog, so
                   // nothing is left to retry.
                   servers.remove(currentServer);
                   serverLinks.remove(currentLink);
                   qualityLabels.clear();
                   linkUrls.clear();
                   showBrokenLinkDialog();
                }
            } else {
                // Without a connection nothing is removed; after two seconds the retry dialog lets
                // the user rebuild at the saved position.
                Handler handler = new Handler();
                handler.postDelayed(() -> showRetryDialog(), 2000);
            }
        }

        @Override
        public void a(TrackGroupArray trackGroups,
                      com.google.android.exoplayer2.trackselection.i trackSelections) {

            // Compared by reference, so the support check runs once per new track group array.
            if (trackGroups != lastTrackGroups) {
                com.google.android.exoplayer2.trackselection.g.a_2 mappedTrackInfo = trackSelector.a();
                if (mappedTrackInfo != null) {
                    // Renderer 2 is video, renderer 1 is audio; support 1 means unsupported tracks
                    if (mappedTrackInfo.d(2)
                            == 1) {
                        showMessageRes(R.string.sariagden);
                    }
                    if (mappedTrackInfo.d(1)
                            == 1) {
                        showMessageRes(R.string.maemoside);
                    }
                }
                lastTrackGroups = trackGroups;
            }


        }
        }


    /**
     * Not cancelable; its only button stops the player without keeping a position and finishes the
     * activity.
     */
    private void showBrokenLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.linker));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.brok));
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            stopPlayer();
            finish();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Passing null leaves the factory without a listener; onCreate passes true.
     */
    private g.a_2 buildDefaultDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }


    /**
     * Needs a link of at least two characters, since the last two are read by index.
     */
    private void playLinkByQuality(String link) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        loadingView.setVisibility(View.VISIBLE);
        // The last two characters of the link select which qualities are offered
        char[] charArray = link.toCharArray();
        String code = charArray[charArray.length - 2] + "" + charArray[charArray.length - 1];
        // Codes 18, 22 and 37 keep the link minus its last two characters as a stem and add one
        // URL per code at or below it. Example: abc37 gives 1080p, 720p, 360p with abc37, abc22,
        // abc18. Any other ending gives one HD entry with the link unchanged.
        switch (code) {
            case "18":
                qualityLabels.add("360p");
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < charArray.length - 2; i++)
                    builder1.append(charArray[i]);
                linkUrls.add(builder1 + "18");
                break;
            case "22":
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                StringBuilder builder2 = new StringBuilder();
                for (int i = 0; i < charArray.length - 2; i++)
                    builder2.append(charArray[i]);
                linkUrls.add(builder2 + "22");
                linkUrls.add(builder2 + "18");
                break;
            case "37": {
                qualityLabels.add("1080p");
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                StringBuilder builder3 = new StringBuilder();
                for (int i = 0; i < charArray.length - 2; i++)
                    builder3.append(charArray[i]);
                linkUrls.add(builder3 + "37");
                linkUrls.add(builder3 + "22");
                linkUrls.add(builder3 + "18");
                break;
            }
            default:
                qualityLabels.add(getString(R.string.hd));
                linkUrls.add(link);
                break;
        }

        // The last 720P label wins, else index 0: abc37 starts at index 1 and abc18 at index 0.
        int startIndex = -1;
        for (int r = 0; r < qualityLabels.size(); r++)
            if (qualityLabels.get(r).toUpperCase().equals("720P")) {
                startIndex = r;
            }
        if (startIndex == -1) {
            startIndex = 0;
        }

        currentUrl = linkUrls.get(startIndex);

        serverType = getString(R.string.ph);
        selectedQuality = qualityLabels.get(startIndex);
        loadingView.setVisibility(View.VISIBLE);

        initDataSource();
    }

    private void showMessageRes(int messageRes){
        showMessage(getString(messageRes));
    }

    /**
     * Unlike releasePlayer, it clears the resume position instead of saving it and leaves
     * playWhenReady as it is; the calls before the release run only when a player exists.
     */
    public void stopPlayer(){
        if (player != null) {
            clearResumePosition();
            player.b();
            player.c(false);
            player.a();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

}
