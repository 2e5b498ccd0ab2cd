/*
 * Watches the grid of a MovieListFragment4 and asks that fragment for its next page once the user
 * scrolls to the end. On each scroll it reads counts from the fragment's layoutManager. Unless the
 * fragment's loading flag is already set, it raises that flag and page, builds pageUrl with the
 * new page number after the first resource piece, and runs the fragment's NextPageLoadTask on it.
 */
package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

class CategoryScrollListener extends RecyclerView.OnScrollListener {
    final MovieListFragment4 mFragment;

    CategoryScrollListener(MovieListFragment4 fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: 9 item views attached, the first at position 21, and 30 items in all give 21 +
        // 9 = 30, which reaches the total, so a page is requested; with the first at 18 the sum is
        // 27 and nothing happens.
        int visibleItemCount = this.mFragment.layoutManager.getChildCount();
        int totalItemCount = this.mFragment.layoutManager.getItemCount();
        int firstVisibleItemPosition = this.mFragment.layoutManager.findFirstVisibleItemPosition();
        this.mFragment.layoutManager.findLastVisibleItemPosition();
        // request the next page once the end of the list is reached
        if (!this.mFragment.loading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            this.mFragment.loading = true;
            this.mFragment.page++;
            this.mFragment.pageUrl = TextUtil.combineHtmlText(this.mFragment.getString(R.string.moreluh), "lemineralee")
                    + this.mFragment.page + TextUtil.combineHtmlText(this.mFragment.getString(R.string.javac), "lemineralee")
                    + DeviceInfo.get() + TextUtil.combineHtmlText(this.mFragment.getString(R.string.emu), "lemineralee")
                    + AppConfig.get() + TextUtil.combineHtmlText(this.mFragment.getString(R.string.paknam),"lemineralee")
                    + MovieListFragment4.appPackage;

            this.mFragment.new NextPageLoadTask().execute(this.mFragment.pageUrl);

        }
    }
}
