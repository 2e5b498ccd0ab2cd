/*
 * Starts the next page of CategoryTab10Fragment's feed when its list is scrolled to the end. On
 * each scroll callback it reads the host's layout manager. When loading is false and the visible
 * window reaches the last item, it sets loading, raises page, builds the page URL and runs the
 * host's NextPageLoadTask.
 */
package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class MovieListScrollListener extends RecyclerView.OnScrollListener {

    final CategoryTab10Fragment host;

    MovieListScrollListener(CategoryTab10Fragment categoryTab10Fragment) {
        this.host = categoryTab10Fragment;
    }

    // loads the next page once the end of the grid is reached
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = this.host.layoutManager.getChildCount();
        int totalItemCount = this.host.layoutManager.getItemCount();
        int pastVisibleItems = this.host.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = this.host.layoutManager.findLastVisibleItemPosition();
        // With 12 children shown from position 18 of 30 items, 12 + 18 = 30 reaches the total and
        // a request starts; from position 17 it does not.
        if (!this.host.loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
            // Set before the request so that further callbacks start no second request meanwhile.
            this.host.loading = true;
            this.host.page++;
            this.host.pageUrl = TextUtil.combineHtmlText(this.host.getString(R.string.morelim), "lemineralee") + String.valueOf(this.host.page) + TextUtil.combineHtmlText(this.host.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(this.host.getString(R.string.emu), "lemineralee") + AppConfig.get() + TextUtil.combineHtmlText(this.host.getString(R.string.paknam), "lemineralee") + CategoryTab10Fragment.appPackage;
            this.host.new NextPageLoadTask().execute(new String[]{this.host.pageUrl});
        }
    }
}
