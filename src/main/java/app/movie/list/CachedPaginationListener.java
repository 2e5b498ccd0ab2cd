/*
 * Scroll listener that asks CachedMovieFragment for the next page once the grid's visible window
 * reaches its last item. It reads the fragment's layoutManager on every scroll event, so the
 * fragment must build layoutManager before it attaches this listener.
 */
package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class CachedPaginationListener extends RecyclerView.OnScrollListener {

    final CachedMovieFragment fragment;

    CachedPaginationListener(CachedMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();

        // loadingMore stops a second request from starting while one is running. The fragment
        // clears it in updateList, or when the page fails.
        if (!fragment.loadingMore) {
            // For example, with 30 items, first visible position 21 and 9 children laid out, 21 +
            // 9 = 30 reaches the total, so the next page is requested.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                fragment.loadingMore = true;
                fragment.page++;
                // The URL joins four resource strings, each passed through
                // TextUtil.combineHtmlText, with the new page number, DeviceInfo.get(),
                // AppConfig.get() and the package name, in that order.
                fragment.url = TextUtil.combineHtmlText(fragment.getString(R.string.getsearmore), "lemineralee") + fragment.page + TextUtil.combineHtmlText(fragment.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(fragment.getString(R.string.emu), "lemineralee") +
                        AppConfig.get() + TextUtil.combineHtmlText(fragment.getString(R.string.paknam), "lemineralee") + CachedMovieFragment.packageName;
                // fragment.new creates the inner loader bound to this fragment instance, so its
                // callbacks update that fragment's list, page and views.
                fragment.new CachedListLoader().execute(new String[]{fragment.url});
            }
        }
    }
}
