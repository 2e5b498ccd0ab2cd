package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashSet;

public class upoodskers extends Activity {

    WebView webView;
    String url;

    ArrayList<String> loadMvSrcs = new ArrayList<>(); // onclick scripts that call loadMVSrc
    ArrayList<String> switchMvSrcs = new ArrayList<>(); // onclick scripts that call switchMVSrc
    ArrayList<String> sourceTypes = new ArrayList<>(); // source type of each final link: SV, VP or DC
    ArrayList<String> gdIds = new ArrayList<>(); // drive ids taken from intercepted googlevideo links
    ArrayList<String> gdUrls = new ArrayList<>(); // gdIds without duplicates
    ArrayList<String> dcIds = new ArrayList<>(); // ids taken from intercepted googleusercontent links
    ArrayList<String> dcUrls = new ArrayList<>(); // dcIds without duplicates
    ArrayList<String> svIds = new ArrayList<>(); // mp4 links taken from intercepted bioskopkeren links
    ArrayList<String> svUrls = new ArrayList<>(); // svIds without duplicates

    ArrayList<String> linkTypes = new ArrayList<>(); // link type of each final link
    ArrayList<String> links = new ArrayList<>(); // final links

    ArrayList<String> subtitles = new ArrayList<>(); // subtitle languages
    ArrayList<String> subtitleUrls = new ArrayList<>(); // subtitle links

    // runs the HtmlViewer callbacks on the main thread
    Handler handler = new Handler();
    boolean loadPhaseDone = false;
    boolean switchPhase = false;
    boolean switchStarted = false;
    boolean clicksFinished = false;
    boolean notLaunched = true;
    String lastClickScript;
    public void requestPageHtml() {

        webView.loadUrl("javascript:window.HtmlViewer.showHTML" +
                "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.destroy();
        finish();
    }
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mouvieigt);
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        WebSettings webViewSet = webView.getSettings();

