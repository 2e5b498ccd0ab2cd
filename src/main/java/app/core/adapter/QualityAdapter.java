/*
 * Binds a list of QualityItem objects to a RecyclerView. Each position gets a row inflated from
 * row_quality, with the item's quality label written into its name text view. The list is held by
 * reference, so whoever changes it must notify the adapter. Rows have no click handling.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braridex.onlinehdmovies.R;

import java.util.List;

import app.core.model.QualityItem;

/**
 * One row per quality label.
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {

    private final List<QualityItem> items;
    private final Context context;

    public QualityAdapter(List<QualityItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params resolve against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_quality, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getQuality());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
