package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

/**
 * Requests the next page for PagedMovieGridFragment once the grid is scrolled to its end.
 */
class PagedMovieScrollListener extends RecyclerView.n {

    final PagedMovieGridFragment owner;

    PagedMovieScrollListener(PagedMovieGridFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        int visibleItemCount = owner.layoutManager.e();
        int totalItemCount = owner.layoutManager.j();
        int firstVisibleItemPosition = owner.layoutManager.G();
        int firstCompletelyVisibleItemPosition = owner.layoutManager
                .H();

        // Load the next page once the end of the list is reached
        if (!owner.isLoadingMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            // Set before the request so further scroll callbacks skip this branch until
            // appendMovies clears it. Example: 6 visible + first visible 6 >= 12 total triggers.
            owner.isLoadingMore = true;
            // Incremented before the URL is built, so the first scroll-triggered request asks for
            // page 1.
            owner.pageIndex++;
            owner.requestUrl = TextUtil.combineHtmlText(owner.a(R.string.morepan),
                            "DECODE_KEY") + owner.pageIndex
                    +TextUtil.combineHtmlText(owner.a(R.string.javac), "DECODE_KEY")+ DeviceInfo.get()
                    +TextUtil.combineHtmlText(owner.a(R.string.emu), "DECODE_KEY")+ AppConfig.get()
                    +TextUtil.combineHtmlText(owner.a(R.string.paknam), "DECODE_KEY")+ PagedMovieGridFragment.packageName;
            owner.new SearchPagedMoviesTask().execute(owner.requestUrl);
        }
    }

}
