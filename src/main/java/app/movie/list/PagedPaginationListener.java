/*
 * Scroll listener that requests the next page for MovieGridFragment once the last item of its grid
 * comes into view. On every scroll event it reads the fragment's layoutManager, then sets
 * isLoadingMore, raises pageIndex and starts SearchMoviesTask with the new searchUrl. This class
 * never clears isLoadingMore, so no further page starts until something else clears it.
 */
package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class PagedPaginationListener extends RecyclerView.OnScrollListener {

    final MovieGridFragment fragment;

    PagedPaginationListener(MovieGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();

        if (!fragment.isLoadingMore) {
            // For example, with 12 items, first visible position 3 and 9 children, 3 + 9 = 12
            // reaches the total, so the request starts.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                fragment.isLoadingMore = true;
                fragment.pageIndex++;
                // The URL joins four resource strings passed through TextUtil.combineHtmlText with
                // the new pageIndex, DeviceInfo.get(), AppConfig.get() and the package name, in
                // that order.
                fragment.searchUrl = TextUtil.combineHtmlText(fragment.getString(R.string.moredu), "lemineralee") + fragment.pageIndex + TextUtil.combineHtmlText(fragment.getString(R.string.javac), "lemineralee") + DeviceInfo.get() + TextUtil.combineHtmlText(fragment.getString(R.string.emu), "lemineralee") +
                        AppConfig.get() + TextUtil.combineHtmlText(fragment.getString(R.string.paknam), "lemineralee") + MovieGridFragment.packageName;
                // fragment.new binds the task to this fragment instance, so its results go to that
                // fragment.
                fragment.new SearchMoviesTask().execute(new String[]{fragment.searchUrl});
                
            }
        }
    }
}
