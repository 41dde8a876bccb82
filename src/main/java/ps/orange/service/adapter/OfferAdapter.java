/*
 * Lists Offer items in a RecyclerView with title, description, date and an image loaded from its
 * URL by Picasso, and passes taps to one listener set from outside. Rows use the same layout as
 * the movie offer list, here with the description filled in. RecyclerView builds cells in
 * onCreateViewHolder, fills them in onBindViewHolder and sizes the list from getItemCount over the
 * list handed to the constructor.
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
import ps.orange.service.model.Offer;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    LayoutInflater inflater;
    ArrayList<Offer> offers;
    private OnOfferClickListener listener;
    /**
     * Needed by Picasso in onBindViewHolder.
     */
    Context context;
    public OfferAdapter(Context context, ArrayList<Offer> offers) {
        inflater = LayoutInflater.from(context);
        this.offers = offers;
        this.context = context;
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView date;
        ImageView image;

        public OfferViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_item);
            description = itemView.findViewById(R.id.description_item);
            date = itemView.findViewById(R.id.date_item);
            image = itemView.findViewById(R.id.image_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read when the tap happens, so the offer passed matches the row's
                    // current place after list changes.
                    listener.onOfferClick(getAdapterPosition(), offers.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnOfferClickListener {
        void onOfferClick(int position, Offer offer);
    }

    public void setOnOfferClickListener(OnOfferClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        holder.title.setText(offers.get(position).getTitle());
        holder.description.setText(offers.get(position).getDescription());
        holder.date.setText(offers.get(position).getDate());
        // Picasso fetches the image off the main thread, and a new load into the same ImageView
        // replaces any pending one for a recycled holder.
        Picasso.with(context).load(offers.get(position).getImageUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps the parent's layout params but lets RecyclerView attach the
        // view.
        View view = inflater.inflate(R.layout.row_item_movi_offer, parent, false);
        return new OfferViewHolder(view);
    }
}
