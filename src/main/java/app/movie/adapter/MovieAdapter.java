/*
 * Shows Movie objects as row_movie rows with name, rating and a poster loaded through
 * GlideManager. A tap first calls upoodseat.showInterstitialAd and then starts upoodsdrop, passing
 * each list field of the movie as a string extra. The list is held by reference and can be swapped
 * with setMovies. The adapter never notifies changes itself.
 */
package app.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.upoodsdrop;
import com.braridex.onlinehdmovies.upoodseat;

import java.util.ArrayList;

import app.image.loader.GlideManager;
import app.movie.model.Movie;

/**
 * Movie rows: poster, title and rating. A tap goes through the home interstitial and opens the
 * detail screen with the movie's fields as extras.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final so setMovies can swap it; a null list counts as empty in getItemCount.
     */
    private ArrayList<Movie> movies;

    public MovieAdapter(Context context, ArrayList<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    /** Shows this list from now on; the caller notifies the change. */
    public void setMovies(ArrayList<Movie> movies) {
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Movie movie = movies.get(position);
        holder.name.setText(movie.getName());
        holder.rating.setText(movie.getRating());
        // A new Glide request on every bind, so a recycled row's image view is pointed at the
        // poster of the movie it now shows.
        GlideManager.with(context).load(movie.getThumbnail()).into(holder.image);
        // The listener is reset on every bind so a recycled row opens the movie it now shows, not
        // the one it was created for.
        holder.itemView.setOnClickListener(v -> {
            upoodseat.showInterstitialAd();
            Intent intent = new Intent(context, upoodsdrop.class);
            // Extra keys are the same as the JSON field names and FavoriteStore's column names.
            // Download, trailer, flag and direct URL are not sent.
            intent.putExtra("unid", movie.getId());
            intent.putExtra("unmee", movie.getName());
            intent.putExtra("unthum", movie.getThumbnail());
            intent.putExtra("descun", movie.getDescription());
            intent.putExtra("detum", movie.getDetail());
            intent.putExtra("ratun", movie.getRating());
            intent.putExtra("contun", movie.getContent());
            intent.putExtra("yago", movie.getYear());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, rating;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            rating = view.findViewById(R.id.txt_rate);
        }
    }
}
