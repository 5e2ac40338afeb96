/*
 * A RecyclerView ViewHolder that also keeps a reference to an adapter. JingxuanAdapter sets that
 * reference to itself on each bind.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseVideoViewHolder extends RecyclerView.ViewHolder{

    public RecyclerView.Adapter adapter;

    public BaseVideoViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