        webViewSet.setJavaScriptEnabled(true);
        webViewSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSet.setSupportMultipleWindows(true);
        webViewSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewSet.setDomStorageEnabled(true);
        webViewSet.setPluginState(WebSettings.PluginState.ON);
        webViewSet.setAllowFileAccess(true);
        webViewSet.setAllowContentAccess(true);
        webViewSet.setAllowFileAccessFromFileURLs(false);
        webViewSet.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlBridge(), "HtmlViewer");
        webView.loadUrl(url);
    }
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (webView != null) {
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }
    static ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Create a new ArrayList
        ArrayList<String> newList = new ArrayList<>();
        // elements already added to newList
        HashSet<String> seen = new HashSet<>();

        // Traverse through the first list
        for (String element : list) {

            // If this element has not been added yet
            // then add it
            if (!seen.contains(element)) {
                newList.add(element);
                seen.add(element);
            }
        }

        // return the new list
        return newList;
    }
    private class HtmlBridge {
        /*
        receives the page html each time requestPageHtml() is called
         */
        @JavascriptInterface
        public void showHTML(String html) {
            handler.post(()->{
            Log.w("webview", "hasilnya "+html);

            // collect the onclick scripts of the server entries
            String[] serverEntries = new String[0];
            if (!switchStarted) {
                serverEntries = html.split("<div class=\"server-wrapper\">");
                for (int i = 1; i < serverEntries.length; i++) {
                    if (!serverEntries[i].contains("https://img.akubebas.com/images/icon-server/oload.png")) { // skip the oload server
                        String[] onclickParts = serverEntries[i].split("onclick");

                        String[] quoteParts = onclickParts[1].split("\"");

                        Log.w("webview", "result2 "+quoteParts[1]);
                        if (quoteParts[1].contains("switchMVSrc")) {
                            switchMvSrcs.add(quoteParts[1]);
                            Log.w("webview", "pisah "+switchMvSrcs);
                        }
                        else if (quoteParts[1].contains("loadMVSrc")) {
                            loadMvSrcs.add(quoteParts[1]);
                            Log.w("webview", "split "+loadMvSrcs);
                        }
                    }
                }
            }

            // collect the onclick scripts of the extended server entries, stopping at the hardsub one
            if (switchPhase) {
                String[] extendEntries = html.split("<div class=\"server-extend-wrapper\"");
                Log.w("webview", "server extend ");
                for (int i = 1; i < extendEntries.length
                        && !extendEntries[i].contains("https://img.akubebas.com/images/icon-server/hardsub.png"); i++) {
                    String[] onclickParts = extendEntries[i].split("onclick");

                    String[] quoteParts = onclickParts[1].split("\"");
                    loadMvSrcs.add(quoteParts[1]);
                    Log.w("webview", "split 2 "+loadMvSrcs);
                }
            }

            // click the next switchMVSrc entry, or move on to the loadMVSrc phase
            if (!clicksFinished) {
                if (switchMvSrcs != null && !switchMvSrcs.isEmpty()) {
                    switchStarted = true;
                    switchPhase = true;
                    Log.w("webview", "run: switchMVs"+switchMvSrcs);
                    lastClickScript = switchMvSrcs.get(0);
                    webView.loadUrl("javascript:"+switchMvSrcs.get(0));
                    Log.w("webview", "run: click "+switchMvSrcs.get(0));
                    switchMvSrcs.remove(0);
                    Log.w("webview", "run: loadswitchMVs");
                    new Handler().postDelayed(() -> {
                        // read the page again after the click
                        Log.w("webview", "run: calljav switchMVs ");
                        requestPageHtml();
                    }, 2000);
                }
                else {
                    Log.w("webview", "run: anu3 true");
                    loadPhaseDone = true;
                    clicksFinished = true;
                }


            }

            // click the loadMVSrc entries one by one, then open the grid with the collected links
            if (loadPhaseDone) {
                switchPhase = false;
                switchStarted = true;
                clicksFinished = true;
                if (loadMvSrcs != null && !loadMvSrcs.isEmpty()) {
                    webView.loadUrl("javascript:"+loadMvSrcs.get(0));
                    Log.w("webview", "run: click "+loadMvSrcs.get(0));
                    loadMvSrcs.remove(0);
                    new Handler().postDelayed(() -> {
                        // read the page again after the click
                        Log.w("webview", "run: calljav loadmvsrc ");
                        requestPageHtml();
                    }, 1000);
                }
                else if (notLaunched && (!gdUrls.isEmpty() || !svUrls.isEmpty() || !dcUrls.isEmpty())){

                        for (int i = 0; i < svUrls.size(); i++) {
                            sourceTypes.add("SV");
                            linkTypes.add("one");
                            links.add(svUrls.get(i));
                        }
                        for (int i = 0; i < gdUrls.size(); i++) {
                            sourceTypes.add("VP");
                            linkTypes.add("one");
                            links.add(gdUrls.get(i));
                        }
                        for (int i = 0; i < dcUrls.size(); i++) {
                            sourceTypes.add("DC");
                            linkTypes.add("one");
                            links.add(dcUrls.get(i));
                        }

                        subtitles.add("Off");
                        subtitleUrls.add("https://pastebin.com/raw/");
                        Intent intent = new Intent(upoodskers.this, upoodsgrid.class);
                        intent.putExtra("title", "testing");
                        intent.putExtra("subs", subtitles);
                        intent.putExtra("subs_url", subtitleUrls);
                        intent.putExtra("src", sourceTypes);
                        intent.putExtra("type", linkTypes);
                        intent.putExtra("link", links);

                    startActivity(intent);
                    notLaunched = false;
                    webView.destroy();
                }
            }


        });
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.w("webview", "onPageFinished: JS");

            new Handler().postDelayed(() -> {
                Log.w("webview", "run: loadMVSrcs ");
                requestPageHtml();
            }, 3000); // read the page html after 3 seconds

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            setTitle("Loading...");
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            view.post(()-> {
                Log.w("webview", "run intercept : "+url);

                if (url.contains("googlevideo.com/videoplayback") && url.contains("driveid=")) {
                    String googleIdAndRest = url.split("driveid=")[1];
                    String [] googleId = googleIdAndRest.split("&mime");
                    gdIds.add(googleId[0]);
                }
                if (url.contains("docs.googleusercontent.com/") && url.contains("/*/")) {
                    String dcIdAndQuery = url.split("/\\*/")[1];
                    String [] dcId = dcIdAndQuery.split("\\?");
                    dcIds.add(dcId[0]);
                }
                if (url.contains("bioskopkeren")) {
                    String[] svParts = url.split("mp4&mu=");
                    if (svParts.length > 1) {
                        String [] svId = svParts[1].split("&pbc=");
                        if (svId[0] != null) {
                            Log.w("webview", "url bioskop : "+svId[0]);
                            svId[0] = Uri.decode(svId[0]);
                            svIds.add(svId[0]);

                            if (svId[0].endsWith("360.MP4")) {
                                String svId2 = svId[0].replace("360.MP4", "480.MP4");
                                svIds.add(svId2);
                            }
                            if (svId[0].endsWith("360.MP4")) {
                                String svId2 = svId[0].replace("360.MP4", "720.MP4");
                                svIds.add(svId2);
                            }
                        }
                    }

                }

                gdUrls = removeDuplicates(gdIds);
                dcUrls = removeDuplicates(dcIds);
                svUrls = removeDuplicates(svIds);
                Log.w("webview", "url hasil gd: "+gdUrls);
                Log.w("webview", "url hasil dc: "+dcUrls);
                Log.w("webview", "url hasil sv: "+svUrls);
            });
            return super.shouldInterceptRequest(view, url);
        }

    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }

    }
}
