package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class MovieScrollListener extends RecyclerView.OnScrollListener {
    final MovieListFragment owner;
        MovieScrollListener(MovieListFragment movieListFragment) {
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
            if (!owner.loading
                    && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                    ) {
                // Set before the request so later scroll events skip this block. showMovies clears
                // it when a later page arrives with content, NextPageTask when the page fails.
                owner.loading=true;
                // Incremented first, so the first scroll request asks for page 1 after the initial
                // load.
                owner.pageIndex++;
                // The four decoded pieces are joined in this order, followed in turn by the page
                // number, DeviceInfo.get(), AppConfig.get() and packageName.
                owner.pageUrl=TextUtil.combineHtmlText(owner.getString(R.string.morejuh), "lemineralee")+owner.pageIndex+
                        TextUtil.combineHtmlText(owner.getString(R.string.javac), "lemineralee")+DeviceInfo.get()+

                        TextUtil.combineHtmlText(owner.getString(R.string.emu), "lemineralee")+ AppConfig.get()+

                        TextUtil.combineHtmlText(owner.getString(R.string.paknam), "lemineralee")+ MovieListFragment.packageName
                ;
                owner.new NextPageTask().execute(owner.pageUrl);
            }
        }
    }
