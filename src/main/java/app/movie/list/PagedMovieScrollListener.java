package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

/**
 * Requests the next page for PagedMovieGridFragment once the grid is scrolled to its end.
 */
class PagedMovieScrollListener extends RecyclerView.OnScrollListener {

    final PagedMovieGridFragment owner;

    PagedMovieScrollListener(PagedMovieGridFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = owner.layoutManager.getChildCount();
        int totalItemCount = owner.layoutManager.getItemCount();
        int firstVisibleItemPosition = owner.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = owner.layoutManager
                .findLastVisibleItemPosition();

        // Load the next page once the end of the list is reached
        if (!owner.isLoadingMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            // Set before the request so further scroll callbacks skip this branch until
            // appendMovies, or a failed page, clears it. Example: 6 visible + first visible 6 >= 12
            // total triggers.
            owner.isLoadingMore = true;
            // Incremented before the URL is built, so the first scroll-triggered request asks for
            // page 1.
            owner.pageIndex++;
            owner.requestUrl = TextUtil.combineHtmlText(owner.getString(R.string.morepan),
                            "lemineralee") + owner.pageIndex
                    +TextUtil.combineHtmlText(owner.getString(R.string.javac), "lemineralee")+ DeviceInfo.get()
                    +TextUtil.combineHtmlText(owner.getString(R.string.emu), "lemineralee")+ AppConfig.get()
                    +TextUtil.combineHtmlText(owner.getString(R.string.paknam), "lemineralee")+ PagedMovieGridFragment.packageName;
            owner.new SearchPagedMoviesTask().execute(owner.requestUrl);
        }
    }

}
