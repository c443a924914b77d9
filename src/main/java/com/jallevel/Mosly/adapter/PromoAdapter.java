/*
 * Lists promotions in a RecyclerView, inflating row_promo for each entry and filling its title and
 * time text from the matching PromoModel. Rows are bound straight from the list the caller passed
 * in, with nothing loaded asynchronously.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.PromoModel;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

    /**
     * Held by reference, not copied; a null list makes getItemCount throw, and an empty one shows
     * no rows.
     */
    private final ArrayList<PromoModel> mPromoList;

    public static class PromoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public ImageView img_promo;

        public PromoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_promo);
            time = itemView.findViewById(R.id.time_promo);
            img_promo = itemView.findViewById(R.id.img_promo);
        }
    }

    public PromoAdapter(ArrayList<PromoModel> vouchers){
        mPromoList = vouchers;
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.row_promo, parent, false);
        PromoViewHolder pvh = new PromoViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final PromoViewHolder holder, int position) {
        final PromoModel currentPromo = mPromoList.get(position);

        // Both setters run on every bind, so a recycled row never keeps the previous promo's title
        // or time.
        holder.title.setText(currentPromo.getTitle());
        holder.time.setText(currentPromo.getTime());
    }

    @Override
    public int getItemCount() {
        return mPromoList.size();
    }
}
