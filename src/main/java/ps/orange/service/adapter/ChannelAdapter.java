/*
 * Shows a list of Channel items in a RecyclerView, one text cell per channel holding its name, and
 * reports taps to a single listener set from outside. RecyclerView calls onCreateViewHolder to
 * inflate a cell, onBindViewHolder to fill its title and getItemCount for the size. The adapter
 * reads the list it was given, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package ps.orange.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ps.orange.service.R;
import ps.orange.service.model.Channel;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    LayoutInflater inflater;
    /**
     * Assigned by reference in the constructor, so the caller and the adapter share this list.
     */
    ArrayList<Channel> channels;
    private OnChannelClickListener listener;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        inflater = LayoutInflater.from(context);
        this.channels = channels;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_channel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so after inserts or removals the channel
                    // passed on matches the row's current place in the list.
                    listener.onChannelClick(getAdapterPosition(), channels.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnChannelClickListener {
        void onChannelClick(int position, Channel channel);
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.title.setText(channels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to RecyclerView.
        View view = inflater.inflate(R.layout.cell_channel, parent, false);
        return new ChannelViewHolder(view);
    }
}
