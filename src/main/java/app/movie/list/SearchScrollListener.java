package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

/**
 * Requests the next search page for SearchFragment, reading and writing its loading, page and
 * pageUrl fields directly.
 */
class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchFragment mFragment;

    SearchScrollListener(SearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = this.mFragment.layoutManager.getChildCount();
        int totalItemCount = this.mFragment.layoutManager.getItemCount();
        int firstVisibleItemPosition = this.mFragment.layoutManager.findFirstVisibleItemPosition();
        this.mFragment.layoutManager.findLastVisibleItemPosition();
        // request the next page once the end of the list is reached
        if (!this.mFragment.loading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            // Set before the task starts so that further scroll callbacks don't launch a second
            // request. SearchFragment clears it in showPagedMovies, or when the page fails.
            this.mFragment.loading = true;
            // Incremented before the URL is built. The initial load counts as page 0, so the first
            // request from here asks for page 1.
            this.mFragment.page++;
            this.mFragment.pageUrl = TextUtil.combineHtmlText(this.mFragment.getString(R.string.moretig), "lemineralee")
                    + this.mFragment.page + TextUtil.combineHtmlText(this.mFragment.getString(R.string.javac), "lemineralee")
                    + DeviceInfo.get() + TextUtil.combineHtmlText(this.mFragment.getString(R.string.emu), "lemineralee")
                    + AppConfig.get() + TextUtil.combineHtmlText(this.mFragment.getString(R.string.paknam),"lemineralee")
                    + SearchFragment.packageName;

            this.mFragment.new LoadMoreSearchTask().execute(this.mFragment.pageUrl);

        }
    }
}
