/*
 * Requests the next page for a MovieListFragment3 once its list scrolls to the end of its items.
 * On each scroll callback it adds the visible child count to the first visible position and
 * compares the sum with the total. When no load is pending, it marks one pending, increments the
 * owner's page, builds owner.pageUrl and starts the owner's LoadMorePagesTask.
 */
package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;

class PagedSearchScrollListener extends RecyclerView.OnScrollListener {

    final MovieListFragment3 owner;

    PagedSearchScrollListener(MovieListFragment3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no items the first visible position is -1, so 0 + -1 stays below 0 and no page is
        // requested.
        int visibleItemCount = owner.layoutManager.getChildCount();
        int totalItemCount = owner.layoutManager.getItemCount();
        int firstVisibleItemPosition = owner.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = owner.layoutManager
                .findLastVisibleItemPosition();

        // Load the next page once the end of the list is reached
        if (!owner.isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {

            // Set before the request so later callbacks skip this block; e.g. 9 children from
            // position 3 of 12 items gives 12 >= 12 and triggers.
            owner.isLoading = true;
            owner.page++;
            owner.pageUrl = TextUtil.combineHtmlText(owner.getString(R.string.morepat),
                            "lemineralee") + owner.page
                    +TextUtil.combineHtmlText(owner.getString(R.string.javac), "lemineralee")+ DeviceInfo.get()
                    +TextUtil.combineHtmlText(owner.getString(R.string.emu), "lemineralee")+ AppConfig.get()
                    +TextUtil.combineHtmlText(owner.getString(R.string.paknam), "lemineralee")+ MovieListFragment3.appPackage;
            owner.new LoadMorePagesTask().execute(owner.pageUrl);

        }

    }

}
