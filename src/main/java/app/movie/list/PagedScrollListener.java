package app.movie.list;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

import com.braridex.onlinehdmovies.AppConfig;
import com.braridex.onlinehdmovies.DeviceInfo;
import com.braridex.onlinehdmovies.R;

class PagedScrollListener extends RecyclerView.n {
    final MovieListFragment2 owner;
        PagedScrollListener(MovieListFragment2 movieListFragment) {
            owner=movieListFragment;
        }

        @Override
        public void a(RecyclerView recyclerView, int dx, int dy) {
            super.a(recyclerView, dx, dy);

            int visibleItemCount = owner.layoutManager.e();
            int totalItemCount = owner.layoutManager.j();
            int lastVisibleItem = owner.layoutManager.G();
            owner.layoutManager.H();

            // Request the next page once the end of the grid is reached
            if (!owner.loadingMore
                    && (visibleItemCount + lastVisibleItem >= totalItemCount)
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
                owner.url=TextUtil.combineHtmlText(owner.a(R.string.morelan), "lemineralee")+owner.page+
                        TextUtil.combineHtmlText(owner.a(R.string.javac), "lemineralee")+DeviceInfo.get()+

                        TextUtil.combineHtmlText(owner.a(R.string.emu), "lemineralee")+ AppConfig.get()+

                        TextUtil.combineHtmlText(owner.a(R.string.paknam), "lemineralee")+ MovieListFragment2.packageName
                ;
                owner.new NextPageTask().execute(owner.url);
            }
        }
    }
