/*
 * Shows Category objects as row_category rows with a title and an image, and a tap starts the
 * Intent built by listScreen. listScreen is package-visible and overridable, so a subclass changes
 * only the target screen and extras while reusing inflation and binding. The list is held by
 * reference, so callers must notify after changing it.
 */
package app.movies.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braridex.onlinehdmovies.R;
import com.braridex.onlinehdmovies.upoodscers;

import java.util.ArrayList;

import app.image.loader.GlideManager;
import app.movie.model.Category;

/**
 * The detail screen's first category row (cates2): a tap opens that category's grid.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Package-visible so subclasses can build their intents with it.
     */
    final Context context;
    private final ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getTitle());
        GlideManager.with(context).load(category.getImage()).into(holder.image);
        // The intent is built at tap time from the category captured at bind, so a recycled row
        // opens the category it now shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(listScreen(category)));
    }

    /** The screen a tap opens: the category's grid. */
    Intent listScreen(Category category) {
        Intent intent = new Intent(context, upoodscers.class);
        // The keys which, title and image carry the category's id, title and image URL.
        intent.putExtra("which", category.getId());
        intent.putExtra("title", category.getTitle());
        intent.putExtra("image", category.getImage());
        return intent;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }
}
