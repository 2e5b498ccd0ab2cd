/*
 * Pages in more movies as the upoodskom grid scrolls. Each scroll event reads counts from the
 * activity's layoutManager. Once the end of the list is on screen and no request is running, it
 * sets the activity's busy flag, advances currentPage and starts a MovieListTask for that page.
 * busy is not cleared here, so another page is requested only after other code resets it.
 */
package com.braridex.onlinehdmovies;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final upoodskom activity;

    InfiniteScrollListener(upoodskom activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleCount = activity.layoutManager.getChildCount();
        int totalCount = activity.layoutManager.getItemCount();
        int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
        activity.layoutManager.findLastVisibleItemPosition();

        // Muat halaman berikutnya saat daftar sudah di-scroll sampai akhir
        if (!activity.busy && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
            // Example: 6 items on screen, starting at position 14 of 20, gives 6 + 14 = 20 ≥ 20,
            // so the next page is fetched. firstVisible is -1 when nothing is laid out, and the
            // firstVisible >= 0 guard keeps an empty list from triggering a request. busy is set
            // before the task starts, so further scroll events cannot queue duplicates.
            activity.busy = true;
            activity.currentPage++;
            // The URL joins resource strings with categoryId, device info, app config and the
            // package name, in that order.
            activity.new MovieListTask().execute(new String[]{
                TextUtil.combineHtmlText(activity.getString(R.string.getcate), "lemineralee")
                        + activity.categoryId + "&p=" + activity.currentPage
                        + TextUtil.combineHtmlText(activity.getString(R.string.javac), "lemineralee")
                        + DeviceInfo.get()
                        + TextUtil.combineHtmlText(activity.getString(R.string.emu), "lemineralee")
                        + AppConfig.get()
                        + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "lemineralee")
                        + upoodskom.packageName
            });
        }
    }
}
