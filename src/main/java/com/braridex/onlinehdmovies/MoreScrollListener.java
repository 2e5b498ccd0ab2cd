/*
 * Loads further result pages in upoodscers as the RecyclerView scrolls to its end. Each scroll
 * compares visible positions with the item count. Once the end is reached, it sets loadingMore,
 * advances page and builds nextPageUrl from categoryCopy. It then starts an ItemsLoadTask with
 * that address. The listener shares loadingMore, page, categoryCopy, categoryCode, appPackage and
 * layoutManager with the activity, so they must be set before scrolling begins.
 */
package com.braridex.onlinehdmovies;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import java.util.Objects;

/**
 * Each onScrolled call either returns early or requests exactly one page.
 */
class MoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Supplies layoutManager, the paging state and the strings used to build the request address.
     */
    final upoodscers activity;

    MoreScrollListener(upoodscers activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // getChildCount is the number of item views attached right now, which is roughly how many
        // are on screen.
        int visibleItemCount = activity.layoutManager.getChildCount();
        int totalItemCount = activity.layoutManager.getItemCount();
        // This is -1 (RecyclerView.NO_POSITION) when nothing is laid out, which the guard below
        // treats as not ready.
        int firstVisibleItemPosition = activity.layoutManager.findFirstVisibleItemPosition();
        activity.layoutManager.findLastVisibleItemPosition();
        // Request the next page once the end of the list is reached
        if (activity.loadingMore || visibleItemCount + firstVisibleItemPosition < totalItemCount || firstVisibleItemPosition < 0) {
            // Example: 10 visible, first at 40 and 50 total gives 50, not below 50, so a page
            // loads. With 60 total it returns. A request already running (loadingMore true) also
            // stops here.
            return;
        }
        // The flag is set before the request starts so further scroll events do not queue
        // duplicate pages. Nothing here clears it, so another page loads only after other code
        // resets it.
        activity.loadingMore = true;
        // Example: after page 1 this is 2, and that number goes into the address below.
        activity.page = activity.page + 1;
        // Codes "0001" to "0010" each pick their own string resource followed directly by the
        // page. Objects.equals also accepts a null categoryCopy, which then falls through to the
        // final else.
        if (Objects.equals(activity.categoryCopy, "0001")) {
            // Every branch ends with the same tail: the javac, emu and paknam pieces, each run
            // through TextUtil.combineHtmlText with the same second argument. These are followed
            // by DeviceInfo.get(), AppConfig.get() and appPackage in that order.
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.getsearmore), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0002")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.moredu), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0003")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.moretig), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0004")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morepat), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0005")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morelim), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0006")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morenam), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0007")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morejuh), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0008")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morepan), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0009")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.morelan), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else if (Objects.equals(activity.categoryCopy, "0010")) {
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.moreluh), "lemineralee") + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        } else {
            // The else branch uses categoryCode instead. Example: code "abc" and page 3 give the
            // getsear piece followed by "abc&p=3" and the common tail.
            activity.nextPageUrl = TextUtil.combineHtmlText(activity.getString(R.string.getsear), "lemineralee") + activity.categoryCode + "&p=" + activity.page + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee") + activity.appPackage;
        }
        // ItemsLoadTask is an inner class of upoodscers, hence activity.new. nextPageUrl keeps the
        // last requested address.
        activity.new ItemsLoadTask().execute(new String[]{activity.nextPageUrl});
    }
}
