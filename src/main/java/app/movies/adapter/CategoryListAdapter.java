/*
 * Keeps CategoryAdapter's rows and binding but overrides listScreen. A tap starts upoodskom with
 * the id under Id and the title under name, and no image is passed.
 */
package app.movies.adapter;

import android.content.Context;
import android.content.Intent;

import com.braridex.onlinehdmovies.upoodskom;

import java.util.ArrayList;

import app.movie.model.Category;

/**
 * The detail screen's second category row (cates): a tap opens that category's movies.
 */
public class CategoryListAdapter extends CategoryAdapter {

    public CategoryListAdapter(Context context, ArrayList<Category> categories) {
        super(context, categories);
    }

    @Override
    Intent listScreen(Category category) {
        Intent intent = new Intent(context, upoodskom.class);
        intent.putExtra("Id", category.getId());
        intent.putExtra("name", category.getTitle());
        return intent;
    }
}
