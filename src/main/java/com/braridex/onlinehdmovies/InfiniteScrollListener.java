package com.braridex.onlinehdmovies;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextUtil;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final upoodskom activity;

    InfiniteScrollListener(upoodskom upoodskom) {
        this.activity = upoodskom;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleCount = activity.layoutManager.e();
        int totalCount = activity.layoutManager.j();
        int firstVisible = activity.layoutManager.G();
        activity.layoutManager.H();

        // Muat halaman berikutnya saat daftar sudah di-scroll sampai akhir
        if (!activity.busy && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
            activity.busy = true;
            activity.currentPage++;
            // The URL joins resource strings with movieId, device info, app config and the package
            // name, in that order.
            activity.new MoviesLoadTask().execute(new String[]{
                TextUtil.combineHtmlText(activity.getString(R.string.getcate), "YOUR_DECRYPTION_KEY")
                        + activity.movieId
                        + TextUtil.combineHtmlText(activity.getString(R.string.javac), "YOUR_DECRYPTION_KEY")
                        + DeviceInfo.get()
                        + TextUtil.combineHtmlText(activity.getString(R.string.emu), "YOUR_DECRYPTION_KEY")
                        + AppConfig.get()
                        + TextUtil.combineHtmlText(activity.getString(R.string.paknam), "YOUR_DECRYPTION_KEY")
                        + upoodskom.packageName
            });
        }
    }
}
