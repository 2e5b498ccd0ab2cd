package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class PagedScrollListener extends RecyclerView.OnScrollListener {
    final MovieListFragment2 owner;
        PagedScrollListener(MovieListFragment2 movieListFragment) {
            owner=movieListFragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = owner.layoutManager.getChildCount();
            int totalItemCount = owner.layoutManager.getItemCount();
            int firstVisibleItemPosition = owner.layoutManager.findFirstVisibleItemPosition();
            owner.layoutManager.findLastVisibleItemPosition();

            // Request the next page once the end of the grid is reached
            if (!owner.loadingMore
                    && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                    ) {
                // Set before the request so later scroll events skip this block until the flag is
                // cleared.
                owner.loadingMore=true;
                // Incremented before building the URL, so the request always carries the next page
                // number.
                owner.page++;
                // Built like the first list's page URL but starting from the morelan string, with
                // the page, DeviceInfo.get(), AppConfig.get() and packageName after each decoded
                // piece.
                owner.url=TextUtil.combineHtmlText(owner.getString(R.string.morelan), "lemineralee")+owner.page+
                        TextUtil.combineHtmlText(owner.getString(R.string.javac), "lemineralee")+DeviceInfo.get()+

                        TextUtil.combineHtmlText(owner.getString(R.string.emu), "lemineralee")+ AppConfig.get()+

                        TextUtil.combineHtmlText(owner.getString(R.string.paknam), "lemineralee")+ MovieListFragment2.packageName
                ;
                owner.new ListLoader().execute(owner.url);
            }
        }
    }
