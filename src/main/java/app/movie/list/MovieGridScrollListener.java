package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

/**
 * Requests the next page for MovieGridFragment2 once scrolling reaches the end of its grid.
 */
class MovieGridScrollListener extends RecyclerView.n {
    final MovieGridFragment2 host;

    MovieGridScrollListener(MovieGridFragment2 movieGridFragment2) {
        this.host = movieGridFragment2;
    }

    // loads the next page once the end of the grid is reached
    @Override
    public void a(RecyclerView reclerView, int dx, int dy) {
        super.a(reclerView, dx, dy);
        int visibleItemCount = this.host.layoutManager.e();
        int totalItemCount = this.host.layoutManager.j();
        int pastVisibleItems = this.host.layoutManager.G();
        int lastCompletelyVisibleItemPosition = this.host.layoutManager.H();
        // Example: visibleItemCount 6, pastVisibleItems 6, totalItemCount 12 gives 6 + 6 >= 12, so
        // a request starts.
        if (!this.host.loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
            // Set before the request, so further scroll callbacks start nothing. It is cleared
            // only when a page parses into bindMovies; after a failed download it stays true.
            this.host.loading = true;
            // Incremented first, so the first request asks for page 1 and bindMovies takes its
            // append path.
            this.host.page++;
            this.host.pageUrl = TextUtil.combineHtmlText(this.host.a(R.string.morenam), "lemineralee") + String.valueOf(this.host.page) + TextUtil.combineHtmlText(this.host.a(R.string.javac), "lemineralee") + DeviceInfo.a() + TextUtil.combineHtmlText(this.host.a(R.string.emu), "lemineralee") + AppConfig.a() + TextUtil.combineHtmlText(this.host.a(R.string.paknam), "lemineralee") + MovieGridFragment2.appPackage;
            this.host.new NextPageLoadTask().execute(new String[]{this.host.pageUrl});
        }
    }
}
