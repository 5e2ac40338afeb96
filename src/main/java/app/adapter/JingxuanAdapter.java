/*
 * Feeds a list of JingxuanListBean.Jingxuan videos into VideoViewHolder rows inflated from
 * layout_viewpager2_item. On each bind it gives the holder a play-click listener, a reference to
 * this adapter and the item, and VideoViewHolder.bind then sets up the player. Play clicks are
 * forwarded to the OnItemClickListener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.R;
import com.yz.dsp.bean.JingxuanListBean;

import androidx.annotation.NonNull;

import java.util.List;

public class JingxuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "RecyclerBaseAdapter";
    //视频数据源
    public List<JingxuanListBean.Jingxuan> items = null;
    //视频上下文
    public Context context = null;
    //视频播放回调
    public OnItemClickListener listener;


    public JingxuanAdapter(Context context, List<JingxuanListBean.Jingxuan> items) {
        this.items = items;
        this.context = context;
    }
    /**
     * 数据集更新
     * @param items
     */
    public void setItems(List<JingxuanListBean.Jingxuan> items) {
        // Replaces the whole list and redraws every row, since notifyDataSetChanged reports no
        // per-item changes.
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * 播放点击监听
     * @param listener
     */
    public void setListener(OnItemClickListener listener) {
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only VideoViewHolder instances.
        VideoViewHolder videoHolder=(VideoViewHolder) holder;
        //视频播放点击事件
        videoHolder.setPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so after inserts
                // or removals the click still maps to the item the row now shows.
                listener.onItemClick(items.get(holder.getBindingAdapterPosition()));
            }
        });
        // Runs after setPlayClickListener and before bind, because bind reads the stored play
        // listener when it wires the play icon.
        videoHolder.setAdapter(this);
        videoHolder.bind(position,items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_viewpager2_item, parent, false);
        return new VideoViewHolder(context,view);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    public interface OnItemClickListener {
        void onItemClick(JingxuanListBean.Jingxuan video);
    }
}
