/*
 * Lists Movie items in a RecyclerView, each row showing a title, a date and an image fetched by
 * URL with Picasso, and passes taps to one listener set from outside. It uses the same row layout
 * and view ids as OfferAdapter but hides the description view on every bind. RecyclerView drives
 * it through onCreateViewHolder, onBindViewHolder and getItemCount over the list handed to the
 * constructor, which is shared rather than copied.
 */
package ps.orange.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ps.orange.service.R;
import ps.orange.service.model.Movie;

public class MovieOfferAdapter extends RecyclerView.Adapter<MovieOfferAdapter.MovieOfferViewHolder> {

    LayoutInflater inflater;
    ArrayList<Movie> offers;
    private OnMovieOfferClickListener listener;
    /**
     * Kept so Picasso, which needs a context, can load images in onBindViewHolder.
     */
    Context context;
    public MovieOfferAdapter(Context context, ArrayList<Movie> offers) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.offers = offers;
    }

    public class MovieOfferViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView date;
        ImageView image;

        public MovieOfferViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_item);
            description = itemView.findViewById(R.id.description_item);
            date = itemView.findViewById(R.id.date_item);
            image = itemView.findViewById(R.id.image_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is taken when the tap happens, so the movie passed matches the
                    // row's current place after list changes.
                    listener.onMovieOfferClick(getAdapterPosition(), offers.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnMovieOfferClickListener {
        void onMovieOfferClick(int position, Movie movie);
    }

    public void setOnMovieOfferClickListener(OnMovieOfferClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MovieOfferViewHolder holder, int position) {
        holder.title.setText(offers.get(position).getTitle());
        holder.description.setVisibility(View.GONE);
        holder.date.setText(offers.get(position).getDate());
        // Picasso loads the image asynchronously and sets it on the ImageView when done; a new
        // request for the same ImageView replaces any pending one, so a recycled row ends with
        // this position's image.
        Picasso.with(context).load(offers.get(position).getImageUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base value, so all rows share a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public MovieOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_item_movi_offer, parent, false);
        return new MovieOfferViewHolder(view);
    }
}
