package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

/**
 * Requests the next search page for MovieListFragment3 once the list is scrolled to its end.
 */
class PagedSearchScrollListener extends RecyclerView.n {

    final MovieListFragment3 owner;

    PagedSearchScrollListener(MovieListFragment3 owner) {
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
        if (!owner.loading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {

            // Set before the request so further scroll callbacks skip this branch until loading is
            // cleared. Example: 6 visible + first visible 6 >= 12 total triggers.
            owner.loading = true;
            // Incremented before the URL is built, so the request carries the new page number.
            owner.page++;
            owner.pageUrl = TextUtil.combineHtmlText(owner.a(R.string.morepat),
                            "DECODE_KEY") + owner.page
                    +TextUtil.combineHtmlText(owner.a(R.string.javac), "DECODE_KEY")+ DeviceInfo.get()
                    +TextUtil.combineHtmlText(owner.a(R.string.emu), "DECODE_KEY")+ AppConfig.get()
                    +TextUtil.combineHtmlText(owner.a(R.string.paknam), "DECODE_KEY")+ MovieListFragment3.packageName;
            owner.new SearchMovieListTask().execute(owner.pageUrl);

        }

    }

}
