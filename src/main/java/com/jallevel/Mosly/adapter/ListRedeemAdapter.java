/*
 * Shows redeemable items as a title plus an image that Picasso fetches, with a progress indicator
 * visible while the image loads. onBindViewHolder sets the title, shows the indicator, then starts
 * the load. Picasso's callback hides the indicator once the image arrives. The list passed to the
 * constructor is read on each bind.
 */
package com.jallevel.Mosly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.ListRedeemModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListRedeemAdapter extends RecyclerView.Adapter<ListRedeemAdapter.ListRedeemViewHolder> {
    private ArrayList<ListRedeemModel> mRedeemList;

    public static class ListRedeemViewHolder extends RecyclerView.ViewHolder{
        public TextView ListredeemTitle,id;
        public ImageView ListredeemImg;
        /**
         * The loading indicator for ListredeemImg. It is toggled on every bind and by the load
         * callback.
         */
        public ProgressBar progresskat;

        public ListRedeemViewHolder(View itemView) {
            super(itemView);
            ListredeemTitle = itemView.findViewById(R.id.titleListRedeem);
            ListredeemImg = itemView.findViewById(R.id.imgListRedeem);
            progresskat = itemView.findViewById(R.id.progresskat);


        }
    }
    public ListRedeemAdapter(ArrayList<ListRedeemModel> redeemList) {
        mRedeemList = redeemList;
    }
    @NonNull
    @Override
    public ListRedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_redeem, parent, false);
        ListRedeemViewHolder listRedeemViewHolder = new ListRedeemViewHolder(v);
        return listRedeemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListRedeemViewHolder holder, int position) {
        ListRedeemModel currentItem = mRedeemList.get(position);
        holder.ListredeemTitle.setText(currentItem.getTitleListRedeem());
        // Shown again on every bind, because a recycled holder may have had it hidden by an
        // earlier successful load.
        holder.progresskat.setVisibility(View.VISIBLE);
        // getImgListRedeem is given to Picasso.load as the image location. The Callback passed to
        // into() reports whether the load succeeded or failed.
        Picasso.get().load(currentItem.getImgListRedeem()).into(holder.ListredeemImg, new Callback() {
            @Override
            public void onSuccess() {
                // A successful load uncovers the image by hiding the indicator.
                holder.progresskat.setVisibility(View.GONE);
            }

            // A failed load changes nothing, so the indicator stays visible over the image view.
            @Override
            public void onError(Exception e) {

            }
        });
    }
    @Override
    public int getItemCount() {
        return mRedeemList.size();
    }
}
