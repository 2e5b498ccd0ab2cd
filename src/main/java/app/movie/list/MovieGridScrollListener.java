package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

/**
 * Requests the next page for MovieGridFragment2 once scrolling reaches the end of its grid.
 */
class MovieGridScrollListener extends RecyclerView.OnScrollListener {
    final MovieGridFragment2 host;

    MovieGridScrollListener(MovieGridFragment2 movieGridFragment2) {
        this.host = movieGridFragment2;
    }

    // loads the next page once the end of the grid is reached
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = this.host.layoutManager.getChildCount();
        int totalItemCount = this.host.layoutManager.getItemCount();
        int pastVisibleItems = this.host.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = this.host.layoutManager.findLastVisibleItemPosition();
        // Example: visibleItemCount 6, pastVisibleItems 6, totalItemCount 12 gives 6 + 6 >= 12, so
        // a request starts.
        if (!this.host.loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
            // Set before the request, so further scroll callbacks start nothing. It is cleared
            // when a page parses into bindMovies, or when the download fails.
            this.host.loading = true;
            // Incremented first, so the first request asks for page 1 and bindMovies takes its
            // append path.
            this.host.page++;
            this.host.pageUrl = TextUtil.combineHtmlText(this.host.getString(R.string.morenam), "lemineralee") + String.valueOf(this.host.page) + TextUtil.combineHtmlText(this.host.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(this.host.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(this.host.getString(R.string.paknam), "lemineralee") + MovieGridFragment2.appPackage;
            this.host.new NextPageLoadTask().execute(new String[]{this.host.pageUrl});
        }
    }
}
